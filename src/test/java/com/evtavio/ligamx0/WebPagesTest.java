/*
 * Drives the app under Robolectric to check which pages NavigatorActivity loads, how it handles
 * back presses and how it behaves offline. Every test starts from cleared statics; open builds a
 * NavigatorActivity from a captured intent, and web returns its WebView's shadow, which records
 * loaded URLs, data and goBack calls instead of showing anything.
 */
package com.evtavio.ligamx0;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    static NavigatorActivity open(Intent intent) {
        return Robolectric.buildActivity(NavigatorActivity.class, intent).setup().get();
    }

    static ShadowWebView web(NavigatorActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview));
    }

    @Test
    public void teamNamesAndLogosOpenWikipediaAndAHeaderOpensItsCompetition() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the data to show "USA"; the back press then closes the drawer that the first
        // start opens, as in StartApp.
        TestSupport.await(a.getWindow().getDecorView(), "USA");
        a.onBackPressed();
        View today = a.getWindow().getDecorView();
        TestSupport.find(today, "América").performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // exactly once, in order.
        NavigatorActivity page = open(shadowOf(a).getNextStartedActivity());
        assertEquals("Club América", page.getTitle().toString());
        assertEquals("https://es.wikipedia.org/wiki/Club_América", web(page).getLastLoadedUrl());
        // The logo left of the first score is Monterrey's.
        ((ViewGroup) TestSupport.find(today, "1 - 1").getParent()).getChildAt(0).performClick();
        Intent logo = shadowOf(a).getNextStartedActivity();
        assertEquals("https://es.wikipedia.org/wiki/Club_de_Fútbol_Monterrey", logo.getStringExtra("URL"));
        assertEquals("Club de Fútbol Monterrey", logo.getStringExtra("Title"));

        TestSupport.find(today, "Liga MX").performClick();
        // The header's intent starts the tabbed screen, whose table fills in later, so the test
        // polls for a team name.
        Matches2Activity tabs = Robolectric.buildActivity(Matches2Activity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TestSupport.await(tabs.getWindow().getDecorView(), "Pumas UNAM");
        String screen = TestSupport.text(tabs.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Standings") && screen.contains("Pumas UNAM"));
        assertTrue(tabs.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void offlineShowsNoConnectionAndBackWalksTheHistoryFirst() {
        Intent intent = new Intent().putExtra("URL", "http://www.espn.com/s/2");
        NavigatorActivity page = open(intent);
        web(page).pushEntryToHistory("http://www.espn.com/s/2");
        web(page).pushEntryToHistory("http://www.espn.com/s/3");
        // With two history entries, the first back press calls goBack and keeps the activity; the
        // second finds no earlier page and finishes it.
        page.onBackPressed();
        assertEquals(1, web(page).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // Set before the second page opens, so that page sees no network and shows the message
        // through loadData instead of loading the URL.
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowWebView offline = web(open(intent));
        assertNull(offline.getLastLoadedUrl());
        assertTrue(offline.getLastLoadData().data, offline.getLastLoadData().data.contains("No internet connection"));
    }
}
