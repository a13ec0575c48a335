/*
 * Robolectric test of the back-press interstitial. After six drawer navigations in a fresh
 * process, back must finish the activity while no ad object is loaded. The static counters are
 * reset by hand because statics outlive each test within the JVM.
 */
package com.evtavio.ligamx0;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import app.league.AppConfig;
import app.league.InterstitialAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    @Test
    public void navigatingAndLeavingShowsNoAd() throws Exception {
        // A new process: no navigation counted yet.
        AppConfig.navigationCount = 0;
        InterstitialAdManager.instance.showCount = 0;
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle(1000);
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // Six taps, mixing competitions with today's matches twice, push the count past five.
        int[] items = {R.string.serieA, R.string.copaBR, R.string.matches_today, R.string.serieB, R.string.world_cup, R.string.matches_today};
        for (int item : items) {
            drawer.openDrawer(Gravity.START);
            TestSupport.find(a.findViewById(R.id.nav_view), a.getString(item)).performClick();
            TestSupport.idle(300);
        }
        a.onBackPressed();
        TestSupport.idle(300);
        assertTrue(AppConfig.navigationCount > 5);
        // Back after more than five navigations goes through the interstitial, which has no ad.
        assertNull(InterstitialAdManager.instance.ad);
        // Nothing holds back the exit even though no ad was loaded.
        assertTrue(a.isFinishing());
    }
}
