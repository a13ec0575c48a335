/*
 * Shows a news list for one match. onCreate reads the bundle into static fields and derives
 * feedKey. onStart builds a news search feed URL from the tournament and the two team indices and
 * runs a NewsFeedTask. buildTable turns lines of the form "title@source@date@link" into a
 * clickable table inside the layout's scroll view. All state is static and shared, so onCreate
 * must receive arguments before onStart uses tableHelper, and onCreateView must set rootView
 * before buildTable runs.
 */
package app.league;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evtavio.ligamx0.R;

import java.util.ArrayList;

import app.tasks.TaskRunner;
import e3.BannerHelper;
import base.HostActivity;

public class MatchDetailsFragment extends androidx.fragment.app.Fragment {
    /**
     * All of these are static, so every instance shares them, and the last onCreate that had
     * arguments decides their values.
     */
    public static int teamIndex;
    public static int opponentIndex;
    public static int tournamentId;
    /**
     * Names the cache that NewsFeedTask and the UpdateTask started from its startLoad both use.
     */
    public static String feedKey;
    /**
     * Set in onStart and cleared in onStop.
     */
    public static boolean loading;
    public static View rootView;
    public static BannerHelper tableHelper;
    /**
     * Passed to the UpdateTask that NewsFeedTask.startLoad queues.
     */
    public static final Object lock = new Object();

