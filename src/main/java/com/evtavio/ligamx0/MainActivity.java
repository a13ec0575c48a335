/*
 * Main screen of the app. onCreate loads stored preferences into static settings, builds a
 * time-zone key and starts a background StartupTask thread. It then sets up the gesture listener
 * and the navigation drawer, and on a fresh start places a FixturesFragment or a TabsFragment in
 * content_main according to the stored initial screen. Next and previous round requests, from
 * button clicks or from onMessage, take the same path to the FixturesFragment tagged "Matches" as
 * codes 3 and 4. Many fields are static, so other classes share them and they outlive the
 * activity; onStop closes the client session and interrupts the startup thread.
 */
package com.evtavio.ligamx0;

import ads.AdHolder;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import base.HostActivity;

import client.ClientSession;

import com.google.android.gms.common.f;
import com.google.android.material.navigation.NavigationView;

import compat.Api31Initializer;

import java.io.File;

import app.league.AppConfig;
import app.league.DrawerToggle;
import app.league.FixturesFragment;
import app.league.GestureListener;
import app.league.InterstitialAdManager;
import league.MessageReceiver;
import app.league.TabsFragment;

import util.Localizer;

import web.StartupTask;

public class MainActivity extends HostActivity implements AdHolder, MessageReceiver {
    /**
     * Built in onCreate from the default zone's whole-hour offset; it stays empty until then.
     */
    public static String timeZoneKey = "";
    public static int initialScreen;
    /**
     * Set in onCreate to the most recently created activity and not cleared in onStop.
     */
    public static MainActivity instance;
    public static String appSetting;
    public static ClientSession clientSession;
    /**
     * Kept so onStop can interrupt the startup task; null once that has happened.
     */
    public static Thread startupThread;
    public static String defaultScreen;
    public static String extraText;
    public static Menu navigationMenu;
    public static boolean needsRefresh;
    /**
     * Created in onCreate; dispatchTouchEvent dereferences it, so it must exist before any touch
     * arrives.
     */
    public GestureListener gestureListener;
    public String versionName = "";
    /**
     * Read from PackageInfo; it stays 0, and versionName stays empty, if the package lookup
     * throws.
     */
    public long versionCode = 0;
    public boolean updateAvailable = false;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees an event only while tapSeen is set. It is fed the event before the
        // mode is checked, so it follows whole gestures even in mode 1.
        if (gestureListener.tapSeen) {
            boolean touchReleased=event.getAction()==-13,eventTaken=gestureListener.detector.onTouchEvent(event);
            // Mode 1 turns every event into a cancel, so views below never complete a touch.
            if (gestureListener.tapMode == 1) {
                event.setAction(MotionEvent.ACTION_CANCEL);
            } else if (gestureListener.tapMode==2) {
                // Mode 2 checks in order: release first, then events the detector consumed become
                // cancels, then a pending single tap turns the next event into a down once and
                // clears the flag.
                if (touchReleased) {
                    event.setAction(MotionEvent.ACTION_UP);
                } else if (eventTaken) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                } else if (gestureListener.singleTapSeen) {
                    event.setAction(MotionEvent.ACTION_DOWN);
                    gestureListener.singleTapSeen=false;
                }
            }
        }
        // An exception from normal dispatch is printed and the event reported as handled instead
        // of propagating.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public final void onBackPressed() {
        // While the start drawer is open, back only closes it and does nothing else.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        View dv = drawer.findDrawerWithGravity(Gravity.START);
        boolean drawerOpen = dv != null ? DrawerLayout.isDrawerOpen(dv) : false;
        if (drawerOpen) {
            drawer.closeDrawers();
        } else {
            try {
                // The interstitial appears only after more than five navigations (6 or more) and
                // only with an empty back stack, when back would leave the activity rather than
                // pop a fragment.
                if (AppConfig.navigationCount>5 && getSupportFragmentManager().getBackStackEntryCount()==0) {
                    InterstitialAdManager.instance.showAd(this,false);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * handle next and previous buttons
     * @param v normal view
     */
    public void onClick(View v) {
        // Acts only when content_main holds a TabsFragment and its manager has a FixturesFragment
        // tagged "Matches"; otherwise the click is dropped.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.content_main);
        if (!(frag instanceof TabsFragment)) return;
        frag = frag.getParentFragmentManager().findFragmentByTag("Matches");
        if (!(frag instanceof FixturesFragment)) return;
        int messageID;
        // next_round maps to 3 and previous_round to 4, the same codes onMessage accepts; any
        // other view id is ignored.
        switch (v.getId()) {
            case R.id.next_round: messageID = 3;
                break;
            case R.id.previous_round: messageID = 4;
                break;
            default: return;
        }
        ((FixturesFragment) frag).changeRound(messageID);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The initializer is picked by SDK level, Api31Initializer from API 31 on, and runs before
        // super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) (new Api31Initializer(this)).y(); else {
            new f(13, this).y();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        try {
            // An AbstractMethodError from installing the toolbar is printed and ignored, so
            // onCreate continues.
            setSupportActionBar(toolbar);
        } catch (AbstractMethodError err) {
            err.printStackTrace();
        }
        try {
            PackageInfo packageInfo=this.getPackageManager().getPackageInfo(this.getPackageName(),0);
            versionName=packageInfo.versionName;
            versionCode=(long)packageInfo.versionCode;
        } catch (Exception ignored) { }

        // Set before the startup thread and the fragments are created, so they can reach the
        // activity through this static.
        instance=this;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme preference defaults to "1" when unset.
        AppConfig.applyTheme(this,preferences.getString("theme", "1"));

        // prf0 is 0 when "fv" was never stored; that value also forces the drawer open on the
        // first screen further down.
        int prf0=preferences.getInt("fv",0);
        // Any stored value other than 0x13 deletes the top-level entries of the files directory
        // and then stores 0x13, so later launches skip the wipe. Non-empty subdirectories survive,
        // because File.delete fails on them.
        if (prf0 != 0x13) {
            final File f = getFilesDir();
            if (f != null && f.isDirectory()) {
                for (String s : f.list()) (new File(f, s)).delete();
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("fv", 0x13);
            editor.apply();
        }

        // "rv" holds the first launch time. 0 means unset, so the current time is saved once and
        // kept on every later run.
        if ((AppConfig.firstRunTime = preferences.getLong("rv",0))==0) {  // first run
            AppConfig.firstRunTime = System.currentTimeMillis();
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("rv", AppConfig.firstRunTime);
            editor.apply();
        }

        String loc="TZ";
        try {   // get local time zone, Mexico City when the offset is zero
            java.util.TimeZone timeZone = java.util.TimeZone.getDefault();
            String timeZoneID = "";
            // A zero raw offset is replaced by the Mexico City zone and marked with an "x" prefix.
            if (timeZone.getRawOffset() == 0) {
                timeZone = java.util.TimeZone.getTimeZone("America/Mexico_City");
                timeZoneID = "x";
            }
            // getRawOffset is in milliseconds and ignores daylight saving. Dividing by 0x36ee80
            // (3,600,000) gives whole hours, truncated toward zero, so an offset of 19800000 gives
            // 5.
            loc = timeZoneID+(int) (timeZone.getRawOffset() / 0x36ee80);
        } catch (Exception ignored) {
        }
        // Signs become letters: an offset of -21600000 gives "-6" and the key "m6LOC", and the
        // Mexico City fallback gives the same form after "x". If the lookup throws, the key is
        // "TZLOC".
        timeZoneKey = (loc+"LOC").replace('-', 'm').replace('+', 'p');

        // Last update times per competition are read from mu0 to mu8; 0 means none recorded.
        AppConfig.lastUpdateSerieA = preferences.getLong("mu0",0);
        AppConfig.lastUpdateSerieB = preferences.getLong("mu1",0);
        AppConfig.lastUpdateCopaBR = preferences.getLong("mu2",0);
        AppConfig.lastUpdateFemenil = preferences.getLong("mu3",0);
        AppConfig.lastUpdateCcfChampions = preferences.getLong("mu4",0);
        AppConfig.lastUpdateCcfQualifiers = preferences.getLong("mu5",0);
        AppConfig.lastUpdateWorldCup = preferences.getLong("mu6",0);
        AppConfig.lastUpdateLeaguesCup = preferences.getLong("mu7",0);
        AppConfig.lastUpdateClubWorldCup = preferences.getLong("mu8",0);

        preferences.getString("lang","");
        appSetting=preferences.getString("app","");
        updateAvailable=preferences.getBoolean("upd",false);
        // dscr defaults to "4" and serves as the fallback for the initialScreen preference below.
        defaultScreen=preferences.getString("dscr","4");

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationMenu = navigationView.getMenu();

        // The task gets this activity and the shared preferences and runs on its own thread; the
        // handle goes into the static so onStop can interrupt it.
        Thread remoteConfigThread= new Thread(new StartupTask(this, preferences,29,false));
        startupThread=remoteConfigThread;
        remoteConfigThread.start();

        try {
            // A stored value that does not parse as an integer falls back to screen 4.
            initialScreen = Integer.valueOf(preferences.getString("initialScreen",defaultScreen));
        } catch (Exception e) {
            initialScreen = 4;
        }
        AppConfig.dstIgnore = preferences.getBoolean("dst_ignore",true);

        // The update menu entry is shown only when the stored "upd" flag is true.
        navigationMenu.findItem(R.id.upd_app).setVisible(updateAvailable);

        // These statics outlive the activity, so every slot is reset on each creation. logoBitmaps
        // must be at least as long as requested.
        for (int i=0;i<AppConfig.requested.length;i++) { AppConfig.requested[i]=false;AppConfig.logoBitmaps[i]=null; }

        int width=Localizer.displayWidth(this);
        gestureListener=new GestureListener();
        // These scrollSlop and minFlingDistance values are overwritten at the end of this block
        // with width-based ones: a 1080-pixel display gives minFlingDistance 1080 and scrollSlop
        // 270.
        gestureListener.scrollSlop=100;
        gestureListener.minFlingDistance=350;
        gestureListener.minFlingVelocity=100;
        gestureListener.tapMode=2;
        gestureListener.tapSeen=true;
        gestureListener.singleTapSeen=false;
        gestureListener.activity=this;
        // The listener is its own detector callback, and dispatchTouchEvent feeds this detector.
        gestureListener.detector=new GestureDetector(this,gestureListener);
        gestureListener.mainActivity=this;
        gestureListener.minFlingDistance=width;
        gestureListener.scrollSlop=width/4;

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        DrawerToggle toggle = new DrawerToggle(this, this, drawer, toolbar);
        drawer.addDrawerListener(toggle);
        // sync the toggle with the current drawer state
        DrawerLayout toggleDrawer = toggle.drawerLayout;
        // The toggle position is set to 1 when the start drawer is open and 0 when closed.
        View startDrawer = toggleDrawer.findDrawerWithGravity(Gravity.START);
        if (startDrawer != null ? DrawerLayout.isDrawerOpen(startDrawer) : false) {
            toggle.setPosition(1.0F);
        } else {
            toggle.setPosition(0.0F);
        }
        startDrawer = toggleDrawer.findDrawerWithGravity(Gravity.START);
        // The content description is the close string while the drawer is open and the open string
        // otherwise.
        int description = (startDrawer != null ? DrawerLayout.isDrawerOpen(startDrawer) : false) ? toggle.closeRes : toggle.openRes;
        ActionBarDrawerToggle.Delegate delegate = toggle.indicator;
        // Setting opened after the warning means it is logged at most once for this toggle.
        if (!toggle.opened && !delegate.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            toggle.opened = true;
        }
        delegate.setActionBarUpIndicator(toggle.drawable, description);

        navigationView.setNavigationItemSelectedListener(this);

        // Only a fresh start adds content; on recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState==null) {
            int tournamentID=0;
            // Codes 1, 2, 3, 4, 6, 7 and 8 map to screens; 5 or any other value leaves 0.
            switch (MainActivity.initialScreen) {
                case 1: tournamentID= R.id.serie_A; break;
                case 2: tournamentID= R.id.serie_B; break;
                case 3: tournamentID= R.id.copa_BR; break;
                case 4: tournamentID= R.id.matches_today; break;
                case 7: tournamentID= R.id.lcup;break;
                case 6: tournamentID= R.id.wcup;break;
                case 8: tournamentID= R.id.ycup;break;
                default:break;
            }
            // An unmapped code, or a launch with no stored "fv", falls back to matches_today and
            // opens the drawer.
            if (tournamentID == 0 || prf0==0) {
                tournamentID=R.id.matches_today;  // first screen
                drawer.openDrawer(Gravity.START);
            }
            // Code 4 shows the FixturesFragment directly. Every other code goes through
            // TabsFragment, including an unmapped one now set to matches_today.
            if (MainActivity.initialScreen==4) {
                FragmentManager fm=getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.content_main, FixturesFragment.newInstance(tournamentID), null);
                ft.commitAllowingStateLoss();
            } else {
                FragmentManager fm=getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.content_main, TabsFragment.newInstance(tournamentID), null);
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // The session is closed but the static keeps its reference. The startup thread is
        // interrupted once and cleared; within this class only onCreate starts it.
        if (clientSession != null) clientSession.close();
        Thread tx=startupThread;
        if (tx != null) {
            tx.interrupt();
            startupThread = null;
        }
    }

    public final void onMessage(int msgID) {  // forward round navigation to the matches fragment
        // Codes other than 3 and 4 are ignored, and so are requests when no TabsFragment or no
        // "Matches" FixturesFragment is present.
        if (msgID==4 || msgID==3) {
            Fragment host = getSupportFragmentManager().findFragmentById(R.id.content_main);
            if (host instanceof TabsFragment) {
                Fragment mf = host.getParentFragmentManager().findFragmentByTag("Matches");
                if (mf instanceof FixturesFragment) {
                    ((FixturesFragment) mf).changeRound(msgID);
                    return;
                }
            }
        }
    }
}
