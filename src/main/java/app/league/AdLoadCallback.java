/*
 * Records the result of an ad load on the shared InterstitialAdManager. Success stores the loaded
 * object, cast to qo, as its ad, and failure clears the ad to null.
 */
package app.league;

import com.google.android.gms.internal.ads.qo;
import g3.LoadCallback;
import w2.LoadError;

public final class AdLoadCallback extends LoadCallback {
  public final InterstitialAdManager holder;

  public AdLoadCallback(InterstitialAdManager holder) {
    this.holder = holder;
  }

  @Override
  public final void onLoadFailed(LoadError err) {
    holder.ad = null;
  }

  @Override
  public final void onLoadSucceeded(Object obj) {
    holder.ad = (qo) obj;
  }
}
