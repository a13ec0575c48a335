/*
 * Runs one job chosen by taskId, on whatever thread executes it. UPDATE_STANDINGS and
 * BUILD_SCORERS turn lists of delimited text lines into a TableLayout for a StandingsFragment or a
 * LeagueFragment2. Each then posts a new UiTask with SHOW_STANDINGS or SHOW_SCORERS through
 * runOnUiThread, passing itself as the target. The show step reaches the fragment through t.t and
 * replaces its scroll view content with the built table. LOAD_AD and the default branch pass an ad
 * request on to a loader or an ad view.
 */
package app.league;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import b3.b2;
import b3.w2_2;

import com.google.android.gms.internal.ads.hs;
import com.evtavio.ligamx0.R;

import java.util.ArrayList;

public final class UiTask implements Runnable {
    /**
     * Any taskId other than these five values falls through to the default branch, which expects
     * an ad request and an ad view.
     */
    final static int
            SHOW_SCORERS = 0, BUILD_SCORERS = 1, SHOW_STANDINGS = 2, UPDATE_STANDINGS = 3, LOAD_AD = 4;
    public final int taskId;
    /**
     * t is the target and item the payload. Their runtime types depend on taskId and are checked
     * only by the casts in run, so a mismatch throws ClassCastException.
     */
    public final Object t, item;

    public UiTask(Object tgt, int id, Object val) {
        taskId = id;
        t = tgt;
        item = val;
    }

