package app.league;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ads.AdHolder;
import app.ui.Localizer;

import com.evtavio.ligamx0.MainActivity;
import com.evtavio.ligamx0.R;

/**
 * Keeps the toolbar indicator drawable in step with the drawer and records the open state in
 * MainActivity.drawerState.
 */
public final class DrawerToggle  implements b1.d_2
{
    public final h.b_2 indicator;
    public final MainActivity activity;
    public final DrawerLayout drawerLayout;
    public final int openRes;
    public final int closeRes;
    public boolean opened;
    public final j.f drawable;

    /**
     * The fields take host. The second MainActivity is only used to get the delegate when there is
     * no toolbar.
     */
    public DrawerToggle(MainActivity host, MainActivity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.activity = host;
        this.opened = false;
        if (toolbar != null) {
            indicator = new AdHolder(toolbar);
            toolbar.setNavigationOnClickListener(new h.a_2(this));
        } else {
            // getClass() throws right away if the delegate is null.
            h.g0_2 delegate = (h.g0_2)activity.k();
            delegate.getClass();
            indicator = new Localizer(7, delegate);
        }

        this.drawerLayout = drawerLayout;
        this.openRes = R.string.navigation_drawer_open;
        this.closeRes = R.string.navigation_drawer_close;
        this.drawable = new j.f(indicator.n());
        indicator.h();
    }

    @Override
    public final void a(int newState) {
        // Only state 1 clears the open flag. Other states leave it as it is.
        if (newState == 1){
            activity.gestureListener.tapSeen = false;
        }
    }

    @Override
    public final void b(float slideOffset) {
        // Clamps to [0, 1]. For example, 1.3 becomes 1.0 and -0.2 becomes 0.0.
        setPosition(Math.min(1.0F, Math.max(0.0F, slideOffset)));
    }

    @Override
    public final void c(View drawerView) {
        setPosition(1.0F);
        indicator.j(closeRes);
    }

    @Override
    public final void d(View drawerView) {
        activity.gestureListener.tapSeen = true;
    }

    public final void setPosition(float position) {
        j.f arrow = this.drawable;
        // Flag i changes only at exactly 0 or 1; in between it keeps its last value.
        // invalidateSelf() runs only when something changes.
        if (position == 1.0F) {
            if (!arrow.i) {
                arrow.i = true;
                arrow.invalidateSelf();
            }
        } else if (position == 0.0F) {
            if (arrow.i) {
                arrow.i = false;
                arrow.invalidateSelf();
            }
        }

        if (arrow.j != position) {
            arrow.j = position;
            arrow.invalidateSelf();

        }
    }
}
