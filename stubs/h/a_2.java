// Stand-in for AppCompat ActionBarDrawerToggle's navigation click: toggles the start drawer.
package h;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.league.DrawerToggle;

public final class a_2 implements View.OnClickListener {
    public final DrawerToggle toggle;

    public a_2(DrawerToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        DrawerLayout drawerLayout = toggle.drawerLayout;
        View drawer = drawerLayout.findDrawerWithGravity(Gravity.START);
        if (drawer != null && DrawerLayout.isDrawerOpen(drawer)) {
            // Ignores lock modes and closes every drawer; AppCompat closes only the start one.
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }
}