    @Override
    public final void run() {
        TableRow row0;
        ViewGroup.MarginLayoutParams rl2;
        TextView txt;
        int rowBgColor;
        switch (taskId) {
            case UPDATE_STANDINGS:
                // Expects t to be a StandingsFragment and item an ArrayList of '@'-separated
                // lines.
                StandingsFragment updTarget = (StandingsFragment) t;
                int txtSize;
                txtSize = updTarget.activity.getResources().getDimensionPixelSize(R.dimen.textSize);
                if (updTarget.activity.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE)
                    txtSize = txtSize * 11 / 10;
                // The integer arithmetic runs before widening to float: with 33 px, 33 * 8 / 5
                // gives 52 rather than 52.8, and the cell size 9 * 33 / 10 gives 29.
                float logoSize = txtSize * 8 / 5;
                int cellTxtSize = 9 * txtSize / 10;
                // With COMPLEX_UNIT_PX the value is returned unchanged, so the logo keeps the
                // pixel size computed above.
                logoSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, logoSize,
                        updTarget.activity.getResources().getDisplayMetrics());
                TableLayout table = new TableLayout(updTarget.activity);
                table.setStretchAllColumns(true);
                int k, n, x, gx = 0;
                ArrayList<String> table0 = (ArrayList<String>) item;
                // The sentinel 9999 makes the first line with any rank up to 9999 open a group. A
                // new group starts whenever field 0 is not greater than the first rank of the
                // current group: ranks 1,2,3,4,1,2 open group A at the first 1 and group B at the
                // second.
                int currentGroupId = 9999;
                boolean genHeader = true;
                String[] cols;
                for (String line : table0) {
                    // A null entry ends the table, and any later lines are ignored.
                    if (line == null)
                        break;

                    cols = line.split("@");
                    // Lines with fewer than ten fields are skipped, with no row and no divider.
                    if (cols.length >= 10) {
                        if (updTarget.grouped) {
                            int groupId = 9999;
                            try {
                                groupId = Integer.parseInt(cols[0]);
                            } catch (Exception ignored) {
                            }
                            if (groupId <= currentGroupId) {
                                String groupName;
                                ++gx;
                                row0 = new TableRow(updTarget.activity);
                                row0.setGravity(Gravity.CENTER_VERTICAL);
                                if (StandingsFragment.leagueId == R.id.wcup || StandingsFragment.leagueId == R.id.ycup) {
                                    // Cup leagues letter their groups, so gx 1 gives "A" and gx 3
                                    // gives "C". For lcup the name comes from
                                    // AppConfig.leagueGroups, which must have at least as many
                                    // entries as there are groups.
                                    groupName = updTarget.activity.getResources().getString(R.string.group)
                                            + ' ' + (char) (gx - 1 + 0x41);
                                } else if (StandingsFragment.leagueId == R.id.lcup)
                                    groupName = AppConfig.leagueGroups[gx - 1];
                                else groupName = updTarget.activity.getResources().getString(R.string.group)
                                        + ' ' + gx;
                                txt = updTarget.adapter.createCenteredLabel(groupName, txtSize);
                                txt.setGravity(Gravity.CENTER);
                                txt.setTextColor(Color.WHITE);
                                // A span of 11 covers a full data row: the rank, the logo and the
                                // nine cells built from fields 1 to 9.
                                rl2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                                ((TableRow.LayoutParams) rl2).span = 11;
                                ((TableRow.LayoutParams) rl2).column = 0;
                                row0.addView(txt, rl2);
                                row0.setBackgroundColor(AppConfig.accentColorDark);
                                table.addView(row0);
                                // Each new group gets its own column header; without grouping,
                                // only one header is emitted.
                                genHeader = true;
                                currentGroupId = groupId;
                            }
                        }
                        if (genHeader) {
                            row0 = new TableRow(updTarget.activity);
                            row0.setGravity(Gravity.CENTER_VERTICAL);
                            txt = new TextView(updTarget.activity);
                            // The empty first cell sits above the rank column.
                            txt.setText("");

                            row0.addView(txt);
                            rowBgColor = AppConfig.backgroundColorDark;
                            txt = updTarget.adapter.createLabel(txtSize, rowBgColor, Gravity.CENTER,
                                    updTarget.activity.getResources().getString(R.string.club));
                            txt.setGravity(Gravity.START);
                            rl2 = new TableRow.LayoutParams();
                            ((TableRow.LayoutParams) rl2).span = 2;
                            ((TableRow.LayoutParams) rl2).column = 0;
                            row0.addView(txt, rl2);
                            for (x = 0; x < StandingsFragment.headers.length; x++) {
                                rowBgColor = AppConfig.backgroundColorDark;
                                txt = updTarget.adapter.createLabel(cellTxtSize, rowBgColor, Gravity.CENTER,
                                        StandingsFragment.headers[x]);
                                row0.addView(txt);
                            }
                            row0.setBackgroundColor(AppConfig.surfaceColorDark);
                            table.addView(row0);
                            genHeader = false;
                        }
                        row0 = new TableRow(updTarget.activity);
                        row0.setGravity(Gravity.CENTER_VERTICAL);
                        // The rank comes from field 0 with a trailing dot, at 94% of the text size
                        // (33 px gives 31).
                        txt = updTarget.adapter.createCenteredLabel(cols[0] + '.', txtSize * 94 / 100);
                        txt.setGravity(Gravity.END);
                        row0.addView(txt);
                        // The raw team in field 1 is resolved once and reused for both the logo
                        // and the team cell.
                        String team = RemoteConfig.instance.resolveTeam(updTarget.activity, cols[1]);
                        rl2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        // Margins of 2 px above and below separate the logos of neighbouring rows.
                        rl2.setMargins(0, 2, 0, 2);
                        row0.addView(updTarget.adapter.createLogoView(team, (int) logoSize), rl2);
                        // Field 1 is shown as the resolved team cell rather than as raw text.
                        // Fields 2 to 6 use the full text size and fields 7 to 9 the smaller cell
                        // size.
                        for (x = 1; x < 10; x++) {
                            if (x == 1) {
                                txt = updTarget.adapter.createTeamCell(txtSize, 13, StandingsFragment.leagueId, team);
                                txt.setGravity(Gravity.START);
                            } else {
                                k = txtSize;
                                if (x >= 7)
                                    k = cellTxtSize;
                                txt = updTarget.adapter.createCenteredLabel(cols[x], k);
                            }
                            row0.addView(txt);
                        }
                        row0.setBackgroundColor(AppConfig.textColorDark);
                        table.addView(row0);
                        // A 1 px light-grey view follows every team row as a divider.
                        View divider = new View(updTarget.activity);
                        divider.setBackgroundColor(Color.LTGRAY);
                        divider.setMinimumHeight(1);
                        table.addView(divider);
                    }
                }
                // The closing row holds the abbreviations legend and spans all 11 columns.
                row0 = new TableRow(updTarget.activity);
                row0.setGravity(Gravity.CENTER_VERTICAL);
                txt = new TextView(updTarget.activity);
                txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTxtSize);
                txt.setText(R.string.abbreviations);
                txt.setTextColor(AppConfig.backgroundColorDark);
                rl2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                ((TableRow.LayoutParams) rl2).span = 11;
                ((TableRow.LayoutParams) rl2).column = 0;
                row0.addView(txt, rl2);
                row0.setBackgroundColor(AppConfig.surfaceColorDark);
                table.addView(row0);
                // Only attaching the table is posted to the UI thread. This task is passed as the
                // target because SHOW_STANDINGS reads the fragment from t.t.
                updTarget.activity.runOnUiThread(new UiTask(this, SHOW_STANDINGS, table));
                break;

            case LOAD_AD:
                // Here t holds the ad request and item the loader; a RemoteException from the call
                // is handed with a message to f3.i.f instead of propagating.
                w2.d_2 loader = (w2.d_2) item;
                b2 adRequest = (b2) t;
                try {
                    loader.b.Z(w2_2.a(loader.a, adRequest));
                } catch (RemoteException e) {
                    f3.i.f("Failed to load ad.", e);
                }
                break;

            case SHOW_SCORERS:
                // t is the BUILD_SCORERS task, and its own t is the fragment. A ScrollView accepts
                // a single direct child, so the old table is removed before the new one is added.
                ScrollView scrollView = (ScrollView) ((LeagueFragment2) ((UiTask) t).t).rootView.findViewById(R.id.scrollView);
                scrollView.removeAllViews();
                scrollView.addView((TableLayout) item);
                break;

