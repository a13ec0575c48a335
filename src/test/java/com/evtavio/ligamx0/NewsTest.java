/*
 * Checks the Spanish and English news lists opened from the drawer. Site pages come from the local
 * test server over http. https is sent to a local port, so those fetches either hang or fail the
 * same way on every machine. rows() renders every adapter position as text, and the tests check
 * the ordering by date, the ad slot, the refresh rule, the link a tap opens and the offline
 * warning.
 */
package com.evtavio.ligamx0;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.widget.ListView;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    static final String MX = "http://www.espn.com.mx/", LIGA = "http://ligamx.net/cancha/centronoticias";

    static String story(String cls, int n, String title) {
        // cls is appended to the base class, so " hasAudio" or " news-feed-story" marks an entry
        // while "" leaves a plain one.
        return "<article class='news-feed-item" + cls + "'><a class='realStory' href='/n/" + n + "'>" + title + "</a></article>";
    }

    static String issued(String date) {
        return "<meta name='DC.date.issued' content='" + date + "T12:00:00Z'>";
    }

    static String li(String title, String date) {
        return "<li><div class='infoReg'><span>" + title + "</span><span>" + date + " hrs.</span></div><a class='loadershow btn-verde' href='/n'>Leer</a></li>";
    }

    // https sites go to a local port, to fail (or hang) alike on every machine.
    static void https(Object port) {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
    }

    @After
    public void noHttps() {
        // Only the host is cleared: with no https.proxyHost, https.proxyPort has no effect.
        System.clearProperty("https.proxyHost");
    }

    static MainActivity tap(String item, boolean online) throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The network is removed after setup but before the tap, so the news load sees the offline
        // state.
        if (!online) shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestSupport.idle(500);
        TestSupport.find(a.getWindow().getDecorView(), item).performClick();
        TestSupport.idle(2000);
        return a;
    }

    static String rows(ListView list) {
        String s = "";
        // Each position is rendered fresh through the adapter with no recycled view, so rows off
        // screen count too. A slot with no text shows as just its index.
        for (int k = 0; k < list.getCount(); k++) s += k + ": " + TestSupport.text(list.getAdapter().getView(k, null, list));
        return s;
    }

    @Test
    public void spanishNewsListsNewestFirstRefreshesOnceAllSitesEndAndOpens() throws Exception {
        // https sites hang until this socket closes.
        try (TestSupport.Server server = new TestSupport.Server();
             ServerSocket slow = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            https(slow.getLocalPort());
            server.page(LIGA, "<div class='notNoticias'><ul>" + li("Toluca presenta refuerzo", "06/01/2026 - 18:30:00")
                    + li("Pumas empata en CU", "04/01/2026 - 20:00:00") + "</ul></div>");
            server.page(MX + "futbol/liga/_/nombre/mex.1/liga-mx", story(" news-feed-story", 11, "América vence a Chivas")
                    + story("", 12, "Cruz Azul golea") + story("", 13, "Nota sin página"));
            server.page(MX + "n/11", issued("2026-01-05"));
            server.page(MX + "n/12", issued("2026-01-03"));
            MainActivity a = tap("News in Spanish", true);
            ListView list = a.findViewById(android.R.id.list);
            String rows = rows(list);
            // Position 4 is the ad slot; an article whose page fails is dated zero and comes last.
            assertTrue(rows, rows.startsWith("0: Toluca presenta refuerzo\nLiga MX | Tuesday, 06 Jan - 18:30\n"
                    + "1: América vence a Chivas\nESPN | Monday, 05 Jan - "));
            assertTrue(rows, rows.contains("2: Pumas empata en CU\nLiga MX | Sunday, 04 Jan - 20:00\n3: Cruz Azul golea\nESPN | Saturday, 03 Jan"));
            // Positions 0 to 3 interleave both sites by date: 06, 05, 04 and 03 Jan. Position 4 is
            // the ad and 5 the undated story, six in all.
            assertTrue(rows, rows.contains("\n4: 5: Nota sin página\nESPN | ") && list.getCount() == 6);

            MenuItem refresh = shadowOf(a).getOptionsMenu().findItem(R.id.action_refresh);
            // While an https site still hangs the load has not ended, so refresh is refused and
            // returns false.
            assertFalse(a.onOptionsItemSelected(refresh));
            slow.close();
            TestSupport.idle(1000);
            // Once the socket closes, those fetches fail, the load ends and refresh is accepted.
            assertTrue(a.onOptionsItemSelected(refresh));
            TestSupport.idle(2000);
            // The Liga MX page is fetched twice: by the first load and by the accepted refresh.
            assertEquals(2, server.requests.stream().filter(LIGA::equals).count());
            assertEquals(rows, rows(list));

            // Position 1 is ESPN story 11; its relative href resolves against the ESPN site.
            list.performItemClick(null, 1, 1);
            Intent page = shadowOf(a).getNextStartedActivity();
            assertEquals(NavigatorActivity.class.getName() + MX + "n/11 News",
                    page.getComponent().getClassName() + page.getStringExtra("URL") + " " + page.getStringExtra("Title"));
        }
    }

    @Test
    public void englishNewsOfflineWarnsAndSkipsAudioEntries() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server()) {
            // https goes to the local http server, which cannot serve it, so those fetches fail
            // instead of hanging.
            https(System.getProperty("http.proxyPort"));
            server.page("http://www.espn.com/soccer/league/_/name/mex.1", story(" hasAudio", 1, "Podcast: week 1")
                    + story("", 2, "Monterrey sign a striker"));
            server.page("http://www.espn.com/n/2", issued("2026-01-05"));
            MainActivity a = tap("News in English", false);
            assertEquals("No internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            String rows = rows(a.findViewById(android.R.id.list));
            // The warning does not stop the load. The hasAudio entry is dropped, which leaves a
            // single row.
            assertTrue(rows, rows.startsWith("0: Monterrey sign a striker\nESPN | Monday, 05 Jan") && !rows.contains("1: "));
        }
    }
}
