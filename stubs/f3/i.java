// Stand-in for the ads SDK logging util: writes to logcat.
package f3;

import android.util.Log;

public final class i {
    public static void f(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
