/*
 * Shows one league's screen. It reads the chosen league id from its arguments, sets the activity
 * title from it and starts a StandingsTask keyed by the league's tag string. A CacheRefreshTask
 * runs on every start and on the refresh menu item, and refreshing marks the time between onStart
 * and onStop. The league id is kept in a static field, so all instances and the static leagueTag()
 * share the value most recently set.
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

import app.tasks.TaskRunner;

import com.evtavio.ligamx0.R;

public class LeagueFragment2 extends Fragment {

    public static int selectedLeague;

    public base.HostActivity activity;
    public static final Object LOCK = new Object();
    public TeamLogos adapter;
    public View rootView;
    public boolean refreshing = false;

    public LeagueFragment2()
    {
        super();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.generic, container, false);
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, the previous static value is kept, and it may come from an
            // earlier instance.
            selectedLeague = args.getInt("Arg1");
        }

    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater){
        inflater.inflate(R.menu.generic_menu, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        if (id == R.id.refresh){
            // RemoteConfig's loaded flag is set first, so it is already true when the refresh task
            // runs.
            RemoteConfig.instance.loaded = true;
            TaskRunner.execute(new CacheRefreshTask(this), new Void[0]);
            return true;
        }
        return false;
    }

    @Override
    public final void onStart()
    {
        super.onStart();

            // This flag is set before the task starts and cleared again in onStop().
            refreshing = true;
            // This runs on every start, so each return to the fragment triggers another refresh.
            TaskRunner.execute(new CacheRefreshTask(this), new Void[0]);
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        refreshing =false;
    }

    /**
     * Maps the selected league id to its tag; for example serie_B gives "g15", and any id not
     * listed gives an empty string.
     */
    public static String leagueTag() {
        switch (selectedLeague){
            case R.id.serie_A: return "g14";
            case R.id.serie_B: return "g15";
            case R.id.copa_BR: return "g16";
            case R.id.femenil: return "g17";
            case R.id.ccf_champions: return "g18";
            case R.id.ccf_qualifiers: return "g19";
            case R.id.wcup: return "g21";
            case R.id.lcup: return "g22";
            case R.id.ycup: return "g23";
        }

        return "";
    }

    @Override
    public final void onActivityCreated()
    {

        super.onActivityCreated();
        String title = "";

        activity = this.getActivity();
        // Titles follow the same ids as leagueTag(), and an unlisted id leaves the title empty.
        switch (selectedLeague) {
            case R.id.serie_A:
                title = activity.getString(R.string.serieA);
                break;
            case R.id.serie_B:
                title = activity.getString(R.string.serieB);
                break;
            case R.id.copa_BR:
                title = activity.getString(R.string.copaBR);
                break;
            case R.id.femenil:
                title = activity.getString(R.string.femenil);
                break;
            case R.id.ccf_champions:
                title = activity.getString(R.string.ccf_champions);
                break;
            case R.id.ccf_qualifiers:
                title = activity.getString(R.string.ccf_qualifiers);
                break;
            case R.id.wcup:
                title = activity.getString(R.string.world_cup);
                break;
            case R.id.lcup:
                title = activity.getString(R.string.leagues_cup);
                break;
            case R.id.ycup:
                title = activity.getString(R.string.club_world_cup);
                break;
        }
        activity.setTitle(title);

        // The options menu, adapter and instance retention are set up before the standings load
        // starts, and that load uses leagueTag() and so the static selectedLeague.
        setHasOptionsMenu(true);
        adapter = new TeamLogos(activity);;

        setRetainInstance(true);
        TaskRunner.execute(new StandingsTask(this, activity, leagueTag()), new Void[0]);
    }
}
