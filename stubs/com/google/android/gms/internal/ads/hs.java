// Stand-in for the ads SDK crash reporter: writes to logcat instead of reporting.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class hs {
    public static hs a(Context context) {
        return new hs();
    }

    public void b(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
