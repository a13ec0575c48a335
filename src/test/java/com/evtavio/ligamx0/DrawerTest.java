/*
 * Robolectric tests of the navigation drawer. They cover its state on first start and how back
 * closes it, what each row opens or sends, how settings chosen in SettingsActivity change the next
 * start, and how a newer version in the remote config brings up the update row. Each test starts
 * from TestSupport.newProcess. The helpers drive the UI by clicks and then idle so that posted
 * work runs.
 */
package com.evtavio.ligamx0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.league.AppConfig;
import app.league.FixturesFragment;
import app.league.MainFragment;
import app.league.RemoteConfig;
import app.league.TabsFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    /**
     * The drawer counts as open while the nav view is visible.
     */
    private static boolean drawerOpen(MainActivity a) {
        return a.findViewById(R.id.nav_view).getVisibility() == View.VISIBLE;
    }

    private static Fragment content(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /** Taps the toolbar's drawer button. */
    private static void toolbarButton(MainActivity a) throws Exception {
        // Clicks every ImageButton child of the toolbar; the navigation button that opens the
        // drawer is one of them.
        ViewGroup toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        TestSupport.idle(100);
    }

    /** Opens the drawer if needed and taps the row titled by the string res. */
    private static void tap(MainActivity a, int res) throws Exception {
        // Opens the drawer only when it is closed, so the button is never pressed on an already
        // open drawer.
        if (!drawerOpen(a)) toolbarButton(a);
        TestSupport.find(a.findViewById(R.id.nav_view), a.getString(res)).performClick();
        TestSupport.idle(300);
    }

    /** Taps the settings row and then the given choices of its dialog, and confirms. */
    private static void choose(SettingsActivity s, int row, int... choices) throws Exception {
        ListView list = s.getListView();
        // Clicking the row opens its dialog, which ShadowDialog then returns as the latest one.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i : choices) items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
        // A single-choice dialog closes on its pick. A dialog still showing after the clicks, such
        // as a multi-choice list, is confirmed with the positive button.
        if (dialog.isShowing()) dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
    }

    @Test
    public void firstStartOpensTodayWithTheDrawerOpenAndBackClosesItFirst() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle(1000);
        // On the first start the drawer is open and today's fixtures are the content.
        assertTrue(drawerOpen(a));
        assertTrue(content(a) instanceof FixturesFragment);
        // Back closes an open drawer first, and the activity keeps running.
        a.onBackPressed();
        assertFalse(drawerOpen(a));
        toolbarButton(a);
        assertTrue(drawerOpen(a));
        a.onBackPressed();
        assertFalse(drawerOpen(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void eachDrawerItemDoesItsJob() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle(1000);
        // Each content row replaces the content and closes the drawer.
        tap(a, R.string.serieA);
        assertTrue(content(a) instanceof TabsFragment);
        assertFalse(drawerOpen(a));
        tap(a, R.string.matches_today);
        assertTrue(content(a) instanceof FixturesFragment);
        assertFalse(drawerOpen(a));
        tap(a, R.string.news_spanish);
        assertTrue(content(a) instanceof MainFragment);
        assertFalse(drawerOpen(a));
        tap(a, R.string.settings);
        // The settings row starts SettingsActivity as a new activity instead of swapping the
        // content.
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(drawerOpen(a));

        // Registers a mail app for mailto SENDTO intents, so the feedback row has an activity to
        // start.
        ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(mail, filter);
        tap(a, R.string.feedback);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(MainActivity.timeZoneKey));
        tap(a, R.string.rate_app);
        // The rate row opens the store page for the app's package.
        assertEquals("market://details?id=com.evtavio.ligamx0", shadowOf(a).getNextStartedActivity().getDataString());
        tap(a, R.string.share);
        assertEquals(Intent.ACTION_SEND, shadowOf(a).getNextStartedActivity().getAction());
        // The exit row finishes the activity.
        tap(a, R.string.exit);
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsAreStoredAndHonouredOnTheNextStart() throws Exception {
        // The first start is followed by three settings dialogs: row 0 choice 2, row 1 choice 0
        // and row 3 choice 4. The second start shows their effects: the drawer stays closed, a
        // competition's tabs are the content, América's row has the 0xFF212121 background, and
        // today's list leaves out Monterrey.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle(1000);
        tap(first.get(), R.string.settings);
        Intent intent = shadowOf(first.get()).getNextStartedActivity();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        choose(s, 0, 2);
        choose(s, 1, 0);
        choose(s, 3, 4);
        // Destroying the first activity makes the next build a fresh start that reads the stored
        // preferences.
        first.pause().stop().destroy();

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle(1000);
        assertFalse(drawerOpen(a));
        assertTrue(content(a) instanceof TabsFragment);
        tap(a, R.string.matches_today);
        String screen = "";
        // Other tests' logo polls can hold the task pool for a while.
        for (int i = 0; i < 40 && !screen.contains("América"); i++) {
            // Up to 40 rounds of 500 ms, 20 seconds in all, for the fixtures to appear.
            TestSupport.idle(500);
            screen = TestSupport.text(a.findViewById(R.id.content_main));
        }
        assertTrue(screen, screen.contains("América"));
        assertFalse(screen, screen.contains("Monterrey"));
        // The row is the parent of the text view that shows América.
        View row = (View) TestSupport.find(a.findViewById(R.id.content_main), "América").getParent();
        assertEquals(0xFF212121, ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void aNewerVersionInTheRemoteConfigOffersTheUpdate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("fv", 19).commit();
        // The bundled aws.dat is copied into the files directory with "exit#2#" in front. That
        // makes the exit value 2, which the assertions expect to be newer than the app's version.
        String config = new String(app.getAssets().open("aws.dat").readAllBytes(), UTF_8);
        Files.write(new File(app.getFilesDir(), "aws.dat").toPath(), ("exit#2#" + config).getBytes(UTF_8));
        // As in a new process: the config is read again.
        RemoteConfig.instance.rawData = null;
        RemoteConfig.instance.teamNames = null;
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle(2000);
        // The update row is reachable in the drawer and opens the store page.
        tap(a, R.string.update_app);
        assertEquals("market://details?id=com.evtavio.ligamx0", shadowOf(a).getNextStartedActivity().getDataString());
        // StartupTask stores the comparison result under "upd".
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("upd", false));
        // Resets the static exit code so later tests in the same JVM do not see an update.
        AppConfig.exitCode = 0;
    }
}
