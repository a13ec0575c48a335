/*
 * Robolectric tests of live scores on today's matches. start writes a schedule file with one match
 * now and one two days ahead. The local TestSupport.Server answers the feed URL with scripts built
 * by feed, and poll advances the main looper by 30 seconds so the scheduled refresh runs. The
 * tests check that a running match shows the feed's score and minute, moves on, and stops at full
 * time. They also check that pausing stops the requests and that rows keep their own data when the
 * feed has no page.
 */
package com.evtavio.ligamx0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import app.league.AppState;
import app.league.ScoreBoard;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveScoresTest {
    /**
     * The feed address the server answers for; the app requests it on each poll.
     */
    static final String FULL = "http://www.scorestime.com/ajaxcurrent.php";

    /** The feed's script: 19 fields per match, given as {id, home, away, status, home goals, away goals}. */
    static String feed(String[]... matches) {
        // For {"7","America","Guadalajara","67","2","1"} the values go to slots 0, 1, 2, 7, 11 and
        // 12 of 19 and the rest stay empty. All fields are quoted inside one Array(...) call, and
        // several matches share that call separated by commas.
        StringJoiner s = new StringJoiner(",", "var xgame=new Array();xgame[1]=Array(", ");");
        for (String[] m : matches) {
            String[] f = new String[19];
            Arrays.fill(f, "");
            f[0] = m[0]; f[1] = m[1]; f[2] = m[2]; f[7] = m[3]; f[11] = m[4]; f[12] = m[5];
            s.add('"' + String.join("\",\"", f) + '"');
        }
        return s.toString();
    }

    @Before
    public void freshProcess() {
        // The state is static; a new process has read no data, no feed and has no pending poll.
        AppState.ownerName = null;
        ScoreBoard.fetchTbl = null;
        ScoreBoard.pending = false;
        ScoreBoard.lastFetchReq = ScoreBoard.lastFetchTime = 0;
        // lastRequestMillis starts at now, which gives the minute-step test a known base to set
        // back.
        ScoreBoard.lastRequestMillis = System.currentTimeMillis();
    }

    /** Starts the app on today's matches: América - Guadalajara now (1-1), Monterrey - Toluca in two days. */
    static ActivityController<MainActivity> start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("fv", 0x13).commit();
        // Dates are written in GMT as yyyyMMddHHmm, so in any local zone the first match falls now
        // and the second 2 × 86400000 ms, that is two days, later.
        SimpleDateFormat gmt = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        long now = System.currentTimeMillis();
        try (FileOutputStream out = new FileOutputStream(app.getFilesDir() + "/mtct.dat")) {
            out.write(("#version#0#mtct#^" + gmt.format(new Date(now)) + "@0@1-1@1@0@@@0@a@2\n"
                    + gmt.format(new Date(now + 2 * 86400000L)) + "@3@-@6@3@@@3@x@1\n").getBytes("UTF-8"));
        }
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Three seconds of idling gives the start-up work and the first poll time to finish.
        TestSupport.idle(3000);
        return c;
    }

    /** Lets 30 s pass on the looper (the next poll) and the poll finish. */
    static void poll() throws InterruptedException {
        // Advancing the main looper's clock by 30 seconds runs the refresh posted with that delay.
        // The one second of idling then lets its background fetch finish and post its results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TestSupport.idle(1000);
    }

    @Test
    public void todaysRunningMatchShowsTheFeedUntilFullTime() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server()) {
            String running = feed(new String[]{"7", "America", "Guadalajara", "67", "2", "1"},
                    new String[]{"8", "Monterrey", "Toluca", "30", "1", "0"});
            server.page(FULL, running);
            View screen = start().get().getWindow().getDecorView();
            TextView score = TestSupport.await(screen, "2 - 1");
            assertNotNull(TestSupport.text(screen), score);
            // The feed status 67 is shown as minute 22 of the second half, next to the venue from
            // the schedule.
            assertTrue(TestSupport.text(screen).contains("22' 2nd half - Estadio Azteca"));
            // Only today's date group is live: the match in two days keeps its data.
            assertNull(TestSupport.find(screen, "1 - 0"));

            poll();
            // A live score gets a pulsing animation.
            assertNotNull(score.getAnimation());
            // A minute passes (the clock of the last step set back): the shown minute moves on.
            // The step is made on the next poll and shown from the one after.
            ScoreBoard.lastRequestMillis -= 60000;
            poll();
            poll();
            assertTrue(TestSupport.text(screen), TestSupport.text(screen).contains("23' 2nd half - Estadio Azteca"));

            // Five minutes on, the feed says full time: FT is shown, the pulse and the polling stop.
            server.page(FULL, feed(new String[]{"7", "America", "Guadalajara", "FT", "3", "1"}));
            // Zeroing the fetch times lets the next poll fetch the changed page.
            ScoreBoard.lastFetchReq = ScoreBoard.lastFetchTime = 0;
            poll();
            assertEquals("3 - 1", score.getText().toString());
            assertTrue(TestSupport.text(screen).contains("Full time - Estadio Azteca"));
            assertNull(score.getAnimation());
            // After full time no refresh stays posted on ScoreBoard.handler.
            assertFalse(ScoreBoard.handler.hasCallbacks(ScoreBoard.refreshTask));
        }
    }

    @Test
    public void pausingTheScreenStopsThePolling() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server()) {
            server.page(FULL, feed(new String[]{"7", "America", "Guadalajara", "67", "2", "1"}));
            ActivityController<MainActivity> c = start();
            // Polling is scheduled as soon as the app has started.
            assertTrue(ScoreBoard.handler.hasCallbacks(ScoreBoard.refreshTask));
            c.pause();
            int asked = server.requests.size();
            // The fetch times are cleared so a poll could ask again, yet while paused the request
            // count must not grow.
            ScoreBoard.lastFetchReq = ScoreBoard.lastFetchTime = 0;
            poll();
            poll();
            assertEquals(asked, server.requests.size());
        }
    }

    @Test
    public void withoutAFeedTheRowsKeepTheirData() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server()) {
            View screen = start().get().getWindow().getDecorView();
            poll();
            String text = TestSupport.text(screen);
            // The feed was requested even though the server has no page for it.
            assertTrue(text, server.requests.contains(FULL));
            assertNotNull(text, TestSupport.find(screen, "1 - 1"));
            // Without a feed, the status line shows a time of the form HH:MM before the venue.
            assertTrue(text, text.matches("(?s).*\\n\\d\\d:\\d\\d - Estadio Azteca\\n.*"));
        }
    }
}
