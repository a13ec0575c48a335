/*
 * Fragment that shows the fixtures of one competition, selected by a resource id passed as an
 * argument, and moves between its rounds. onActivityCreated sets the title, picks the starting
 * round and builds the ScoreBoard, then starts the season load tasks. onStart creates the shared
 * handler and periodic refresh task that onResume posts and that onPause and changeRound remove.
 * Each load for a round runs a RefreshTask or FixtureLoadTask keyed by the competition prefix plus
 * the round. Per-competition last-update times and round counts live in static AppConfig fields,
 * and last-update times are also saved to default shared preferences.
 */
package app.league;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evtavio.ligamx0.R;

import app.tasks.TaskRunner;

import base.HostActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import app.tasks.IndexedRunnable;

public class FixturesFragment extends Fragment {
    public static FixturesFragment newInstance(int competition) {
        final FixturesFragment fragment = new FixturesFragment();
        Bundle args = new Bundle();
        // The competition id is read back from "Arg1" in onCreate.
        args.putInt("Arg1", competition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static, so every fixture task of every fragment instance locks on the same object.
     */
    public static final Object lock = new Object();
    public View rootView;
    public HostActivity activity;
    public String filesDir;
    /**
     * Created in onActivityCreated and handed to the refresh task built in onStart.
     */
    public ScoreBoard loader;

    public int competition = 0;
    public boolean active = false;
	
	/**
	 * Any id not listed, including matches_today, falls through to the Serie A value.
	 */
	public static long getLastUpdated(FixturesFragment fragment) {
        final int comp = fragment.competition;
        if (comp == R.id.serie_B) {
            return AppConfig.lastUpdateSerieB;
        }
        else if (comp == R.id.copa_BR) {
            return AppConfig.lastUpdateCopaBR;
        }
        else if (comp == R.id.femenil) {
            return AppConfig.lastUpdateFemenil;
        }
        else if (comp == R.id.ccf_champions) {
            return AppConfig.lastUpdateCcfChampions;
        }
        else if (comp == R.id.ccf_qualifiers) {
            return AppConfig.lastUpdateCcfQualifiers;
        }
        else if (comp == R.id.wcup) {
            return AppConfig.lastUpdateWorldCup;
        }
        else if (comp == R.id.lcup) {
            return AppConfig.lastUpdateLeaguesCup;
        }
        else if (comp == R.id.ycup) {
            return AppConfig.lastUpdateClubWorldCup;
        }
        return AppConfig.lastUpdateSerieA;
    }
	
	/**
	 * Each competition has its own preference key, "mu0" for Serie A through "mu8" for the Club
	 * World Cup; ids not listed change nothing, but the empty edit is still applied.
	 */
	public static void setLastUpdated(FixturesFragment fragment, long value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.activity);
		SharedPreferences.Editor editor = prefs.edit();
        final int comp = fragment.competition;
        if (comp == R.id.serie_A) {
			AppConfig.lastUpdateSerieA = value;
			editor.putLong("mu0", value);
        }
		else if (comp == R.id.serie_B) {
			AppConfig.lastUpdateSerieB = value;
			editor.putLong("mu1", value);
		}
		else if (comp == R.id.copa_BR) {
			AppConfig.lastUpdateCopaBR = value;
			editor.putLong("mu2", value);
		}
		else if (comp == R.id.femenil) {
			AppConfig.lastUpdateFemenil = value;
			editor.putLong("mu3", value);
		}
		else if (comp == R.id.ccf_champions) {
			AppConfig.lastUpdateCcfChampions = value;
			editor.putLong("mu4", value);
		}
		else if (comp == R.id.ccf_qualifiers) {
			AppConfig.lastUpdateCcfQualifiers = value;
			editor.putLong("mu5", value);
		}
		else if (comp == R.id.wcup) {
			AppConfig.lastUpdateWorldCup = value;
			editor.putLong("mu6", value);
        }
		else if (comp == R.id.lcup) {
			AppConfig.lastUpdateLeaguesCup = value;
			editor.putLong("mu7", value);
        }
		else if (comp == R.id.ycup) {
			AppConfig.lastUpdateClubWorldCup = value;
			editor.putLong("mu8", value);
		}
		editor.apply();
	}

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // A manual refresh marks the remote config as loaded and forces a new fixture load for the
        // current round.
        if (id == R.id.refresh) {
            RemoteConfig.instance.loaded = true;
            TaskRunner.execute(new FixtureLoadTask(this, round, true), new Void[0]);
            return true;
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the periodic refresh; onResume posts it again.
        ScoreBoard.handler.removeCallbacks(ScoreBoard.refreshTask);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Live matches are assumed when the screen returns, so the refresh task runs at once with
        // no delay.
        ScoreBoard.hasLiveMatches = true;
        ScoreBoard.handler.postDelayed(ScoreBoard.refreshTask, 0L);
        loadMatches(false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        LayoutDirectionHelper.detectRtl();
        // The handler and refresh task are created here; onPause, onResume and changeRound use them.
        ScoreBoard.handler = new Handler();
        // The refresh task wraps whatever loader holds at this moment.
        ScoreBoard.refreshTask = new IndexedRunnable(4, loader);
        active = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        active = false;
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException; true runs the season
     * load with argument 1 instead of a round refresh.
     */
    public final void loadMatches(Boolean initial) {
        if (initial) {
            TaskRunner.execute(new SeasonLoadTask(this, 1), new Void[0]);
        }
        else {
            TaskRunner.execute(new RefreshTask(this, activity, AppConfig.getCompetitionPrefix(competition)+round, round), new Void[0]);
        }
    }

    public final int getMaxRound() {
        final int comp = competition;
        if (comp == R.id.serie_B) {
            return AppConfig.roundsSerieB;
        }
        else if (comp == R.id.copa_BR) {
            return AppConfig.roundsCopaBR;
        }
        else if (comp == R.id.femenil) {
            return AppConfig.roundsFemenil;
        }
        else if (comp == R.id.ccf_champions) {
            return AppConfig.roundsCcfChampions;
        }
        else if (comp == R.id.ccf_qualifiers) {
            return AppConfig.roundsCcfQualifiers;
        }
        else if (comp == R.id.wcup) {
            return AppConfig.roundsWorldCup;
        }
        else if (comp == R.id.lcup) {
            return AppConfig.roundsLeaguesCup;
        }
        else if (comp == R.id.ycup) {
            return AppConfig.roundsClubWorldCup;
        }
        else if (comp == R.id.matches_today) {
            // The today view has exactly one round.
            return 1;
        }
        return AppConfig.roundsSerieA;
    }

    public final int getCurrentRound() {
        if (competition == R.id.matches_today) {
            return 1;
        }
        // end holds the current time in GMT and is compared with each round's start date.
        Calendar end = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        DateFormat df = new SimpleDateFormat("ddMMyyyyHHmm", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        int round = 1;
        String[] rounds = AppConfig.roundDatesSerieA;
        if (competition == R.id.serie_B) {
            rounds = AppConfig.roundDatesSerieB;
        }
        else if (competition == R.id.copa_BR) {
            rounds = AppConfig.roundDatesCopaBR;
        }
        else if (competition == R.id.femenil) {
            rounds = AppConfig.roundDatesFemenil;
        }
        else if (competition == R.id.ccf_champions) {
            rounds = AppConfig.roundDatesCcfChampions;
        }
        else if (competition == R.id.ccf_qualifiers) {
            rounds = AppConfig.roundDatesCcfQualifiers;
        }
        else if (competition == R.id.wcup) {
            rounds = AppConfig.roundDatesWorldCup;
        }
        else if (competition == R.id.lcup) {
            rounds = AppConfig.roundDatesLeaguesCup;
        }
        else if (competition == R.id.ycup) {
            rounds = AppConfig.roundDatesClubWorldCup;
        }
        // round counts the round dates already reached, plus one: with three dates where the first
        // two have passed and the third has not, the loop stops at the third and returns 3. If
        // every date has passed, the result is one more than the number of dates.
        for (String r : rounds) {
            try {
                // Each entry is a ddMMyyyy date, and appending "0800" makes the round begin at
                // 08:00 GMT that day.
                Date date = df.parse(r + "0800");
                Objects.requireNonNull(date);
                start.setTime(date);
                if (end.before(start)) {
                    break;
                }
                round++;
            }
            catch (Exception e) {
                e.printStackTrace();
                // A date that cannot be parsed ends the count at the rounds counted so far.
                break;
            }
        }
        return round;
    }

    // 4 steps back one round, 3 forward one round; the matches are reloaded either way
    public final void changeRound(int key) {
        int value = round;
        if (key == 4) {
            value = value - 1;
            // Rounds stay within 1..getMaxRound: at round 1, key 4 computes 0 and leaves round
            // unchanged, but the matches are still reloaded.
            if (value >= 1) {
                round = value;
            }
        } else if (key == 3) {
            value = value + 1;
            if (value <= getMaxRound()) {
                round = value;
            }
        }
        // Any pending periodic refresh is cancelled before the new round loads.
        ScoreBoard.handler.removeCallbacks(ScoreBoard.refreshTask);
        loadMatches(false);
    }

    /**
     * Current round shown, starting from AppConfig.getCompetitionSlot and changed only by
     * changeRound.
     */
    public int round;

    @Override
    public final void onActivityCreated() {
        super.onActivityCreated();

        activity = getActivity();
        if (activity != null) {
            // An id with no matching title leaves the title empty.
            String title = "";
            final int comp = this.competition;
            if (comp == R.id.serie_A) {
                title = activity.getString(R.string.serieA);
            }
            else if (comp == R.id.serie_B) {
                title = activity.getString(R.string.serieB);
            }
            else if (comp == R.id.copa_BR) {
                title = activity.getString(R.string.copaBR);
            }
            else if (comp == R.id.femenil) {
                title = activity.getString(R.string.femenil);
            }
            else if (comp == R.id.ccf_champions) {
                title = activity.getString(R.string.ccf_champions);
            }
            else if (comp == R.id.matches_today) {
                title = activity.getString(R.string.matches_today);
            }
            else if (comp == R.id.ccf_qualifiers) {
                title = activity.getString(R.string.ccf_qualifiers);
            }
            else if (comp == R.id.wcup) {
                title = activity.getString(R.string.world_cup);
            }
            else if (comp == R.id.lcup) {
                title = activity.getString(R.string.leagues_cup);
            }
            else if (comp == R.id.ycup) {
                title = activity.getString(R.string.club_world_cup);
            }
            activity.setTitle(title);
        }

        // Any failure during setup is only printed, leaving later fields such as loader unset.
        try {
            setHasOptionsMenu(true);
            filesDir = activity.getFilesDir().toString();
            round = AppConfig.getCompetitionSlot(competition);
            loader = new ScoreBoard(activity, rootView, competition);
            // Runs the season load with argument 1, then a second season load with argument 0.
            loadMatches(true);
            TaskRunner.execute(new SeasonLoadTask(this, 0), new Void[0]);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            competition = getArguments().getInt("Arg1");
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears existing items first, so the generic menu is not added on top of them.
        menu.clear();
        inflater.inflate(R.menu.generic_menu, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        int layout;
        // The today view uses the generic layout, and every other competition uses the matches
        // layout.
        if (competition == R.id.matches_today) {
            layout = R.layout.generic;
        }
        else {
            layout = R.layout.matches;
        }
        // Kept in rootView because the ScoreBoard is built on this view in onActivityCreated.
        rootView = inflater.inflate(layout, container, false);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
