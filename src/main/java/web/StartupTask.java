/*
 * Meant for a background thread. It resolves the remote config, compares its exit value with the
 * app's version code, stores the result as "upd" and shows or hides the update menu item on the UI
 * thread. Ad setup follows only when the thread was not interrupted and no trial is active, and
 * any throwable is printed rather than passed on.
 */
package web;

import android.content.SharedPreferences;

import app.league.AppConfig;
import app.league.InterstitialAdManager;
import app.league.RemoteConfig;
import app.league.TrialGate;

import com.evtavio.ligamx0.MainActivity;
import com.evtavio.ligamx0.R;

/**
 * Start-up work off the main thread: reads the remote config, sets the update flag and item, and
 * readies the interstitial unless the trial check is active. Stops when interrupted.
 */
public final class StartupTask implements Runnable {
    public final MainActivity activity;
    public final SharedPreferences preferences;

    public StartupTask(MainActivity activity, SharedPreferences preferences, int kind, boolean flag) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void run() {
        try {
            RemoteConfig.instance.resolveTeam(activity, "0");
            if (Thread.currentThread().isInterrupted()) return;
            // The remote "exit" value is the newest version code; a newer one offers the update.
            final boolean update = AppConfig.exitCode > activity.versionCode;
            activity.updateAvailable = update;
            preferences.edit().putBoolean("upd", update).apply();
            activity.runOnUiThread(() -> MainActivity.navigationMenu.findItem(R.id.upd_app).setVisible(update));
            if (Thread.currentThread().isInterrupted() || TrialGate.instance.isTrialActive(activity)) return;
            // Keeping the application context means the ad manager holds no reference to this
            // activity.
            InterstitialAdManager.instance.context = activity.getApplicationContext();
            // The remote "adt" value.
            AppConfig.adUnitId = AppConfig.defaultLanguage;
            InterstitialAdManager.instance.loadAd();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
