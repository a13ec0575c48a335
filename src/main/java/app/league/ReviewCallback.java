/*
 * Handles the finished review-info task: when task.d() is true it casts task.b() to ReviewInfo,
 * hands it and the activity to reviewManager.a, and stores the current time under "rv" in the
 * default shared preferences; otherwise it prints the throwable returned by task.a().
 */
package app.league;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.play.core.review.ReviewInfo;

public final class ReviewCallback implements l4.b_2 {

    public final com.google.android.play.core.review.b_2 reviewManager;
    public final Activity activity;

    public ReviewCallback(com.google.android.play.core.review.b_2 reviewManager, Activity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void d(l4.j_2 task) {
        if (task.d()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.b();
            reviewManager.a(activity, reviewInfo);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putLong("rv", System.currentTimeMillis());
            editor.apply();
        } else {
            task.a().printStackTrace();
        }
    }
}