            case SHOW_STANDINGS:
                // Works like SHOW_SCORERS, reaching the StandingsFragment through the
                // UPDATE_STANDINGS task.
                ScrollView standingsView = (ScrollView) ((StandingsFragment) ((UiTask) t).t).rootView.findViewById(R.id.scrollView);
                standingsView.removeAllViews();
                standingsView.addView((TableLayout) item);
                break;

            case BUILD_SCORERS:
                // Expects an ArrayList of '!'-separated lines; unlike the standings, no landscape
                // scaling is applied.
                LeagueFragment2 frag = (LeagueFragment2) t;
                txtSize = frag.activity.getResources().getDimensionPixelSize(R.dimen.textSize);
                logoSize = txtSize * 8 / 5;
                logoSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, logoSize,
                        frag.activity.getResources().getDisplayMetrics());
                table = new TableLayout(frag.activity);
                table.setStretchAllColumns(true);
                row0 = new TableRow(frag.activity);
                row0.setGravity(Gravity.CENTER_VERTICAL);
                rowBgColor = AppConfig.backgroundColorDark;
                txt = frag.adapter.createLabel(txtSize, rowBgColor, Gravity.CENTER,
                        frag.activity.getResources().getString(R.string.goals));
                row0.addView(txt);
                rowBgColor = AppConfig.backgroundColorDark;
                txt = frag.adapter.createLabel(txtSize, rowBgColor, Gravity.START,
                        frag.activity.getResources().getString(R.string.player));
                row0.addView(txt);
                // A blank 1 px label fills the logo column in the header.
                row0.addView(frag.adapter.createCenteredLabel("", 1));
                rowBgColor = AppConfig.backgroundColorDark;
                txt = frag.adapter.createLabel(txtSize, rowBgColor, Gravity.START,
                        frag.activity.getResources().getString(R.string.club));
                row0.addView(txt);
                row0.setBackgroundColor(AppConfig.surfaceColorDark);
                table.addView(row0);
                // cellTxtSize keeps the base size for player and team text, while the goal count
                // starts at double size, so 30 becomes 60.
                cellTxtSize = txtSize;
                txtSize *= 2;
                for (Object entryRaw : (ArrayList<String>) item) {
                    if (entryRaw == null)
                        break;

                    // Each line is a goal count followed by player and team pairs. A line with
                    // five fields yields (5 - 1) / 2 = 2 rows, and an odd trailing field is
                    // ignored.
                    cols = ((String) entryRaw).split("!");
                    if (cols.length >= 3) {
                        String goals = cols[0];
                        for (n = 0; n < (cols.length - 1) / 2; n++) {
                            row0 = new TableRow(frag.activity);
                            row0.setGravity(Gravity.CENTER_VERTICAL);
                            row0.addView(frag.adapter.createCenteredLabel(goals, txtSize));
                            // Only the first row of a tie shows the goal count.
                            goals = "";
                            rowBgColor = AppConfig.backgroundColorDark;
                            k = n * 2;
                            txt = frag.adapter.createLabel(cellTxtSize, rowBgColor,
                                    Gravity.START, cols[k + 1]);
                            row0.addView(txt);

                            String team = RemoteConfig.instance.resolveTeam(frag.activity, cols[k + 2]);
                            row0.addView(frag.adapter.createLogoView(team, (int) logoSize));

                            txt = frag.adapter.createTeamCell(cellTxtSize, 13,
                                    LeagueFragment2.selectedLeague, team);
                            txt.setGravity(Gravity.START);
                            row0.addView(txt);
                            row0.setBackgroundColor(AppConfig.textColorDark);
                            table.addView(row0);
                        }
                        // The goal text shrinks by 3 px for each line kept, down to the base size:
                        // 60, 57 and so on, until it is no longer above 30.
                        if (txtSize > cellTxtSize)
                            txtSize -= 3;

                        // There is one divider per line rather than per player, so tied players
                        // stay grouped together.
                        View divider = new View(frag.activity);
                        divider.setBackgroundColor(Color.LTGRAY);
                        divider.setMinimumHeight(1);
                        table.addView(divider);
                    }
                }
                // Posts SHOW_SCORERS with this task as the target, so it can reach the fragment
                // through t.t.
                frag.activity.runOnUiThread(new UiTask(this, SHOW_SCORERS, table));
                break;

            default:
                // Here t is the request and item the ad view; an IllegalStateException from the
                // call is passed, along with the view's context, to hs instead of propagating.
                w2.f request = (w2.f) t;
                w2.j_2 adView = (w2.j_2) item;
                try {
                    adView.i_2.b(request.a);
                } catch (IllegalStateException e) {
                    hs.a(adView.getContext()).b("BaseAdView.loadAd", e);
                }
                break;
        }
    }

    /**
     * Takes the payload first and the target second, the reverse order of the other constructor,
     * and fills the same fields.
     */
    public UiTask(Object o, Object target, int task, boolean dummy) {
        taskId = task;
        item = o;
        t = target;
    }
}
