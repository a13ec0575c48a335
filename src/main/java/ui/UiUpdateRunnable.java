/*
 * Works on views, so it has to run on the UI thread once MatchTableTask has built a table. It
 * finds the scroll view in the ScoreBoard owner's anchor view, swaps the table in, records the
 * scroll view on the board and sets the round caption.
 */
package ui;

import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.league.ScoreBoard;
import app.matches.MatchTableTask;

import com.evtavio.ligamx0.R;

/**
 * Shows the table MatchTableTask built: puts it in the screen's scroll view, scrolls to the date
 * header the task picked and shows the round.
 */
public final class UiUpdateRunnable implements Runnable {
    public final MatchTableTask task;
    public final int round;
    public final TableLayout table;

    public UiUpdateRunnable(MatchTableTask task, int round, TableLayout table, int kind) {
        this.task = task;
        this.round = round;
        this.table = table;
    }

    @Override
    public final void run() {
        final ScoreBoard board = (ScoreBoard) task.owner;
        final ScrollView scrollView = board.anchorView.findViewById(R.id.scrollView);
        // Nothing is shown when the anchor view has no scroll view.
        if (scrollView == null) return;
        // A ScrollView takes one child, so the old table is removed first.
        scrollView.removeAllViews();
        scrollView.addView(table);
        board.scrollView = scrollView;
        final TableRow header = board.headerRow;
        if (header != null) {
            // Posted so the scroll happens after layout, when header.getTop() holds the row's real
            // position.
            scrollView.post(() -> scrollView.scrollTo(0, header.getTop()));
        }
        TextView caption = board.anchorView.findViewById(R.id.round);
        if (caption != null) {
            caption.setText(board.activity.getString(R.string.round_one) + " " + round);
        }
    }
}
