/*
 * Checks the match lists: today's matches from mtct.dat, and a competition's rounds opened from
 * the drawer or from a header. ligaData() writes the config and the round files into the files
 * directory before the activity starts, so every load reads those files. Helpers then press the
 * round buttons, the refresh item and touch gestures, and read back the round title or the screen
 * text. Static config and state are cleared both before and after each test.
 */
package com.evtavio.ligamx0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.league.AppConfig;
import app.league.AppState;
import app.league.RemoteConfig;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MatchesTest {
    static String gmt(String pattern, int days) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The long constant keeps days times a day's milliseconds from overflowing int. For
        // example, days = -1 gives yesterday in GMT.
        return f.format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    static void write(String name, String body) throws Exception {
        // Writes UTF-8 into the app's files directory, replacing any file of the same name.
        try (FileOutputStream out = new FileOutputStream(RuntimeEnvironment.getApplication().getFilesDir() + "/" + name)) {
            out.write(body.getBytes("UTF-8"));
        }
    }

    /** As in a new process: no data cached from another test. */
    @Before
    @After
    public void freshProcess() {
        // Runs after each test as well as before it, because Robolectric keeps these static fields
        // from one test to the next.
        RemoteConfig.instance.rawData = null;
        RemoteConfig.instance.teamNames = null;
        AppState.ownerName = null;
        AppConfig.serieASlot = AppConfig.serieBSlot = 1;
    }

    /** Liga MX: three rounds, one date passed; round 2 has an undated match and three today. */
    static void ligaData() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("fv", 0x13).commit();
        // The \A delimiter makes the whole asset one token. It is written back behind a prefix
        // whose dates run from yesterday to tomorrow.
        String aws = new Scanner(app.getAssets().open("aws.dat"), "UTF-8").useDelimiter("\\A").next();
        write("aws.dat", "#data#" + gmt("ddMMyyyy", -1) + "@" + gmt("ddMMyyyy", 1) + "#rnd#3" + aws);
        // Each round file gets one match with TBD in place of a date.
        for (int r = 1; r <= 3; r++) write("m14_" + r + ".dat", "TBD@Home" + r + "@1-0@Away" + r + "@1@@@0\n");
        String now = gmt("yyyyMMddHHmm", 0) + "@0@-@1@0@@@0\n";
        // Round 2 is written again after the loop: its undated match, then three matches timed
        // now. This is why that round's screen scrolls down below the undated row.
        write("m14_2.dat", "TBD@Home2@1-0@Away2@1@@@0\n" + now + now + now);
    }

    static MainActivity start() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle(2500);
        return a;
    }

    static void drawer(MainActivity a, int title) throws Exception {
        ((DrawerLayout) a.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        TestSupport.idle(100);
        TestSupport.find(a.findViewById(R.id.nav_view), a.getString(title)).performClick();
        TestSupport.idle(2500);
    }

    static String screen(Activity a) {
        return TestSupport.text(a.getWindow().getDecorView());
    }

    static String click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        TestSupport.idle(800);
        return round(a);
    }

    static String round(Activity a) {
        return ((TextView) a.findViewById(R.id.round)).getText().toString();
    }

    /** A fling from fromX to toX (parts of the width), or a double tap when fromX is -1. */
    static String touch(MainActivity a, float fromX, float toX) throws Exception {
        int w = a.getResources().getDisplayMetrics().widthPixels;
        long t = SystemClock.uptimeMillis();
        // The action codes are MotionEvent's: 0 down, 1 up, 2 move. A double tap is down, up,
        // down, up; a fling is down, move, up.
        int[] actions = fromX < 0 ? new int[] {0, 1, 0, 1} : new int[] {0, 2, 1};
        for (int i = 0; i < actions.length; i++) {
            // A fling's x moves linearly from fromX to toX of the width, so on a 1000 px screen
            // 0.8 to 0.2 gives 800, 500, 200. A double tap stays at the centre.
            float x = fromX < 0 ? w / 2 : w * (fromX + (toX - fromX) * i / (actions.length - 1));
            // Events are 50 ms apart at y 300, and all share down time t.
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], x, 300, 0));
        }
        TestSupport.idle(1500);
        return round(a);
    }

    @Test
    public void todaysListShowsTheMtctDataInFilesAndAHeaderOpensThatCompetition() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server()) {
            ligaData();
            String now = gmt("yyyyMMddHHmm", 0);
            // a match of this date a year ago comes first: not today's, so the list scrolls past it
            String yearAgo = (Integer.parseInt(now.substring(0, 4)) - 1) + now.substring(4);
            write("mtct.dat", "#version#0#mtct#^" + yearAgo + "@Puebla@-@León@1@@@0@a@1\n"
                    + now + "@3@2-1@6@3@@4-2@3@x@1\n"
                    + now + "@Atlas@-@Necaxa@Estadio Jalisco@@@Canal 7@a@2\n"
                    + now + "@Juárez@-@Mazatlán@1@@@0@f@1\n" + now + "@Mexico@-@USA@1@@@2@z@Friendly\n");
            MainActivity a = start();
            assertTrue(a.findViewById(R.id.scrollView).getScrollY() > 0);
            String s = screen(a);
            for (String t : new String[] {"CONCACAF Champions Cup", "Monterrey", "Toluca", "2 - 1", "(Pen.: 4-2)",
                    "ESPN", "Liga MX", "Atlas", "Necaxa", "Canal 7", "Friendly", "USA"})
                assertTrue(t + " in " + s, s.contains(t));
            assertTrue(s, s.matches("(?s).*\n\\w+ \\d\\d/\\d\\d/\\d{4}\n.*\n\\d\\d:\\d\\d - Estadio BBVA\n.*"));
            // femenil is not among the competitions shown by default
            assertFalse(s, s.contains("Juárez"));
            // The score's parent row holds it between two image views, the teams' logo slots.
            TableRow logos = (TableRow) TestSupport.find(a.getWindow().getDecorView(), "2 - 1").getParent();
            assertTrue(logos.getChildAt(0) instanceof ImageView && logos.getChildAt(2) instanceof ImageView);

            TestSupport.find(a.getWindow().getDecorView(), "Liga MX").performClick();
            // The header tap only records the intent; the competition activity is built from it
            // here.
            ActivityController<Matches2Activity> c = Robolectric.buildActivity(Matches2Activity.class,
                    shadowOf(a).getNextStartedActivity()).setup();
            TestSupport.idle(2500);
            assertTrue(screen(c.get()), screen(c.get()).contains("Home2"));
            assertEquals("Round 1", click(c.get(), R.id.previous_round));
            // turned: the round buttons still work
            c.recreate();
            TestSupport.idle(2500);
            assertEquals("Round 3", click(c.get(), R.id.next_round));
        }
    }

    @Test
    public void matchesTabOpensOnTheRoundItsDatesGiveAndStepsWithinItsCount() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server()) {
            ligaData();
            MainActivity a = start();
            drawer(a, R.string.serieA);
            assertEquals("Round 2", round(a));
            assertTrue(screen(a), screen(a).contains("Home2"));
            // scrolled to today's date, below the undated match
            assertTrue(a.findViewById(R.id.scrollView).getScrollY() > 0);
            assertEquals("Round 3", click(a, R.id.next_round));
            // Round 3 is the last of three, so next stays there; below, previous stops the same
            // way at round 1.
            assertEquals("Round 3", click(a, R.id.next_round));
            assertEquals("Round 2", click(a, R.id.previous_round));
            assertEquals("Round 1", click(a, R.id.previous_round));
            assertEquals("Round 1", click(a, R.id.previous_round));
            // A right-to-left fling moves to the next round, and left-to-right moves back to the
            // previous one.
            assertEquals("Round 2", touch(a, 0.8f, 0.2f));
            assertEquals("Round 1", touch(a, 0.2f, 0.8f));
        }
    }

    @Test
    public void refreshAndDoubleTapReloadAndARoundWithoutDataIsEmpty() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server()) {
            ligaData();
            MainActivity a = start();
            drawer(a, R.string.serieA);
            // The round file changes under the open screen, and only the refresh item brings the
            // change in.
            write("m14_2.dat", "TBD@Newer@-@Data@1@@@0\n");
            a.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
            TestSupport.idle(1500);
            assertTrue(screen(a), screen(a).contains("Newer"));
            assertEquals("Round 1", click(a, R.id.previous_round));
            // a double tap reloads the competition on the round its dates give
            assertEquals("Round 2", touch(a, -1, 0));

            // no round dates and no round files: round 1, nothing listed
            drawer(a, R.string.serieB);
            assertEquals("Round 1", round(a));
            ViewGroup list = a.findViewById(R.id.scrollView);
            // The scroll view's single child holds the rows; with no data it has none.
            assertEquals(0, ((ViewGroup) list.getChildAt(0)).getChildCount());
        }
    }
}
