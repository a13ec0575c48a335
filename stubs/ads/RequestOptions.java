// Stand-in for the ads SDK AdRequest.Builder.
package ads;

public class RequestOptions {
    public RequestOptions(int kind) {
    }
}
