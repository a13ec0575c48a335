// Stand-in for the ads SDK FullScreenContentCallback.
package ads;

public class ContentCallback {
    public void onDismissed() {
    }

    public void onShown() {
    }
}
