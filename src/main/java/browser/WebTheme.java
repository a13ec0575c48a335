/*
 * Turns on forced dark rendering for the given WebView settings.
 */
package browser;

import android.webkit.WebSettings;

public final class WebTheme {
    public static void applyDarkMode(WebSettings settings) {
        settings.setForceDark(WebSettings.FORCE_DARK_ON);
    }
}
