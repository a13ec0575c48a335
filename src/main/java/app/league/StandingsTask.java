/*
 * Reads a cached standings file through FileLoadTask, then turns its lines into a screen for the
 * fragment that started the task. Each constructor ties the task to one fragment type, that
 * fragment's file lock and a kind: 0 for LeagueFragment, 1 for LeagueFragment2, 2 for
 * StandingsFragment. For kind 0, onPostExecute builds a six-column table with one row per valid
 * team line and puts it in the fragment's scroll view. For kinds 1 and 2, it hands the lines to a
 * UiTask on a new thread, but only while the fragment's refreshing flag is set.
 */
package app.league;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtavio.ligamx0.R;

import base.HostActivity;

import java.util.ArrayList;

public final class StandingsTask extends FileLoadTask {
    /**
     * Chooses the onPostExecute branch and the type that owner is cast to; fixed by the
     * constructor used.
     */
    public final int kind;
    public final Fragment owner;

    public StandingsTask(LeagueFragment leagueFragment, HostActivity hostActivity, String fileName) {
        super(hostActivity, fileName, LeagueFragment.lock);
        this.kind = 0;
        this.owner = leagueFragment;
    }

    public StandingsTask(LeagueFragment2 leagueFragment2, HostActivity hostActivity, String fileName) {
        super(hostActivity, fileName, LeagueFragment2.LOCK);
        this.kind = 1;
        this.owner = leagueFragment2;
    }

    public StandingsTask(StandingsFragment standingsFragment, HostActivity hostActivity, String fileName) {
        super(hostActivity, fileName, StandingsFragment.LOCK);
        this.kind = 2;
        this.owner = standingsFragment;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        // Runs on the UI thread. Only kind 0 builds its table here; kinds 1 and 2 pass rows to a
        // UiTask on a new thread.
        switch (this.kind) {
            case 0: {
                LeagueFragment fragment = (LeagueFragment) this.owner;
                // Pixel size from resources, reused for every label and as the base of the logo
                // size.
                int textSize = fragment.host.getResources().getDimensionPixelSize(R.dimen.textSize);
                // loaded is false after onStop(), so a result that arrives then is dropped. The logo
                // size is in pixels (unit 0) and uses integer math: textSize 20 gives 160/5 = 32,
                // and 21 gives 168/5 = 33.
                if (fragment.loaded) {
                    // logo edge is 8/5 of the text size, in pixels
                    float logoSize = TypedValue.applyDimension(0, textSize * 8 / 5,
                            fragment.host.getResources().getDisplayMetrics());
                    TableLayout table = new TableLayout(fragment.host);
                    // Shares spare width among all columns.
                    table.setStretchAllColumns(true);
                    TableRow header = new TableRow(fragment.host);
                    header.setGravity(Gravity.CENTER_VERTICAL);
                    TextView clubHeader = TeamLogos.createLabel(textSize, AppConfig.backgroundColorDark, Gravity.CENTER,
                            fragment.host.getResources().getString(R.string.club));
                    TableRow.LayoutParams clubParams = new TableRow.LayoutParams();
                    // Club spans rank, logo and name, so the header has six columns like each team
                    // row: those three plus the three stat headers.
                    clubParams.span = 3;
                    clubParams.column = 0;
                    header.addView(clubHeader, clubParams);
                    header.addView(TeamLogos.createLabel(textSize, AppConfig.backgroundColorDark, Gravity.CENTER,
                            fragment.host.getResources().getString(R.string.points)));
                    header.addView(TeamLogos.createLabel(textSize, AppConfig.backgroundColorDark, Gravity.CENTER,
                            fragment.host.getResources().getString(R.string.match_t)));
                    header.addView(TeamLogos.createLabel(textSize, AppConfig.backgroundColorDark, Gravity.CENTER,
                            fragment.host.getResources().getString(R.string.ration)));
                    header.setBackgroundColor(AppConfig.surfaceColorDark);
                    table.addView(header);
                    ArrayList rows = this.rows;
                    int size = rows.size();
                    // Counts only accepted lines, so skipped lines leave no gap in the numbering.
                    int rank = 0;
                    int index = 0;
                    while (index < size) {
                        String line = (String) rows.get(index);
                        index++;
                        // A null entry ends the table.
                        if (line == null) {
                            break;
                        }
                        // team id followed by three stat columns, separated by '@'
                        String[] parts = line.split("@");
                        // Lines with fewer than four fields are skipped. split drops trailing
                        // empty strings, so "7@30@15@" yields three fields and is skipped. Fields
                        // past the fourth are ignored.
                        if (parts.length >= 4) {
                            rank++;
                            TableRow teamRow = new TableRow(fragment.host);
                            teamRow.setGravity(Gravity.CENTER_VERTICAL);
                            TextView rankView = TeamLogos.createCenteredLabel("" + rank, textSize);
                            rankView.setGravity(Gravity.END);
                            teamRow.addView(rankView);
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the 1-pixel top and
                            // bottom margins separate logos in adjacent rows.
                            ViewGroup.MarginLayoutParams logoParams = new TableRow.LayoutParams(-1, -2);
                            logoParams.setMargins(0, 1, 0, 1);
                            // The resolved name feeds both the logo lookup and the name cell.
                            String teamName = RemoteConfig.instance.resolveTeam(fragment.host, parts[0]);
                            teamRow.addView(fragment.tableFactory.createLogoView(teamName, (int) logoSize), logoParams);
                            TextView nameView = TeamLogos.createTeamCell(textSize, 13, LeagueFragment.competitionId, teamName);
                            nameView.setGravity(Gravity.START);
                            teamRow.addView(nameView);
                            for (int column = 1; column < 4; column++) {
                                TextView statView = TeamLogos.createCenteredLabel(parts[column], textSize);
                                statView.setGravity(Gravity.CENTER);
                                teamRow.addView(statView);
                            }
                            teamRow.setBackgroundColor(AppConfig.textColorDark);
                            table.addView(teamRow);
                            // A 1-pixel light gray line under each team row, added to the table
                            // directly rather than inside a TableRow.
                            View divider = new View(fragment.host);
                            divider.setBackgroundColor(Color.LTGRAY);
                            divider.setMinimumHeight(1);
                            table.addView(divider);
                        }
                    }
                    ScrollView scrollView = (ScrollView) fragment.rootView.findViewById(R.id.scrollView);
                    // A ScrollView accepts only one child, so the old table must be removed before
                    // the new one is added.
                    scrollView.removeAllViews();
                    scrollView.addView(table);
                }
                return;
            }
            case 1: {
                LeagueFragment2 fragment = (LeagueFragment2) this.owner;
                // When refreshing is false the loaded rows are dropped and nothing is shown.
                if (fragment.refreshing) {
                    new Thread(new UiTask(fragment, UiTask.BUILD_SCORERS, this.rows)).start();
                }
                return;
            }
            default: {
                StandingsFragment fragment = (StandingsFragment) this.owner;
                if (fragment.refreshing) {
                    new Thread(new UiTask(fragment, UiTask.UPDATE_STANDINGS, this.rows)).start();
                }
                return;
            }
        }
    }
}
