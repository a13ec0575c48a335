/*
 * Robolectric test that a first start shows today's matches from the data bundled with the app. It
 * checks the team names and a penalty score line.
 */
package com.evtavio.ligamx0;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    @Test
    public void startsOnTodaysMatchesFromTheBundledData() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the text, because the fixtures appear some time after setup returns.
        TestSupport.await(activity.getWindow().getDecorView(), "América");
        String screen = TestSupport.text(activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Today's matches"));
        assertTrue(screen, screen.contains("América"));
        assertTrue(screen, screen.contains("Guadalajara"));
        assertTrue(screen, screen.contains("(Pen.: 4-2)"));
    }
}
