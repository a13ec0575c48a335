/*
 * Builds one shared set of collaborators and holds them in public final fields of a singleton that
 * is created when the class initializes. The constructor makes each object in a fixed order from
 * constant arguments. It picks one of five PlatformHelper variants by the running Android API
 * level. It presets fields on the audio config, the AdHolder and the g0_2 object before storing
 * them. The fields are final, so each one refers to the same object for as long as the instance
 * lives, though those objects may still change internally.
 */
package app.web;

import android.os.Build;

import com.google.android.gms.internal.ads.dk;
import com.google.android.gms.internal.ads.eh;
import com.google.android.gms.internal.ads.ev;
import com.google.android.gms.internal.ads.fu;
import com.google.android.gms.internal.ads.g0_2;
import com.google.android.gms.internal.ads.hv;
import com.google.android.gms.internal.ads.iu;
import com.google.android.gms.internal.ads.kp0;
import com.google.android.gms.internal.ads.lk;
import com.google.android.gms.internal.ads.m60;
import com.google.android.gms.internal.ads.rw;
import com.google.android.gms.internal.ads.su0;
import com.google.android.gms.internal.ads.ud;
import com.google.android.gms.internal.ads.v5_2;

import clock.Clock;
import common.AudioConfig;
import common.CookieStore;
import common.PlatformHelperApi24;
import common.PlatformHelperApi26;
import common.PlatformHelperApi28;
import common.PlatformHelperApi30;
import common.Settings;
import paths.PathResolver;
import platform.PlatformHelper;
import timing.Timer;

public final class AppComponents {
    /**
     * Built during class initialization, so this field always refers to one instance. The
     * constructor is public, so other instances with their own separate objects can still be
     * created.
     */
    public static final AppComponents INSTANCE = new AppComponents();

    public final PlatformHelper taskExecutor;
    public final PlatformHelper backgroundExecutor;
    public final CookieStore cookieStore;
    public final lk eventBus;
    public final hv fileCache;
    /**
     * Declared as the base PlatformHelper but holds whichever API-level variant the constructor
     * picked.
     */
    public final PlatformHelper mainExecutor;
    public final ud netManager;
    public final ev viewCache;
    public final AudioConfig audioConfig;
    public final eh adStore;
    public final Clock clock;
    public final AdHolder logger;
    public final v5_2 webViewHolder;
    public final dk permissionChecker;
    public final Settings settings;
    public final su0 urlBuilder;
    public final lk requestQueue;
    public final fu cacheManager;
    public final Timer timer;
    public final g0_2 dispatcher;
    public final PlatformHelper jsonParser;
    public final lk listener;
    public final PathResolver pathResolver;
    public final m60 stringCache;
    public final iu signalStore;
    public final kp0 uiHandler;
    public final rw scheduler;
    public final lk taskRegistry;

    /**
     * Runs top to bottom with no conditions except the API-level branch, so every field is
     * assigned exactly once.
     */
    public AppComponents() {
        taskExecutor = new PlatformHelper(7);
        backgroundExecutor = new PlatformHelper(10);
        cookieStore = new CookieStore();
        eventBus = new lk(26);
        fileCache = new hv();

        // Pick the implementation matching the running API level
        PlatformHelper mainExecutor;
        int sdk = Build.VERSION.SDK_INT;
        // The checks run from the newest level down, so the first match is the newest variant the
        // device supports. For example, a device on API 29 fails the R check and passes P, so it
        // gets PlatformHelperApi28. Every branch passes 15, so only the class differs.
        if (sdk >= Build.VERSION_CODES.R) {
            mainExecutor = new PlatformHelperApi30(15);
        } else if (sdk >= Build.VERSION_CODES.P) {
            mainExecutor = new PlatformHelperApi28(15);
        } else if (sdk >= Build.VERSION_CODES.O) {
            mainExecutor = new PlatformHelperApi26(15);
        } else if (sdk >= Build.VERSION_CODES.N) {
            mainExecutor = new PlatformHelperApi24(15);
        } else {
            mainExecutor = new PlatformHelper(15);
        }
        // Assigned through a local so the final field gets a value in exactly one place after the
        // branch.
        this.mainExecutor = mainExecutor;

        netManager = new ud(1);
        viewCache = new ev();

        AudioConfig audioCfg = new AudioConfig();
        // Both values are set before audioConfig is assigned, so readers of the field see the
        // config already unmuted and at volume 1.0f.
        audioCfg.muted = false;
        audioCfg.volume = 1.0f;
        audioConfig = audioCfg;

        adStore = new eh(0);
        // Reuses the shared Clock.INSTANCE rather than creating a clock, so this field and any
        // other user of Clock.INSTANCE share one object.
        Clock clock = Clock.INSTANCE;
        this.clock = clock;

        AdHolder logger = new AdHolder(0);
        // The timestamp is set to 0 before the holder is published through the field.
        logger.timestamp = 0L;
        this.logger = logger;

        webViewHolder = new v5_2(29);
        permissionChecker = new dk();
        settings = new Settings();
        urlBuilder = new su0(11);
        requestQueue = new lk(19);
        cacheManager = new fu(6);

        g0_2 dispatcher = new g0_2();
        // Five fields of the new dispatcher are set to null or false before it is stored.
        dispatcher.l = null;
        dispatcher.i = false;
        dispatcher.j = null;
        dispatcher.m = null;
        dispatcher.k = null;
        this.dispatcher = dispatcher;

        timer = new Timer();
        jsonParser = new PlatformHelper(8);
        listener = new lk(11);
        pathResolver = new PathResolver(5);
        stringCache = new m60(25);
        signalStore = new iu();
        uiHandler = new kp0();
        scheduler = new rw();
        // eventBus, requestQueue, listener and taskRegistry are four distinct lk objects, each
        // built with a different constant.
        taskRegistry = new lk(21);
    }
}
