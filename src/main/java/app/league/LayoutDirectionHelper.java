/*
 * Decides once, when the class is first loaded, whether the default locale's language is written
 * right to left, and caches the answer in isRtl. detectRtl can be called again after a locale
 * change to refresh it.
 */
package app.league;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class LayoutDirectionHelper {
    public static boolean isRtl;
    public static final LayoutDirectionHelper instance;
    public static void detectRtl() {
        final String language = Locale.getDefault().getLanguage();
        // Both old and new codes are listed because java.util.Locale reports Hebrew and Yiddish as
        // iw and ji on many runtimes.
        if (language.startsWith("iw") || language.startsWith("ji") || language.startsWith("he") || language.startsWith("ar") || language.startsWith("ps") || language.startsWith("fa") || language.startsWith("ur") || language.startsWith("ha") || language.startsWith("dv") || language.startsWith("yi")) {
            LayoutDirectionHelper.isRtl = true;
            return;
        }
        LayoutDirectionHelper.isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
    static {
        final LayoutDirectionHelper helper = new LayoutDirectionHelper();
        detectRtl();
        instance = helper;
    }
}
