// Stand-in for the ads SDK logger component of AppComponents: holds a timestamp.
package app.web;

public class AdHolder {
    public long timestamp;

    public AdHolder(int kind) {
    }
}
