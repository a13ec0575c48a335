// Stand-in for AppCompat ActionBarDrawerToggle.ToolbarCompatDelegate: the toggle's icon on a Toolbar.
package app.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

public final class AdHolder implements h.b_2 {
    public final Toolbar toolbar;

    public AdHolder(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public Context n() {
        return toolbar.getContext();
    }

    @Override
    public Drawable h() {
        return toolbar.getNavigationIcon();
    }

    @Override
    public void j(int description) {
        toolbar.setNavigationContentDescription(description);
    }

    @Override
    public boolean isNavigationVisible() {
        return true;
    }

    @Override
    public void setUpIndicator(Drawable indicator, int description) {
        toolbar.setNavigationIcon(indicator);
        j(description);
    }
}
