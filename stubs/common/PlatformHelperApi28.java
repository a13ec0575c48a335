// Stand-in for the ads SDK platform helper for API 28 and up.
package common;

import platform.PlatformHelper;

public class PlatformHelperApi28 extends PlatformHelper {
    public PlatformHelperApi28(int kind) {
        super(kind);
    }
}
