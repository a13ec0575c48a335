// Stand-in for the ads SDK AdRequest.
package ads;

public class LoadRequest {
    public LoadRequest(RequestOptions options) {
    }
}
