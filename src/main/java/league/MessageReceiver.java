/*
 * Extending HostCallback makes every receiver pass the TextAppender.isHost check.
 */
package league;

import app.league.HostCallback;

/**
 * Receives round changes: 3 for the next round, 4 for the previous one.
 */
public interface MessageReceiver extends HostCallback {
    void onMessage(int code);
}
