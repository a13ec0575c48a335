/*
 * Returns the current display width in pixels from the activity's resources.
 */
package util;

import android.app.Activity;

public final class Localizer {
    public static int displayWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
