/*
 * Callback for one full-screen ad display. When the ad is shown, it clears the manager's ad so
 * that ad is not shown again. On dismissal, it asks the manager to load a new ad only if
 * reloadOnDismiss was set.
 */
package app.league;

import ads.ContentCallback;

public final class FullScreenAdCallback extends ContentCallback {
    public final boolean reloadOnDismiss;
    public final InterstitialAdManager owner;
    @Override
    public final void onDismissed() {
        if (this.reloadOnDismiss) {
            this.owner.loadAd();
        }
    }
    public FullScreenAdCallback(final InterstitialAdManager owner, final boolean reloadOnDismiss) {
        super();
        this.owner = owner;
        this.reloadOnDismiss = reloadOnDismiss;
    }
    @Override
    public final void onShown() {
        this.owner.ad = null;
    }
}
