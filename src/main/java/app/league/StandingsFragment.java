/*
 * Shows a league's standings. It reads the league id from arguments, sets the title, loads the
 * header and group name arrays from resources and starts a StandingsTask. That task's tag depends
 * on the league and on whether the fragment was added under the tag Groups. Like LeagueFragment2,
 * it runs a CacheRefreshTask on each start and on the refresh menu item, and it tracks refreshing
 * between onStart and onStop.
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

public class StandingsFragment extends Fragment {

    /**
     * Static and shared by all instances; the latest onCreate that has arguments sets it.
     */
    public static int leagueId;

    public base.HostActivity activity;
    /**
     * Filled from R.array.header in onActivityCreated; being static, it holds the values loaded
     * last.
     */
    public static String[] headers;
    public static final Object LOCK = new Object();
    public TeamLogos adapter;
    public boolean refreshing = false;
    public View rootView;
    public boolean grouped = false;

    public StandingsFragment() {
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
            leagueId = args.getInt("Arg1");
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
            // RemoteConfig's loaded flag is set before the refresh task starts.
            RemoteConfig.instance.loaded = true;
            TaskRunner.execute(new app.league.CacheRefreshTask(this), new Void[0]);
            return true;
        }
        return false;
    }

    @Override
    public final void onStart()
    {
        super.onStart();

            // Set here and cleared in onStop().
            refreshing = true;
            // Runs on every start, so each return to the fragment refreshes again.
            TaskRunner.execute(new app.league.CacheRefreshTask(this), new Void[0]);

    }

    @Override
    public final void onStop()
    {
        super.onStop();
        refreshing = false;
    }

    /**
     * Serie A and any unlisted id, such as ccf_champions, fall through to "s14". Copa BR and
     * femenil take a p tag when grouped: copa_BR gives "p16" when grouped and "s16" otherwise.
     */
    public final String leagueTag() {
        String tag = "s14";
        if (leagueId == R.id.serie_B)
            tag = "s15";
        else if (leagueId == R.id.copa_BR)
            if(grouped)
                tag = "p16";
            else
                tag = "s16";
        else if (leagueId == R.id.femenil)
            if(grouped)
                tag = "p17";
            else
                tag = "s17";
        else if (leagueId == R.id.ccf_qualifiers)
            tag = "s19";
        else if (leagueId == R.id.wcup)
            tag = "s21";
        else if (leagueId == R.id.lcup)
            tag = "s22";
        else if (leagueId == R.id.ycup)
            tag = "s23";

        return tag;
    }

    @Override
    public final void onActivityCreated()
    {

        super.onActivityCreated();
        String title = "";
        // getTag() must not be null here, because compareTo throws on null; grouped must be set
        // before leagueTag() is called at the end.
        grouped = "Groups".compareTo(getTag()) == 0;

        activity = this.getActivity();
        switch (leagueId) {
            case R.id.serie_B:
                title = activity.getString(R.string.serieB);
                break;
            case R.id.copa_BR:
                title = activity.getString(R.string.copaBR);
                break;
            case R.id.femenil:
                title = activity.getString(R.string.femenil);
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
            case R.id.serie_A:
                title = activity.getString(R.string.serieA);
                break;
            // Unlike in leagueTag(), unlisted ids get an empty title.
            default:
                title = "";
                break;
        }

        activity.setTitle(title);

        setHasOptionsMenu(true);

        adapter = new TeamLogos(activity);;

        headers = activity.getResources().getStringArray(R.array.header);
        // The group names are stored in AppConfig's static leagueGroups, replacing any earlier
        // array.
        AppConfig.leagueGroups = activity.getResources().getStringArray(R.array.LeaguesGroups);
        setRetainInstance(true);
        TaskRunner.execute(new StandingsTask(this, activity, leagueTag()), new Void[0]);
    }
}
