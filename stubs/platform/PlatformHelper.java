// Stand-in for the ads SDK platform helper (built only by AppComponents).
package platform;

public class PlatformHelper {
    public PlatformHelper(int kind) {
    }
}
