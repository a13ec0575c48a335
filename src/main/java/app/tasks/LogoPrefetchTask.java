/*
 * Walks every team index and drains the shared load queue before each one, so logos a view asked
 * for go first. Each index is downloaded at most once per run. needsRefresh is cleared at the
 * start; if it has been set again by the end, started is reset under the lock so another prefetch
 * can run.
 */
package app.tasks;

import android.app.Activity;

import app.league.AppConfig;
import app.league.TeamLogos;

import com.evtavio.ligamx0.MainActivity;

/**
 * Downloads every team's logo once, the ones queued by shown logo views first. A failed
 * download lets a later prefetch try again.
 */
public final class LogoPrefetchTask implements Runnable {
    public final Activity activity;

    public LogoPrefetchTask(int kind, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.needsRefresh = false;
        if (TeamLogos.activity == null) TeamLogos.activity = activity;
        String dir = activity.getFilesDir().toString();
        int count = AppConfig.teamKeys.length;
        boolean[] done = new boolean[count];
        for (int i = 0; i < count; i++) {
            Object queued;
            while (TeamLogos.loadQueue != null && (queued = TeamLogos.loadQueue.poll()) != null) {
                fetch(dir, (Integer) queued, done);
            }
            fetch(dir, i, done);
        }
        if (MainActivity.needsRefresh) {
            synchronized (TeamLogos.lock) {
                TeamLogos.started = false;
            }
        }
    }

    private static void fetch(String dir, int index, boolean[] done) {
        // Queued indices past the team count are dropped. An index is marked done before its
        // download, so a failure is not retried in this run.
        if (index >= done.length || done[index]) return;
        done[index] = true;
        try {
            TeamLogos.downloadLogo(dir, index);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
