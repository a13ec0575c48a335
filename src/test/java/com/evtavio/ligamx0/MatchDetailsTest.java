/*
 * Checks the match details screen opened from a row of today's matches. Rows are found by their
 * MatchClickListener, and a tap is completed by hand: the intent Robolectric records is used to
 * build MatchDetailsActivity. The tests cover the news and info tabs, the web view's address or
 * inline page, the news feed served by the local test server and its cached copy, and a match
 * whose teams are outside the team list.
 */
package com.evtavio.ligamx0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import app.league.MatchClickListener;
import app.league.MatchDetailsFragment;
import app.league.NewsFeedTask;
import app.tasks.TaskRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {
    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    static final String RSS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>Noticias</title>"
            + "<item><title>América gana el clásico - El Diario</title><link>http://news.example.com/a1</link>"
            + "<pubDate>Tue, 15 Dec 2026 12:00:00 GMT</pubDate><source url=\"http://diario.example.com\">El Diario</source></item>"
            + "<item><title>Chivas prepara el partido - Récord</title><link>http://news.example.com/a2</link>"
            + "<pubDate>Mon, 14 Dec 2026 12:00:00 GMT</pubDate><source url=\"http://record.example.com\">Récord</source></item>"
            + "</channel></rss>";

    /**
     * Collects, parent before children, every view whose click listener is a MatchClickListener,
     * so the list order follows the rows on screen.
     */
    private static void matchRows(View v, List<View> out) {
        if (shadowOf(v).getOnClickListener() instanceof MatchClickListener) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) matchRows(((ViewGroup) v).getChildAt(i), out);
    }

    /** Starts the app on today's matches; rows 0..3: Monterrey-Toluca (with info), América-Guadalajara, Tigres-Cruz Azul, Mexico-USA. */
    private static MainActivity today(List<View> rows) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // USA is in the last row, so waiting for it means the whole list is built.
        TestSupport.await(main.getWindow().getDecorView(), "USA");
        matchRows(main.getWindow().getDecorView(), rows);
        assertEquals(4, rows.size());
        return main;
    }

    /** Taps the match row and opens the details screen it asks for. */
    private static MatchDetailsActivity tap(MainActivity main, View row) throws Exception {
        row.performClick();
        // The tap only records the intent instead of starting an activity, so the details activity
        // is built from that intent here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        MatchDetailsActivity details = Robolectric.buildActivity(MatchDetailsActivity.class, intent).setup().get();
        TestSupport.idle(1500);
        return details;
    }

    @Test
    public void tapOnAMatchOpensNewsAndInfoTabsAndTheInfoPageLoadsItsAddress() throws Exception {
        List<View> rows = new ArrayList<>();
        MatchDetailsActivity details = tap(today(rows), rows.get(0));
        View tabs = details.findViewById(R.id.tabs);
        assertEquals("News\nMatch details\n", TestSupport.text(tabs));
        WebView web = details.findViewById(R.id.webview);
        // The info page is the second tab, so its web view starts hidden behind the news page.
        assertFalse(web.isShown());
        TestSupport.find(tabs, "Match details").performClick();
        assertEquals(1, ((ViewPager) details.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(web.isShown());
        assertEquals("http://matches.example.com/match/48213/details", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void newsPageListsTheFeedItemsAndATapOpensTheItemsLink() throws Exception {
        List<View> rows = new ArrayList<>();
        MainActivity main = today(rows);
        try (TestSupport.Server server = new TestSupport.Server()) {
            // news.google.com goes to the local server too, which cannot tunnel https: the page's own fetch fails.
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", System.getProperty("http.proxyPort"));
            MatchDetailsActivity details = tap(main, rows.get(1));
            View screen = details.getWindow().getDecorView();
            assertNull(TestSupport.find(screen, "Récord"));
            // The same RSS the page asks Google News for, served over http to the page's own feed task.
            server.page("http://news.example.com/rss", RSS, "application/xml; charset=UTF-8");
            // The task is built with the fragment's own feedKey, so its result lands where the
            // news page reads from.
            NewsFeedTask feed = new NewsFeedTask(details, MatchDetailsFragment.feedKey, "http://news.example.com/rss");
            feed.userAgent = "test";
            TaskRunner.execute(feed);
            TestSupport.await(screen, "Récord");
            // Spaces before line breaks are dropped, so the expected text does not depend on them.
            String text = TestSupport.text(screen).replace(" \n", "\n");
            // Each title loses its " - source" suffix, the source gets its own line, and each
            // pubDate shows as dd/MM/yyyy.
            assertTrue(text, text.contains("América gana el clásico\nEl Diario\n15/12/2026\nChivas prepara el partido\nRécord\n14/12/2026\n"));
            ((View) TestSupport.find(screen, "Récord").getParent().getParent()).performClick();
            Intent link = shadowOf(details).getNextStartedActivity();
            assertEquals(NavigatorActivity.class.getName(), link.getComponent().getClassName());
            assertEquals("http://news.example.com/a2", link.getStringExtra("URL"));

            // Opened again without a reachable feed, the page shows the cached items.
            details = tap(main, rows.get(1));
            text = TestSupport.text(details.getWindow().getDecorView()).replace(" \n", "\n");
            assertTrue(text, text.contains("Chivas prepara el partido\nRécord\n14/12/2026\n"));
        } finally {
            // Cleared in finally, so a failed assertion cannot leave https routed to the local
            // server for later tests.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    @Test
    public void matchWithoutInfoShowsNoInfoAndUnknownTeamsLeaveTheScreenEmpty() throws Exception {
        List<View> rows = new ArrayList<>();
        MainActivity main = today(rows);
        MatchDetailsActivity details = tap(main, rows.get(2));
        // Row 2 is Tigres-Cruz Azul. Its web view gets an inline page, not an address.
        String page = shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadData().data;
        assertTrue(page, page.contains("No information available"));

        // Row 3 is Mexico-USA, teams outside the team list. The activity stays open but builds
        // neither tabs nor web view.
        details = tap(main, rows.get(3));
        assertFalse(details.isFinishing());
        assertEquals("", TestSupport.text(details.findViewById(R.id.tabs)));
        assertNull(details.findViewById(R.id.webview));
    }
}
