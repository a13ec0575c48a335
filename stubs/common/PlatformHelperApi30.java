// Stand-in for the ads SDK platform helper for API 30 and up.
package common;

import platform.PlatformHelper;

public class PlatformHelperApi30 extends PlatformHelper {
    public PlatformHelperApi30(int kind) {
        super(kind);
    }
}
