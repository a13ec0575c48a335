// Stand-in for AppCompat ActionBarDrawerToggle.Delegate (the part MainActivity calls).
package base;

import android.graphics.drawable.Drawable;

public interface ToggleDelegate {
    boolean isNavigationVisible();

    void setUpIndicator(Drawable indicator, int description);
}
