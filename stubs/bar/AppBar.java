// Stand-in for AppCompat ActionBar: wraps the framework action bar.
package bar;

import android.app.ActionBar;

public class AppBar {
    final ActionBar bar;

    public AppBar(ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }
}
