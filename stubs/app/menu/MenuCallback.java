// Stand-in for AppCompat MenuBuilder.Callback.
package app.menu;

import android.view.MenuItem;

public interface MenuCallback {
    /**
     * AppCompat names this onMenuItemSelected.
     */
    boolean onNavigationItemSelected(MenuModel menu, MenuItem item);

    void onMenuChanged(MenuModel menu);
}
