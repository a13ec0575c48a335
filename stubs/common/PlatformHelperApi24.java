// Stand-in for the ads SDK platform helper for API 24 and up.
package common;

import platform.PlatformHelper;

public class PlatformHelperApi24 extends PlatformHelper {
    public PlatformHelperApi24(int kind) {
        super(kind);
    }
}
