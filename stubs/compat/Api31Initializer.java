// Stand-in for AndroidX SplashScreen.Impl31: install() does nothing here.
package compat;

import android.app.Activity;

public final class Api31Initializer {
    public Api31Initializer(Activity activity) {
    }

    public void y() {
    }
}
