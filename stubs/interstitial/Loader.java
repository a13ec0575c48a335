// Stand-in for the ads SDK InterstitialAd.load: loads nothing and reports a failed load at once.
package interstitial;

import android.content.Context;

import ads.LoadRequest;
import g3.LoadCallback;
import w2.LoadError;

public final class Loader {
    public static void load(Context context, String adUnitId, LoadRequest request, LoadCallback callback) {
        // Fails at once; the SDK loads asynchronously.
        callback.onLoadFailed(new LoadError());
    }
}
