// Stand-in for the ads SDK WebView URL call: the request parameters, the WebView and the base URL.
package app.web;

import android.webkit.WebView;

import data.MatchViews;

public class BaseCall {
    public MatchViews requestParams;
    public WebView webView;
    public String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }
}
