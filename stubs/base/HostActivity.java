// Stand-in for AndroidX AppCompatActivity/FragmentActivity: fragment host, support action bar, fragment menus.
package base;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import bar.AppBar;

public class HostActivity extends Activity {
    final FragmentManager fragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    /**
     * A new delegate is made on each call, whereas AppCompatActivity creates one delegate and
     * keeps returning it.
     */
    public AppCompatDelegateImpl getDelegate() {
        return new AppCompatDelegateImpl();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        // The toolbar is ignored when the window already has an action bar, whereas AppCompat
        // throws IllegalStateException.
        if (getActionBar() == null) setActionBar(toolbar);
    }

    public AppBar getSupportActionBar() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new AppBar(bar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.restore(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragments.save(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.dispatch(3);
    }

    @Override
    protected void onPause() {
        fragments.dispatch(2);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.dispatch(1);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatch(0);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        fragments.dispatchCreateOptionsMenu(menu, getMenuInflater());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item) || fragments.dispatchOptionsItemSelected(item);
    }
}
