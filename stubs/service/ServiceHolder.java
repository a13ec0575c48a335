// Stand-in for an AndroidX Browser custom-tabs callback holder (compile only).
package service;

public class ServiceHolder {
    public ServiceCallback callback;
}