    /**
     * Each entry is cast to String, and the loop stops at the first null. Entries that split into
     * fewer than four '@' parts are skipped and do not count toward the banner position.
     */
    public static void buildTable(Activity activity, ArrayList entries) {
        // The title uses the full textSize dimension, the source 90% and the date 80%. For
        // example, s = 40 gives 40, 36 and 32 px with integer division.
        int s = activity.getResources().getDimensionPixelSize(R.dimen.textSize);
        // Built only for its side effects: it binds the activity that createCenteredLabel uses,
        // clears the logo caches and replaces the load queue.
        new TeamLogos(activity);
        TableLayout table = new TableLayout(activity);
        table.setShrinkAllColumns(true);
        int rowCount = 0;
        for (Object row : entries) {
            String line = (String) row;
            if (line == null) {
                break;
            }
            // Entries are "title@source@date@link"
            String lrray[] = line.split("@");

            if (lrray.length >= 4) {
                TableRow tableRow = new TableRow(activity);
                tableRow.setGravity(Gravity.CENTER);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView textView1 = TeamLogos.createCenteredLabel(lrray[0], s);
                textView1.setGravity(Gravity.START);
                textView1.setTypeface(null, Typeface.BOLD);
                params.setMargins(5, 10, 5, 0);
                linearLayout.addView(textView1, params);
                TextView textView2 = TeamLogos.createCenteredLabel(lrray[1], s * 90 / 100);
                textView2.setGravity(Gravity.START);
                // Each label gets a fresh copy of the layout params. The earlier labels still hold
                // the previous object, so changing its margins in place would move them too.
                params = new LinearLayout.LayoutParams(params);
                params.setMargins(5, 0, 5, 0);
                linearLayout.addView(textView2, params);
                TextView textView3 = TeamLogos.createCenteredLabel(lrray[2], s * 80 / 100);
                textView3.setGravity(Gravity.START);
                textView3.setTypeface(null, Typeface.ITALIC);
                params = new LinearLayout.LayoutParams(params);
                params.setMargins(5, 0, 5, 5);
                linearLayout.addView(textView3, params);

                tableRow.addView(linearLayout);
                String src = lrray[3];
                // Tapping the row passes the fourth field, the link, to NewsLinkClickListener.
                tableRow.setOnClickListener(new NewsLinkClickListener(src));

                tableRow.setBackgroundColor(AppConfig.textColorDark);
                table.addView(tableRow);

                View separator = new View(activity);
                separator.setBackgroundColor(Color.LTGRAY);
                separator.setMinimumHeight(1);
                table.addView(separator);

                rowCount += 1;
                // The test is equality rather than a modulo, so exactly one banner slot is added,
                // right after the fourth valid row's separator. With fewer than four valid rows,
                // no banner is added.
                if (rowCount == 4) {
                    LinearLayout bannerLayout = new LinearLayout(activity);
                    table.addView(bannerLayout);
                    tableHelper.load(activity, (View) bannerLayout);
                }
            }
        }
        // Reads rootView set in onCreateView(). If the layout has no generic_view, the table is dropped.
        ScrollView scrollView = rootView.findViewById(R.id.generic_view);
        if (scrollView != null) {
            // A ScrollView holds a single child, so any earlier table is removed first.
            scrollView.removeAllViews();
            scrollView.addView(table);
            scrollView.invalidate();
        }
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Keeps this fragment instance across configuration changes.
        setRetainInstance(true);
        if (getArguments() != null) {
            // Arg1 is used only inside feedKey.
            int f = getArguments().getInt("Arg1");

            teamIndex = getArguments().getInt("Arg2");
            opponentIndex = getArguments().getInt("Arg3");
            tournamentId = getArguments().getInt("Arg4");
            // For example, prefix P, Arg1 = 2 and teams 5 and 9 give "P2n_5_9".
            feedKey = AppConfig.getCompetitionPrefix(tournamentId) + f + "n_" + teamIndex + "_" + opponentIndex;
            tableHelper = new BannerHelper(3);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Called with a null view here, unlike the call in buildTable, which passes the banner
        // slot.
        tableHelper.load(getActivity(), null);
        loading = true;
        HostActivity activity = getActivity();
        String search = MatchDetailsFragment.feedKey;

        HostActivity context = getActivity();
        String teamIds = "";
        // Picks the competition's search term. Any id not listed here, including serie_A, falls
        // back to the main league term.
        switch (tournamentId) {
            case (R.id.lcup):
                teamIds = "leagues cup";
                break;
            case (R.id.copa_BR):
                teamIds = "Copa MX";
                break;
            case (R.id.serie_B):
                teamIds = "liga expansion";
                break;
            case (R.id.wcup):
                teamIds = "copa catar";
                break;
            case (R.id.ycup):
                teamIds = "copa do mundo de clubes FIFA";
                break;
            case (R.id.ccf_champions):
                teamIds = "concacaf";
                break;
            case (R.id.ccf_qualifiers):
                teamIds = "eliminatorias concacaf";
                break;
            case (R.id.femenil):
                teamIds = "liga mx femenil";
                break;
            default:
                teamIds = "liga mx";
                break;
        }

        // Team names are used only when both indices fall inside teamKeys. Otherwise a generic
        // matches term is used.
        if (teamIndex < AppConfig.teamKeys.length && opponentIndex < AppConfig.teamKeys.length) {
            // Each team key is resolved through RemoteConfig and appended after the competition
            // term, then fixed time and locale parameters are added to the query.
            teamIds = "https://news.google.com/rss/search?q="+teamIds+" "
                    + RemoteConfig.instance.resolveTeam(context, (AppConfig.teamKeys[MatchDetailsFragment.teamIndex])) + " " + RemoteConfig.instance.resolveTeam(context, (AppConfig.teamKeys[opponentIndex])) + "%20when%3A30d&tbs=qdr:w&hl=es-419&gl=MX&ceid=MX%3Aes-419";
        } else {
            teamIds = "https://news.google.com/rss/search?q="+teamIds+" " + context.getString(R.string.matches);
        }

        // feedKey goes in as the cache file name and the built query as the URL.
        NewsFeedTask task = new NewsFeedTask(activity, search, teamIds);
        // countEntries sends this value as the User-Agent header of the feed request.
        task.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/143.0.0.0 Safari/537.36";
        TaskRunner.execute(task, new Void[0]);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Pauses the banner helper. loading is set back to true by the next onStart.
        tableHelper.pause();
        loading = false;
    }

    @Override
    public final void onActivityCreated() {
        super.onActivityCreated();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching, because the returned view is added by the fragment
        // framework. It is stored statically because buildTable and NewsFeedTask.findProgressBar
        // look up views through it.
        rootView = inflater.inflate(R.layout.details, parent, false);
        return rootView;
    }
}
