/*
 * Click handler that opens the tournament matches screen, passing the stored tournament id as the
 * "Tournament" extra.
 */
package app.league;

import android.content.Intent;
import android.view.View;

import com.evtavio.ligamx0.Matches2Activity;

import app.matches.MatchTableTask;

public final class TournamentClickListener implements View.OnClickListener {
    public final MatchTableTask holder;
    public final int tournamentId;

    public TournamentClickListener(MatchTableTask holder, final int id) {
        this.holder = holder;
        this.tournamentId = id;
    }

    @Override
    public void onClick(View v) {
        // Both building the intent and startActivity go through the ScoreBoard activity behind
        // holder.owner, whereas MatchClickListener starts its activity through the clicked view's
        // context.
        Intent intent = new Intent(((ScoreBoard) holder.owner).activity, Matches2Activity.class);
        intent.putExtra("Tournament", tournamentId);
        ((ScoreBoard) holder.owner).activity.startActivity(intent);
    }
}
