/*
 * Tracks a navigation drawer and drives a DrawerArrowDrawable's progress and mirroring from its
 * slide and open events, while setting the main activity's gesture listener tapSeen flag from
 * drawer state. The constructor takes its indicator delegate from the toolbar when one is given,
 * otherwise from the activity's AppCompat delegate, and stores the open and close description
 * strings.
 */
package app.league;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evtavio.ligamx0.MainActivity;
import com.evtavio.ligamx0.R;

/**
 * Keeps the toolbar indicator drawable in step with the drawer and sets the gesture listener's
 * tapSeen flag from the drawer's state.
 */
public final class DrawerToggle  implements DrawerLayout.DrawerListener
{
    public final ActionBarDrawerToggle.Delegate indicator;
    public final MainActivity activity;
    public final DrawerLayout drawerLayout;
    public final int openRes;
    public final int closeRes;
    public boolean opened;
    public final DrawerArrowDrawable drawable;

    public DrawerToggle(MainActivity host, MainActivity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.activity = host;
        this.opened = false;
        // With a toolbar, the indicator is bound to it and its navigation button gets the click
        // listener; without one, the activity's own drawer-toggle delegate is used.
        if (toolbar != null) {
            indicator = new ActionBarDrawerToggle.ToolbarCompatDelegate(toolbar);
            toolbar.setNavigationOnClickListener(new h.a_2(this));
        } else {
            AppCompatDelegateImpl delegate = activity.getDelegate();
            delegate.getClass();
            indicator = delegate.getDrawerToggleDelegate();
        }

        this.drawerLayout = drawerLayout;
        this.openRes = R.string.navigation_drawer_open;
        this.closeRes = R.string.navigation_drawer_close;
        this.drawable = new DrawerArrowDrawable(indicator.getActionBarThemedContext());
        indicator.getThemeUpIndicator();
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        // State 1 is DrawerLayout.STATE_DRAGGING, so a drag starting clears tapSeen, and
        // onDrawerClosed sets it again.
        if (newState == 1){
            activity.gestureListener.tapSeen = false;
        }
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        // The offset is clamped to 0..1 before use; for example 1.2 becomes 1.0 and -0.1 becomes
        // 0.0.
        setPosition(Math.min(1.0F, Math.max(0.0F, slideOffset)));
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        setPosition(1.0F);
        // Once the drawer is open, the indicator's accessibility description becomes the close
        // string.
        indicator.setActionBarDescription(closeRes);
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        activity.gestureListener.tapSeen = true;
    }

    public final void setPosition(float position) {
        DrawerArrowDrawable arrow = this.drawable;
        // verticalMirror changes only at exactly 0 or 1; in between it keeps its last value.
        // invalidateSelf() runs only when something changes.
        if (position == 1.0F) {
            if (!arrow.verticalMirror) {
                arrow.verticalMirror = true;
                arrow.invalidateSelf();
            }
        } else if (position == 0.0F) {
            if (arrow.verticalMirror) {
                arrow.verticalMirror = false;
                arrow.invalidateSelf();
            }
        }

        // Any change, for example from 0.0 to 0.4, stores the new progress and redraws; an equal
        // value does nothing.
        if (arrow.progress != position) {
            arrow.progress = position;
            arrow.invalidateSelf();

        }
    }
}
