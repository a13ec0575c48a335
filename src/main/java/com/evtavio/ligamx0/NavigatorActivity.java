/*
 * Shows the page from the URL extra inside a WebView owned by WebFragment, with the Title extra as
 * the screen title. Back steps through the WebView history before leaving, and the home button
 * shows an interstitial for the activity stored in host before finishing. When offline,
 * WebFragment shows an inline message. Otherwise it records its activity in host, shows an
 * interstitial, configures the WebView and loads the URL.
 */
package com.evtavio.ligamx0;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bar.AppBar;

import base.HostActivity;

import browser.WebTheme;

import app.league.AppConfig;
import app.league.InterstitialAdManager;
import app.league.TrialGate;

import net.NetworkState;

/*
 * shows the page given in the "URL" extra in a web view fragment
 */

public class NavigatorActivity extends HostActivity {
    /**
     * Set by WebFragment when an online page loads, and used for the ad on home-up; cleared when
     * that activity is destroyed.
     */
    public static HostActivity host;

    @Override
    public final void onBackPressed() {
        // Back returns to the previous web page when there is one. When there is none, when the
        // content is not a WebFragment, or when it has no WebView yet, normal back handling runs.
        Fragment frag=getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (!(frag instanceof WebFragment)) {
            super.onBackPressed();
            return;
        }
        WebView webView=((WebFragment) frag).webView;
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBar f = getSupportActionBar();
        if (f != null) f.setDisplayHomeAsUpEnabled(true);
        Intent intent=getIntent();
        setTitle(intent.getStringExtra("Title"));
        // The URL goes into fragment arguments only on a fresh start; a restored fragment keeps
        // the arguments it was saved with.
        if (savedInstanceState==null) {
            String row = intent.getStringExtra("URL");
            WebFragment f2 = new WebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("URL", row);
            f2.setArguments(bundle);
            FragmentManager fm=getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(android.R.id.content, f2, null);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public final void onDestroy() {
        // A finished activity is not kept for the next page's ad.
        if (host == this) host = null;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // host is whatever the last online page load stored, or null when none is set, and it is
        // passed to showAd as it is.
        case android.R.id.home: InterstitialAdManager.instance.showAd(host,true);
            finish();return true;
        default: return super.onOptionsItemSelected(item);
        }
    }


    public static class WebFragment extends Fragment {
        public WebView webView;

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
            return inflater.inflate(R.layout.activity_navigator, container, false);
        }

        @Override
        public final void onActivityCreated() {
            super.onActivityCreated();
            Bundle bundle;
            // Missing arguments, a missing URL or a missing webview view leave the fragment blank.
            if ((bundle=getArguments())==null) return;
            String url = bundle.getString("URL");
            if (url==null) return;
            webView = getActivity().findViewById(R.id.webview);
            if (webView == null) return;
            // Offline, a centred no_connection message is loaded from inline HTML, with no ad and
            // host left unchanged.
            if (!NetworkState.isOnline(getActivity())) {
                String webContent = "<html><head>" +
                        "<style type='text/css'>body{position: absolute;top: 50%;left: 50%;transform: translateX(-50%) translateY(-50%);}</style>" +
                        "</head><body><H2>" + getString(R.string.no_connection) + "</H2></body></html>";
                webView.loadData(webContent, "text/html", "UTF-8");
                return;
            }
            // host is set before the ad so the home button can use the same activity later.
            HostActivity host = NavigatorActivity.host = getActivity();
            InterstitialAdManager.instance.showAd(host,true);
            webView.setWebChromeClient(new WebChromeClient());
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setBuiltInZoomControls(true);
                settings.setUseWideViewPort(true);
                settings.setDomStorageEnabled(true);
                // JavaScript stays off while the trial gate reports an active trial.
                if (!TrialGate.instance.isTrialActive(i()))
                    settings.setJavaScriptEnabled(true);
                // Dark rendering is applied only in dark mode and on API 29 and later.
                if (AppConfig.darkMode && Build.VERSION.SDK_INT >= 29) WebTheme.applyDarkMode(settings);
            }
            webView.loadUrl(url);
        }
    }
}
