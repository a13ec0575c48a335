/*
 * Formats the display metrics as width x height @ density. For example, a 1080 by 1920 screen at
 * 420 dpi gives "1080x1920@420dpi".
 */
package app.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class DeviceInfo {
    /**
     * Screen size in pixels and density, for the feedback mail.
     */
    public static String describe(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels + "@" + metrics.densityDpi + "dpi";
    }
}
