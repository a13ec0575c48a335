// Stand-in for the ads SDK InterstitialAdLoadCallback.
package g3;

import w2.LoadError;

public class LoadCallback {
    public void onLoadFailed(LoadError error) {
    }

    public void onLoadSucceeded(Object ad) {
    }
}
