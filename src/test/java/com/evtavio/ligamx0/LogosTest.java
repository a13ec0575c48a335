/*
 * Checks team-logo loading on the main screen under Robolectric. Each logo view is read as one
 * letter through shown(), so a whole screen reduces to a string such as "LLLLLL--". A local test
 * server serves a generated red PNG at each team's address. The tests compare what is on screen
 * with the files written to the app's files directory and with the requests the server recorded.
 * Static state that survives between tests is reset first, so every test starts as a new process
 * would.
 */
package com.evtavio.ligamx0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import app.league.AppConfig;
import app.league.ImageSlotView;
import app.league.RemoteConfig;
import app.league.TeamLogos;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogosTest {
    static final String LOGOS = "http://logos.example.com/teams/";
    static final String[] IDS = {"america", "guadalajara", "cruz-azul", "monterrey", "tigres", "pumas", "toluca", "pachuca"};
    static final String[] TEAMS = {"América", "Guadalajara", "Cruz Azul", "Monterrey", "Tigres UANL", "Pumas UNAM", "Toluca", "Pachuca"};

    /** A 60x60 PNG, red with noise so it stays over the 800 bytes downloadLogo keeps. */
    static byte[] logo() {
        Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        Random r = new Random(1);
        // Only green and blue get noise: the OR with 0xFFFF0000 keeps alpha and red at 255, so
        // shown() reads the centre pixel of any such logo as red.
        for (int x = 0; x < 60; x++) for (int y = 0; y < 60; y++) b.setPixel(x, y, 0xFFFF0000 | r.nextInt(0x10000));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** One letter per logo view on screen, in order: L a logo scaled below 60 px, - the grey placeholder. */
    static String shown(View v) {
        if (v instanceof ImageSlotView) {
            Bitmap b = ((BitmapDrawable) ((ImageSlotView) v).getDrawable()).getBitmap();
            // A bitmap 60 px wide or more is the download at full size; it is reported as X so it
            // stands apart from both L and - in the expected strings.
            if (b.getWidth() >= 60) return "X";
            return Color.red(b.getPixel(b.getWidth() / 2, b.getHeight() / 2)) == 255 ? "L" : "-";
        }
        StringBuilder s = new StringBuilder();
        // Children are visited in order and their letters appended, so the string follows the
        // layout's depth-first order; views that are neither slots nor groups add nothing.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(shown(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** Waits up to 20 s for the logo views to show as expected, and returns what they show. */
    static String awaitShown(MainActivity a, String expected) throws InterruptedException {
        String s = shown(a.getWindow().getDecorView());
        // At most 40 polls, 500 ms apart. The last string seen is returned instead of failing
        // here, so the caller's assertEquals reports what was actually on screen.
        for (int i = 0; i < 40 && !s.equals(expected); i++) {
            TestSupport.idle(500);
            s = shown(a.getWindow().getDecorView());
        }
        return s;
    }

    @Before
    public void asANewProcess() {
        // Robolectric keeps static fields from test to test.
        AppConfig.logoVersion = "";
        RemoteConfig.instance.rawData = null;
        RemoteConfig.instance.teamNames = null;
        TeamLogos.started = false;
        TeamLogos.activity = null;
        MainActivity.needsRefresh = false;
    }

    @Test
    public void downloadsEachLogoOnceAndShowsItBesideTheTeams() throws Exception {
        byte[] png = logo();
        try (TestSupport.Server server = new TestSupport.Server()) {
            // Pachuca (not playing today) is not served at first.
            for (int i = 0; i < 7; i++) server.pages.put(LOGOS + IDS[i] + ".png", png);
            // While this latch is held, the screen is expected to show only placeholders; counting
            // it down below lets the downloads go on.
            server.hold = new CountDownLatch(1);
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.idle(2000);
            assertEquals("--------", shown(a.getWindow().getDecorView()));
            server.hold.countDown();
            TestSupport.idle(2000);
            // Today's matches: Mexico and USA are not in the team list and keep the placeholder.
            assertEquals("LLLLLL--", awaitShown(a, "LLLLLL--"));
            // Index 7, Pachuca, was not served and must have no file of 800 bytes or more; the
            // other seven must have one. Pumas is not on today's screen, so logos are saved for
            // the whole team list.
            for (int i = 0; i < 8; i++) assertEquals(TEAMS[i], i < 7, new File(a.getFilesDir(), TEAMS[i] + ".png").length() >= 800);

            // The failed logo is fetched again by the next screen's prefetch; the saved ones are not.
            server.pages.put(LOGOS + "pachuca.png", png);
            // Only requests recorded from this point on are counted at the end.
            int asked = server.requests.size();
            TestSupport.find(a.findViewById(R.id.nav_view), "Liga MX").performClick();
            TestSupport.idle(2000);
            assertEquals("LLLLLLLL", awaitShown(a, "LLLLLLLL"));
            assertTrue(new File(a.getFilesDir(), "Pachuca.png").length() >= 800);
            TestSupport.find(a.getWindow().getDecorView(), "Standings").performClick();
            TestSupport.idle(2000);
            assertEquals("LLLLLLLL", awaitShown(a, "LLLLLLLL"));
            List<String> later = server.requests.subList(asked, server.requests.size());
            // Exactly one logo request is made after the first screen: the Pachuca retry. The
            // seven saved logos come from files on both later screens.
            assertEquals(later.toString(), 1, later.stream().filter(u -> u.startsWith("http://logos.")).count());
        }
    }

    @Test
    public void offlineKeepsPlaceholdersAndUsesOnlyWholeSavedLogos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A second start: files/ is kept, with one saved logo and one broken download.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("fv", 19).commit();
        Files.write(new File(app.getFilesDir(), "América.png").toPath(), logo());
        // A 100-byte file is below the 800 bytes a whole logo needs.
        Files.write(new File(app.getFilesDir(), "Guadalajara.png").toPath(), new byte[100]);
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        try (TestSupport.Server server = new TestSupport.Server()) {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.idle(3000);
            View screen = a.getWindow().getDecorView();
            assertTrue(TestSupport.text(screen).contains("Guadalajara"));
            // América-Guadalajara is the second match row, so its slots are the third and fourth
            // letters. The whole América file shows as L, and the short Guadalajara file leaves a
            // placeholder.
            assertEquals("--L-----", shown(screen));
            // The short file is deleted, not kept. Offline, no file appears for a team that had
            // none.
            assertFalse(new File(app.getFilesDir(), "Guadalajara.png").exists());
            assertFalse(new File(app.getFilesDir(), "Toluca.png").exists());
            assertFalse(server.requests.toString(), server.requests.stream().anyMatch(u -> u.startsWith("http://logos.")));
        }
    }
}
