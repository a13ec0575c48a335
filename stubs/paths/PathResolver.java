// Stand-in for the ads SDK path component (built only by AppComponents).
package paths;

public class PathResolver {
    public PathResolver(int kind) {
    }
}
