// Stand-in for the ads SDK platform helper for API 26 and up.
package common;

import platform.PlatformHelper;

public class PlatformHelperApi26 extends PlatformHelper {
    public PlatformHelperApi26(int kind) {
        super(kind);
    }
}
