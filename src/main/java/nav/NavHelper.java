/*
 * Counts navigations in the static AppConfig.navigationCount, which lasts as long as the process.
 */
package nav;

import android.app.Activity;

import app.league.AppConfig;

public final class NavHelper {
    /**
     * Counts a navigation that showed no ad; back press reads the count.
     */
    public static void afterNavigation(Activity activity) {
        AppConfig.navigationCount++;
    }
}
