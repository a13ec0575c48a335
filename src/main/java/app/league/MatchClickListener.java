/*
 * Click handler for a match row that opens the match details screen. It carries a tournament id, a
 * round, a match string and an info string, and passes them on as the intent extras "Tournament",
 * "Round", "Match" and "Info".
 */
package app.league;

import android.content.Intent;
import android.view.View;

import com.evtavio.ligamx0.MatchDetailsActivity;

import app.matches.MatchTableTask;

public final class MatchClickListener implements View.OnClickListener {
    public final MatchTableTask holder;
    public final int tournamentId;
    public final int round;
    public final String match;
    public final String info;

    public MatchClickListener(MatchTableTask holder, final int id, int round, String match, String info) {
        this.holder = holder;
        this.tournamentId = id;
        this.round = round;
        this.match = match;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The intent is built from the ScoreBoard activity behind holder.owner, so holder.owner
        // must be a ScoreBoard or the cast throws ClassCastException. The activity is then started
        // through the clicked view's context.
        Intent intent = new Intent(((ScoreBoard) holder.owner).activity, MatchDetailsActivity.class);
        intent.putExtra("Tournament", tournamentId);
        intent.putExtra("Round", round);
        intent.putExtra("Match", match);
        intent.putExtra("Info", info);
        view.getContext().startActivity(intent);
    }
}
