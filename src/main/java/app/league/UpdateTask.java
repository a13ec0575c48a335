/*
 * Finishes a file load by building the match details table from the loaded rows, but only while
 * MatchDetailsFragment is loading and rows is non-empty; build errors are printed, not thrown.
 */
package app.league;

import android.app.Activity;

public final class UpdateTask extends FileLoadTask {

    @Override
    public final void onPostExecute(Object x) {
        if (!MatchDetailsFragment.loading || rows.isEmpty()){
            ///Do nothing
        }else {
            try {
                MatchDetailsFragment.buildTable(activity, rows);
            } catch (Exception e) {
                 e.printStackTrace();
            }
        }
    }

    public UpdateTask(Activity activity, String url, Object lock){
        super(activity, url, lock);
    }
}
