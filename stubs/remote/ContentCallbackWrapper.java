// Stand-in for the ads SDK binder wrapper around a FullScreenContentCallback.
package remote;

import ads.ContentCallback;

public class ContentCallbackWrapper {
    public final ContentCallback callback;

    public ContentCallbackWrapper(ContentCallback callback) {
        this.callback = callback;
    }
}
