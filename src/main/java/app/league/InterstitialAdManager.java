/*
 * Paces full-screen ads through one shared instance. showAd counts clicks and, once AppConfig's
 * pacing rules allow it, registers a FullScreenAdCallback through the ad's remote handle when one
 * is present and then passes the activity to the held ad. loadAd starts a new request and resets
 * the counters. The callback clears ad once it is shown and, for counted clicks, calls loadAd
 * again on dismissal. ad, showCount and lastLoadTime therefore cycle between the two classes.
 */
package app.league;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.qo;

import ads.LoadRequest;
import ads.RequestOptions;
import interstitial.Loader;
import logging.AdLog;
import nav.NavHelper;
import remote.ContentCallbackWrapper;
import remote.RemoteAdHandle;

public final class InterstitialAdManager {
    public qo ad;
    public long lastLoadTime;
    public int showCount;
    public Context context;
    public static final InterstitialAdManager instance = new InterstitialAdManager();
    /**
     * With the default limits of 10, 5 and 4 minutes, the third counted click is skipped. The
     * sixth goes ahead only if more than 240000 ms have passed since loadAd, and the tenth and
     * later go ahead regardless of time. Uncounted calls go straight to the ad.
     */
    public final void showAd(final Activity activity, final boolean countClick) {
        try {
            if (countClick) {
                ++this.showCount;
                // Skips the ad until enough clicks, or enough time, have passed since the last load.
                if (this.showCount < AppConfig.maxAdShows && (this.showCount < AppConfig.adShowThreshold || System.currentTimeMillis() - this.lastLoadTime <= AppConfig.adIntervalMinutes * 60000)) {
                    NavHelper.afterNavigation(activity);
                    return;
                }
            }
            final qo ad = this.ad;
            // When the pacing check passes but no ad is held, neither the ad nor
            // NavHelper.afterNavigation runs.
            if (ad != null) {
                final FullScreenAdCallback callback = new FullScreenAdCallback(this, countClick);
                try {
                    // Declares the RemoteException the remote call may raise.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    final RemoteAdHandle handle = ad.c;
                    if (handle != null) {
                        handle.setContentCallback(new ContentCallbackWrapper(callback));
                    }
                }
                catch (RemoteException ex) {
                    AdLog.warn("#007 Could not call remote method.", ex);
                }
                this.ad.b(activity);
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
        catch (Error error) {
            error.printStackTrace();
        }
    }
    public final void loadAd() {
        final RequestOptions options = new RequestOptions(3);
        final LoadRequest request = new LoadRequest(options);
        // The timestamp and counter are reset when the request starts, not when it completes, so
        // showAd measures its interval from the request.
        this.lastLoadTime = System.currentTimeMillis();
        this.showCount = 0;
        Loader.load(this.context, AppConfig.adUnitId, request, new AdLoadCallback(this));
    }
}
