// Stand-in for the ads SDK remote interstitial handle: only keeps the callback it is given.
package remote;

public class RemoteAdHandle {
    public ContentCallbackWrapper callback;

    public void setContentCallback(ContentCallbackWrapper callback) {
        this.callback = callback;
    }
}
