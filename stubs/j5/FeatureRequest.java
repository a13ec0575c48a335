// Stand-in for the Play services TaskApiCall settings: features, operation holder, auto-resolve.
package j5;

public class FeatureRequest {
    public Object features;
    public Object operations;
    public boolean autoResolve;
}
