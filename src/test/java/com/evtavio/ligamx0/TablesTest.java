/*
 * Checks a competition's tabs. open() waits for earlier loads, starts MainActivity and picks the
 * competition from the drawer. tab() and page() then poll the tab container until the wanted text
 * shows and the spinner is gone, reading cells joined by '|'. readable() checks cell colours. The
 * config the tables come from is static, so it is dropped after each test. The refresh test edits
 * aws.dat and backdates the last fetch, so the refresh item rebuilds the table from the file.
 */
package com.evtavio.ligamx0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import app.league.RemoteConfig;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** A competition's tabs from the drawer: standings, relegation, scorers, groups and the refresh item. */
@RunWith(RobolectricTestRunner.class)
public class TablesTest {
    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    private static MainActivity open(String competition) throws Exception {
        settle(); // earlier tests' loads end first
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle(1000);
        TestSupport.find(a.findViewById(R.id.nav_view), competition).performClick();
        TestSupport.idle(1500);
        return a;
    }

    /** Taps the tab and returns its page's text, '|' between the cells, once it shows want. */
    private static String tab(MainActivity a, String tab, String want) throws Exception {
        TestSupport.find(a.findViewById(R.id.tabs), tab).performClick();
        return page(a, want);
    }

    private static String page(MainActivity a, String want) throws Exception {
        String s = "";
        // Polls at most 80 times, 250 ms apart (20 s), until want shows and the spinner is gone. A
        // page that shows want while still loading keeps polling.
        for (int t = 0; t < 80 && !(s.contains(want) && !spinner(a)); t++) {
            TestSupport.idle(250);
            s = TestSupport.text(a.findViewById(R.id.tab_container)).replace('\n', '|');
        }
        // If time runs out with the spinner still up, the test fails here instead of on the text.
        assertFalse("spinner left on", spinner(a));
        return s;
    }

    /** Lets the running loads end: offline, each logo view holds a pool thread for up to 10 s. */
    private static void settle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits, for up to the same 20 s, while the shared AsyncTask pool still has busy threads.
        for (int t = 0; t < 80 && pool.getActiveCount() > 0; t++) TestSupport.idle(250);
    }

    private static boolean spinner(MainActivity a) {
        return a.findViewById(R.id.ProgressBar).getVisibility() == View.VISIBLE;
    }

    /** The cell's text colour differs from its row's background. */
    private static void readable(MainActivity a, String cell) {
        TextView v = TestSupport.find(a.findViewById(R.id.tab_container), cell);
        // The row's background must be a ColorDrawable; any other background throws here instead
        // of comparing.
        int row = ((ColorDrawable) ((View) v.getParent()).getBackground()).getColor();
        assertNotEquals(cell, row, v.getCurrentTextColor());
    }

    @Test
    public void leagueShowsStandingsRelegationAndScorers() throws Exception {
        MainActivity a = open("Liga MX");
        assertEquals("Matches\nStandings\nRelegation\nScorers\n", TestSupport.text(a.findViewById(R.id.tabs)));
        String s = tab(a, "Standings", "P: played");
        // The leading '|' is an empty first header cell above the position numbers.
        assertTrue(s, s.startsWith("|Club|P|W|D|L|GF|GA|GD|Pts|1.|Monterrey|2|1|0|1|4|2|2|3|2.|Tigres UANL|"));
        assertTrue(s, s.contains("|8.|Pachuca|2|0|1|1|1|4|-3|1|P: played"));
        readable(a, "Club");
        readable(a, "Monterrey");
        s = tab(a, "Relegation", "1.3725");
        // Ratio is points over played to four places: 112 / 51 = 2.19607... shows as 2.1961.
        assertTrue(s, s.startsWith("Club|Points|Played|Ratio|1|América|112|51|2.1961|2|Monterrey|"));
        // Pachuca comes last: 70 / 51 = 1.37254... shows as 1.3725.
        assertTrue(s, s.endsWith("|8|Pachuca|70|51|1.3725|"));
        readable(a, "Ratio");
        readable(a, "América");
        s = tab(a, "Scorers", "Óscar Luna");
        // A goal count shows only on the first player with that count. Jorge Salas at 2, and the
        // three after Luis Ortega at 1, have an empty first cell.
        assertEquals("Goals|Player||Club|2|Carlos Medina|Monterrey||Jorge Salas|Tigres UANL|1|Luis Ortega|Guadalajara"
                + "||Andrés Vega|Cruz Azul||Iván Rojas|Pumas UNAM||Óscar Luna|Toluca|", s);
        readable(a, "Goals");
        readable(a, "Carlos Medina");
    }

    @Test
    public void cupShowsEachGroupUnderItsHeader() throws Exception {
        MainActivity a = open("Copa MX");
        assertEquals("Matches\nGroups\nStandings\nScorers\n", TestSupport.text(a.findViewById(R.id.tabs)));
        String s = tab(a, "Groups", "P: played");
        // Each group opens with its header and an empty cell before its own column headers.
        assertTrue(s, s.startsWith("Group 1||Club|P|W|D|L|GF|GA|GD|Pts|1.|América|1|1|0|0|2|0|2|3|2.|Cruz Azul|"));
        assertTrue(s, s.contains("|4.|Pumas UNAM|1|0|0|1|0|2|-2|0|Group 2||Club|P|W|D|L|GF|GA|GD|Pts|1.|Tigres UANL|"));
        assertTrue(s, s.contains("|4.|Guadalajara|1|0|0|1|0|1|-1|0|P: played"));
        readable(a, "Group 2");
    }

    @After
    public void forgetTheChangedConfig() {
        // The config is static; the next test starts as a new process would.
        RemoteConfig.instance.rawData = null;
        RemoteConfig.instance.teamNames = null;
    }

    @Test
    public void refreshRebuildsTheTableFromChangedConfig() throws Exception {
        MainActivity a = open("Liga MX");
        assertTrue(tab(a, "Standings", "P: played").contains("|1.|Monterrey|"));
        // the config now carries serie_A's standings ("std" + 'a'); it is read again after 30 s
        String aws = new String(a.getAssets().open("aws.dat").readAllBytes(), StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(a.getFilesDir() + "/aws.dat")) {
            // Each line is one row: position, team, then P W D L GF GA GD Pts. Team 7 shows as
            // Pachuca and 0 as América; 3 wins give 9 points, and 9 - 1 goals give 8.
            out.write((aws + "#stda#1@7@3@3@0@0@9@1@8@9\n2@0@3@0@0@3@1@9@-8@0\n").getBytes(StandardCharsets.UTF_8));
        }
        // The last fetch is moved 31 s back, past the 30 s limit, so the refresh reads the file
        // again.
        RemoteConfig.instance.lastFetch -= 31000;
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(R.id.refresh)));
        String s = page(a, "Pachuca|3|3");
        assertTrue(s, s.contains("|Pts|1.|Pachuca|3|3|0|0|9|1|8|9|2.|América|3|0|0|3|1|9|-8|0|P: played"));
        // The rebuilt table holds only the two new rows; nothing is left from the earlier
        // standings.
        assertFalse(s, s.contains("Monterrey"));
    }
}
