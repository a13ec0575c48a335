// Stand-in for AppCompat AppCompatDelegateImpl: only its drawer toggle delegate, which does nothing here (no Toolbar).
package androidx.appcompat.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AppCompatDelegateImpl {
    public ActionBarDrawerToggle.Delegate getDrawerToggleDelegate() {
        return new ActionBarDrawableToggleImpl();
    }

    /**
     * Returns null or false and sets nothing; AppCompat's version reads the theme and updates the
     * action bar.
     */
    class ActionBarDrawableToggleImpl implements ActionBarDrawerToggle.Delegate {
        @Override
        public Context getActionBarThemedContext() {
            return null;
        }

        @Override
        public Drawable getThemeUpIndicator() {
            return null;
        }

        @Override
        public void setActionBarDescription(int contentDescRes) {
        }

        @Override
        public boolean isNavigationVisible() {
            return false;
        }

        @Override
        public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
        }
    }
}
