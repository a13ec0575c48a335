// Stand-in for the ads SDK logger: writes to logcat.
package logging;

import android.util.Log;

public final class AdLog {
    public static void warn(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
