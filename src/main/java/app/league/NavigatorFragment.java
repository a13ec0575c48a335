/*
 * Shows a web page inside the activity's WebView, built from the url passed in its arguments. On
 * every start it shows an inline offline message, an inline no-information message for an unusable
 * url, or it configures the WebView and loads urlPrefix + url + urlSuffix from AppConfig.
 */
package app.league;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import browser.WebTheme;
import net.NetworkState;
import app.league.TrialGate;

import com.evtavio.ligamx0.R;

public class NavigatorFragment extends Fragment {

    public String url;

    public NavigatorFragment() {
        super();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("param1");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_navigator, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onStart() {
        super.onStart();

        // The WebView is looked up in the activity, not in this fragment's own view, and if it is
        // absent nothing happens.
        WebView browser = getActivity().findViewById(R.id.webview);

        if (browser != null) {
            if(!NetworkState.isOnline(getActivity())) {
                browser.loadData("<html><head><style type='text/css'>body{position: absolute;top: 50%;left: 50%;transform: translateX(-50%) translateY(-50%);}</style></head><body><H2>" + getString(R.string.no_connection) + "</H2></body></html>", "text/html", "UTF-8");
            }else if(url == null || url.length() < 2 || url.startsWith("&")){
                // A url that is null, shorter than two characters or starts with & counts as
                // having nothing to show; for example "&x" shows the no-info page.
                browser.loadData("<html><head><style type='text/css'>body{position: absolute;top: 50%;left: 50%;transform: translateX(-50%) translateY(-50%);}</style></head><body><H2>" + getString(R.string.no_info) + "</H2></body></html>", "text/html", "UTF-8");
            }else{
                // JavaScript dialogs are suppressed, and a plain WebViewClient keeps link
                // navigation inside this WebView instead of handing it to another app.
                browser.setWebChromeClient(new BlockingChromeClient());
                browser.setWebViewClient(new WebViewClient());
                WebSettings settings = browser.getSettings();
                if (settings != null) {
                    settings.setBuiltInZoomControls(true);
                    settings.setUseWideViewPort(true);
                    settings.setDomStorageEnabled(true);
                    // A fixed mobile browser user-agent string replaces the WebView default.
                    settings.setUserAgentString("Mozilla/5.0 (Linux; Android 7.0; 9008D) AppleWebKit/537.36 (KHTML, like Gecko) Brave Chrome/89.0.4389.114 Mobile Safari/537.36");

                    // JavaScript is turned on unless the trial check is active.
                    if (!TrialGate.instance.isTrialActive(i())) {
                        settings.setJavaScriptEnabled(true);
                    }
                    // Force dark is applied only when darkMode is set and the API level is 29 or
                    // higher.
                    if (app.league.AppConfig.darkMode && Build.VERSION.SDK_INT >= 29) {
                        WebTheme.applyDarkMode(settings);
                    }
                }

                // For example, a url of "abc" loads urlPrefix, then abc, then urlSuffix.
                browser.loadUrl(app.league.AppConfig.urlPrefix + url + app.league.AppConfig.urlSuffix);
            }
        }
    }
}
