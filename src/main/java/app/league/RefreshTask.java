/*
 * After FileLoadTask has read a round's file under FixturesFragment.lock, hands the rows it read
 * to a MatchTableTask running on a new thread. The table is built for the fragment's ScoreBoard,
 * competition and this round.
 */
package app.league;

import base.HostActivity;
import app.matches.MatchTableTask;

public final class RefreshTask extends FileLoadTask {
    public final FixturesFragment owner;
    public final int index;

    public RefreshTask(final FixturesFragment fixturesFragment, final HostActivity hostActivity, final String s, final int round) {
        super(hostActivity, s, FixturesFragment.lock);
        owner = fixturesFragment;
        index = round;
    }

    @Override
    public final void onPostExecute(Object o) {
        final FixturesFragment owner = this.owner;

        // Nothing is built unless owner.active is set.
        if (owner.active) {
            final ScoreBoard loader = owner.loader;
            final int competition = owner.competition;
            new Thread(new MatchTableTask(loader, competition, index, rows, 2)).start();
        }
    }
}
