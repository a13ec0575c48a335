/*
 * Background task for a FixturesFragment with two modes. Mode 0 queues a FixtureLoadTask for every
 * round except the starting slot, walking outwards from it and skipping rounds already cached
 * unless the 8-hour refresh window has passed. Any other mode loads series data, then settles the
 * fragment's round from its current round and the competition's global slot. On the UI thread it
 * then reloads matches and starts a FixtureLoadTask for that round.
 */
package app.league;

import android.os.AsyncTask;

import com.evtavio.ligamx0.R;

import java.io.File;

import app.tasks.TaskRunner;

public final class SeasonLoadTask extends AsyncTask {
    public final int mode;
    public final FixturesFragment owner;

    public SeasonLoadTask(FixturesFragment fixturesFragment, int mode) {
        super();
        this.mode = mode;
        owner = fixturesFragment;
    }

    private final Object downloadSeasonData(Object[] objs) {
        synchronized (this) {
            // The competition's stored slot is where the walk starts, and that round itself is not
            // queued here.
            int start = AppConfig.getCompetitionSlot(owner.competition);
            Boolean refresh = false;

            long now = System.currentTimeMillis();

            // Refresh everything when the last update is older than 8 hours
            if (FixturesFragment.getLastUpdated(owner) == 0L || ((now - FixturesFragment.getLastUpdated(owner)) / 3600000L > 8L)) {
                refresh = true;
            }
            int below = start - 1;
            try {
                int above = start + 1;
                int maxRound = owner.getMaxRound();
                // Walk outwards from the current round in both directions
                while (below > 0 || above <= maxRound) {
                    if (below > 0) {
                        queueDownload(below, refresh);
                        below--;
                        // Queued tasks are spaced 100 ms apart. An interrupt lands in the catch
                        // and ends the walk early.
                        Thread.sleep(100L);
                    }
                    if (above <= maxRound) {
                        queueDownload(above, refresh);
                        above++;
                        Thread.sleep(100L);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The timestamp is stored only after a forced pass, even one cut short by the catch,
            // so non-forced passes leave the window running.
            if (refresh) FixturesFragment.setLastUpdated(owner, now);
        }
        return null;
    }

    @Override
    public final Object doInBackground(Object[] objs) {
        switch (mode) {
            case 0:
                return this.downloadSeasonData(objs);
            default: {
                synchronized (this) {
                    // Series data is loaded while holding syncLock.
                    synchronized (AppConfig.syncLock) {
                        RemoteConfig.instance.loadSeriesData(owner.getActivity());
                    }
                    int currentRound = owner.getCurrentRound();
                    int globalRound = AppConfig.getCompetitionSlot(owner.competition);
                    // A current round below the global slot is raised to it. Otherwise, if it is
                    // within maxRound, it becomes the new global slot for the listed competitions.
                    // A round above maxRound is kept but not stored.
                    if (currentRound < globalRound) {
                        currentRound = globalRound;
                    } else if (currentRound <= owner.getMaxRound()) {
                        switch (owner.competition) {
                            default:
                                break;
                            case (R.id.lcup):
                                AppConfig.lcupSlot = currentRound;
                                break;
                            case (R.id.femenil):
                                AppConfig.femenilSlot = currentRound;
                                break;
                            case (R.id.copa_BR):
                                AppConfig.copaBrSlot = currentRound;
                                break;
                            case (R.id.serie_A):
                                AppConfig.serieASlot = currentRound;
                                break;
                            case (R.id.serie_B):
                                AppConfig.serieBSlot = currentRound;
                                break;
                            case (R.id.wcup):
                                AppConfig.wcupSlot = currentRound;
                                break;
                            case (R.id.ycup):
                                AppConfig.ycupSlot = currentRound;
                                break;
                            case (R.id.ccf_champions):
                                AppConfig.ccfChampionsSlot = currentRound;
                                break;
                            case (R.id.ccf_qualifiers):
                                AppConfig.ccfQualifiersSlot = currentRound;
                                break;
                        }
                    }
                    // onPostExecute starts its FixtureLoadTask for this round.
                    owner.round = currentRound;
                }
                return null;
            }
        }
    }

    public void queueDownload(int round, Boolean force) {
        final FixturesFragment owner = this.owner;
        // For example, prefix P and round 4 give filesDir/P4.dat.
        final File file = new File(owner.filesDir + "/" + AppConfig.getCompetitionPrefix(owner.competition) + round + ".dat");
        // Without force, a round whose file already exists is not fetched again.
        if (!force && file.exists()) {
            return;
        }
        // Mode 0 passes false here, while onPostExecute passes true for the displayed round.
        TaskRunner.execute(new FixtureLoadTask(owner, round, false), new Void[0]);
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onPostExecute(Object o) {
        switch (mode) {
            case 0: {
                break;
            }
            default: {
                Boolean refresh = false;
                // Matches are reloaded without refresh before the current round's fixture task
                // starts.
                owner.loadMatches(refresh);
                TaskRunner.execute(new FixtureLoadTask(owner, owner.round, true), new Void[0]);
                break;
            }
        }
    }

    @Override
    public final void onPreExecute() {
    }
}
