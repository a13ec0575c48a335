// Stand-in for AppCompat ActionBarDrawableToggleImpl (toggle without a Toolbar; does nothing here).
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class Localizer implements h.b_2 {
    public final int kind;
    public final h.g0_2 delegate;

    public Localizer(int kind, h.g0_2 delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public Context n() {
        return null;
    }

    @Override
    public Drawable h() {
        return null;
    }

    @Override
    public void j(int description) {
    }

    @Override
    public boolean isNavigationVisible() {
        return false;
    }

    @Override
    public void setUpIndicator(Drawable indicator, int description) {
    }
}
