// Stand-in for AndroidX ViewCompat (insets dispatch only).
package app.view;

import android.view.View;

public final class ViewHelper {
    /**
     * This returns nothing, whereas ViewCompat's version returns the resulting insets.
     */
    public static void dispatchApplyInsets(View view, WindowInsetsWrapper insets) {
        view.dispatchApplyWindowInsets(insets.insets);
    }
}
