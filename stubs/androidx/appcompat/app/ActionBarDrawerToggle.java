// Stand-in for AppCompat ActionBarDrawerToggle's Delegate and its ToolbarCompatDelegate: the toggle's icon on a Toolbar.
package androidx.appcompat.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

public class ActionBarDrawerToggle {
    public interface Delegate {
        void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes);

        void setActionBarDescription(int contentDescRes);

        Drawable getThemeUpIndicator();

        Context getActionBarThemedContext();

        boolean isNavigationVisible();
    }

    public static final class ToolbarCompatDelegate implements Delegate {
        public final Toolbar toolbar;

        public ToolbarCompatDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        @Override
        public Context getActionBarThemedContext() {
            return toolbar.getContext();
        }

        @Override
        public Drawable getThemeUpIndicator() {
            // Returns the current icon; AndroidX returns the one the toolbar had when the delegate
            // was made.
            return toolbar.getNavigationIcon();
        }

        @Override
        public void setActionBarDescription(int contentDescRes) {
            // A zero id is passed on as is, where AndroidX restores the toolbar's original
            // description.
            toolbar.setNavigationContentDescription(contentDescRes);
        }

        @Override
        public boolean isNavigationVisible() {
            return true;
        }

        @Override
        public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
            toolbar.setNavigationIcon(upDrawable);
            setActionBarDescription(contentDescRes);
        }
    }
}
