/*
 * The live-score poll: starts a refresh UrlTask with the board, but skips it while
 * ScoreBoard.pending is set.
 */
package app.tasks;

import app.league.ScoreBoard;
import app.web.UrlTask;

/**
 * The live-score poll: starts a score refresh unless one is pending.
 */
public final class IndexedRunnable implements Runnable {
    public final ScoreBoard board;

    public IndexedRunnable(int kind, ScoreBoard board) {
        this.board = board;
    }

    @Override
    public final void run() {
        if (!ScoreBoard.pending) TaskRunner.execute(new UrlTask(1, board), new Void[0]);
    }
}
