// Stand-in for AndroidX SplashScreen.Impl (merged into this name): install() does nothing here.
package com.google.android.gms.common;

import android.app.Activity;

public final class f {
    public f(int kind, Activity activity) {
    }

    public void y() {
    }
}
