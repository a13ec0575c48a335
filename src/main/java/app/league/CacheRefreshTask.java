/*
 * Refreshes one cached file for one of three fragment types, then redraws it. Each constructor
 * records a mode (0 for LeagueFragment, 1 for LeagueFragment2, 2 for StandingsFragment), a
 * one-letter competition code and that fragment's lock, so the write here and the StandingsTask
 * read synchronize on the same object. The inherited background step asks countEntries how many
 * entries there are and lookupEntry for their text from RemoteConfig, then writes the text and
 * renames it into place. onPostExecute and hideProgress then decide whether startLoad reruns a
 * StandingsTask on the same file name to show the new data.
 */
package app.league;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtavio.ligamx0.R;

import app.tasks.TaskRunner;

public final class CacheRefreshTask extends CacheWriteTask {
    /**
     * Letter appended to the RemoteConfig key prefix in lookupEntry; fixed at construction from
     * the fragment's static selection, and 'a' when no listed id matches.
     */
    public final char code;
    /**
     * Fragment that created this task; startLoad and mode 2 of lookupEntry cast it back to the
     * type that matches mode, so mode and owner must agree.
     */
    public final Fragment owner;

    /**
     * Builds a StandingsTask for the owner with the same file name given to the superclass
     * constructor, so the reload reads the .dat file this task may just have replaced; the
     * inherited hideProgress calls this.
     */
    @Override // app.league.CacheWriteTask
    public final void startLoad() {
        FileLoadTask fileLoadTask;
        Void[] voidArr;
        int i = this.mode;
        Fragment fragment = this.owner;
        switch (i) {
            case 0:
                LeagueFragment leagueFragment = (LeagueFragment) fragment;
                fileLoadTask = new StandingsTask(leagueFragment, leagueFragment.host, LeagueFragment.getSeasonKey());
                voidArr = new Void[0];
                break;
            case 1:
                LeagueFragment2 leagueFragment2 = (LeagueFragment2) fragment;
                fileLoadTask = new StandingsTask(leagueFragment2, leagueFragment2.activity, LeagueFragment2.leagueTag());
                voidArr = new Void[0];
                break;
            default:
                StandingsFragment standingsFragment = (StandingsFragment) fragment;
                fileLoadTask = new StandingsTask(standingsFragment, standingsFragment.activity, standingsFragment.leagueTag());
                voidArr = new Void[0];
                break;
        }
        TaskRunner.execute(fileLoadTask, voidArr);
    }

    /**
     * Ignores index, since countEntries returns 1 and only index 0 is asked for. The key is a
     * prefix plus code: mode 0 with serie_B gives "rlgb". Mode 2 picks "grp" or "std" from the
     * owner's grouped flag when this runs on the background thread.
     */
    @Override // app.league.CacheWriteTask
    public final String lookupEntry(int index) {
        int i2 = this.mode;
        Fragment fragment = this.owner;
        switch (i2) {
            case 0:
                return RemoteConfig.instance.lookup(this.activity, "rlg" + this.code);
            case 1:
                return RemoteConfig.instance.lookup(this.activity, "scr" + this.code);
            default:
                return RemoteConfig.instance.lookup(this.activity, (((StandingsFragment) fragment).grouped ? "grp" : "std") + this.code);
        }
    }

    /**
     * Every mode returns 1, so a null lookup abandons the write with -1L, and the "m" check can
     * never block the rename: written < count - 1 becomes written < 0, which is false.
     */
    @Override // app.league.CacheWriteTask
    public final int countEntries(String key) {
        int i = this.mode;
        switch (i) {
            case 0:
                return 1;
            case 1:
                return 1;
            default:
                return 1;
        }
    }

    /**
     * 0, 1 or 2 by constructor; selects the branch in every overridden method.
     */
    public final int mode;

    public CacheRefreshTask(LeagueFragment leagueFragment) {
        // The trailing true turns on the progress bar and lets the inherited hideProgress call
        // startLoad.
        super(leagueFragment.host, LeagueFragment.getSeasonKey(), LeagueFragment.lock, true);
        this.mode = 0;
        this.owner = leagueFragment;
        int competitionId = LeagueFragment.competitionId;
        if (competitionId == R.id.copa_BR) {
            this.code = 'c';
        } else if (competitionId == R.id.femenil) {
            this.code = 'f';
        } else if (competitionId == R.id.serie_B) {
            this.code = 'b';
        } else {
            this.code = 'a';
        }
    }

    public CacheRefreshTask(LeagueFragment2 leagueFragment2) {
        super(leagueFragment2.activity, LeagueFragment2.leagueTag(), LeagueFragment2.LOCK, true);
        this.mode = 1;
        this.owner = leagueFragment2;
        // Read once here, so a later change of LeagueFragment2.selectedLeague does not affect this
        // task.
        switch (LeagueFragment2.selectedLeague) {
            case R.id.ccf_champions:
                this.code = 'x';
                break;
            case R.id.ccf_qualifiers:
                this.code = 'q';
                break;
            case R.id.copa_BR:
                this.code = 'c';
                break;
            case R.id.femenil:
                this.code = 'f';
                break;
            case R.id.lcup:
                this.code = 'l';
                break;
            case R.id.serie_B:
                this.code = 'b';
                break;
            case R.id.wcup:
                this.code = 'w';
                break;
            case R.id.ycup:
                this.code = 'y';
                break;
            default:
                this.code = 'a';
                break;
        }
    }

    public CacheRefreshTask(StandingsFragment standingsFragment) {
        super(standingsFragment.activity, standingsFragment.leagueTag(), StandingsFragment.LOCK, true);
        this.mode = 2;
        this.owner = standingsFragment;
        switch (StandingsFragment.leagueId) {
            case R.id.ccf_qualifiers:
                this.code = 'q';
                break;
            case R.id.copa_BR:
                this.code = 'c';
                break;
            case R.id.femenil:
                this.code = 'f';
                break;
            case R.id.lcup:
                this.code = 'l';
                break;
            case R.id.serie_B:
                this.code = 'b';
                break;
            case R.id.wcup:
                this.code = 'w';
                break;
            case R.id.ycup:
                this.code = 'y';
                break;
            default:
                this.code = 'a';
                break;
        }
    }

    /**
     * -1L (non-null) means nothing was replaced. Mode 1 always reloads and hides; modes 0 and 2
     * then only hide the bar.
     */
    @Override // app.league.CacheWriteTask, android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        Long l = (Long) obj;
        switch (this.mode) {
            case 0:
                hideProgress(l);
                return;
            case 1:
                super.hideProgress(l);
                return;
            default:
                // Same outcome as mode 0: a non-null result only hides the bar through the
                // override below, and null reloads through the base method.
                if (l != null) {
                    hideProgress(l);
                    return;
                } else {
                    super.hideProgress(null);
                    return;
                }
        }
    }

    /**
     * Modes 0 and 2 skip the reload for a non-null result, since no new file was swapped in. Null,
     * returned after a rename or when the file cannot be opened, goes to the base method, which
     * calls startLoad before hiding the bar.
     */
    @Override // app.league.CacheWriteTask
    public void hideProgress(Long l) {
        int i = this.mode;
        if (i == 0 || i == 2) {
            if (l != null) {
                // progressBar stays null if onPreExecute found no bar.
                if (this.progressBar != null) this.progressBar.setVisibility(View.INVISIBLE);
            } else {
                super.hideProgress(null);
            }
        } else {
            super.hideProgress(l);
        }
    }
}
