/*
 * Shows one competition's standings table and keeps its cached file fresh. onCreate stores the
 * competition id from the arguments in a static field, which getSeasonKey turns into the file
 * name. onStart starts a StandingsTask to draw the current file and a CacheRefreshTask to replace
 * it and redraw, and the refresh menu item starts another refresh. The loaded flag, true between
 * onStart and onStop, lets StandingsTask drop results that arrive while the fragment is stopped.
 */
package app.league;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evtavio.ligamx0.R;

import base.HostActivity;

import app.tasks.TaskRunner;

public class LeagueFragment extends Fragment {
    /**
     * Static, so every instance and every task reads the id set by the latest onCreate that had
     * arguments.
     */
    public static int competitionId;
    /**
     * Passed to both task types as their file lock.
     */
    public static final Object lock = new Object();
    public TeamLogos tableFactory;
    public HostActivity host;
    public View rootView;
    public boolean loaded = false;

    public static String getSeasonKey() {
        // serie_B gives "r15", femenil gives "r17", and any other id, copa_BR included, gives
        // "r14".
        return competitionId == R.id.serie_B ? "r15" : competitionId == R.id.femenil ? "r17" : "r14";
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.refresh) {
            return false;
        }
        RemoteConfig.instance.loaded = true;
        TaskRunner.execute(new CacheRefreshTask(this), new Void[0]);
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Set before the load starts, so its result is drawn.
        this.loaded = true;
        TaskRunner.execute(new StandingsTask(this, this.host, getSeasonKey()), new Void[0]);
        TaskRunner.execute(new CacheRefreshTask(this), new Void[0]);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.loaded = false;
    }

    @Override
    public final void onActivityCreated() {
        super.onActivityCreated();
        this.host = getActivity();
        String string = "";
        int i = competitionId;
        // Ids other than these three leave the title empty.
        if (i == R.id.femenil) {
            string = this.host.getString(R.string.femenil);
        } else if (i == R.id.serie_A) {
            string = this.host.getString(R.string.serieA);
        } else if (i == R.id.serie_B) {
            string = this.host.getString(R.string.serieB);
        }
        this.host.setTitle(string);
        setHasOptionsMenu(true);
        this.tableFactory = new TeamLogos(this.host);
        setRetainInstance(true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            competitionId = arguments.getInt("Arg1");
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.generic_menu, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.generic, viewGroup, false);
        // Kept so StandingsTask can find the scroll view to fill.
        this.rootView = inflate;
        return inflate;
    }
}
