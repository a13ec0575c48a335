/*
 * Holds process-wide mutable settings as static fields that other classes read and assign
 * directly. These cover theme colors, ad pacing limits, per-competition slot numbers, round counts
 * and round-date lists, and arrays of league, team and logo data. The static initializer gives
 * every field a starting value and leaves most arrays empty until callers replace them.
 * getCompetitionSlot and getCompetitionPrefix translate a menu item id into a stored slot or a key
 * prefix. applyTheme rewrites the four color fields and darkMode, which the color getters then
 * return.
 */
package app.league;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;

import com.evtavio.ligamx0.R;

public abstract class AppConfig {
    public static int roundsLeaguesCup;
    public static int roundsClubWorldCup;
    public static int navigationCount;
    public static int selectedTab;
    /**
     * Ad pacing limits read by InterstitialAdManager.showAd. Reaching maxAdShows counted clicks
     * always lets an ad through. Reaching adShowThreshold lets one through only once more than
     * adIntervalMinutes have passed since the last load.
     */
    public static int maxAdShows;
    public static int adShowThreshold;
    public static int adIntervalMinutes;
    public static String defaultLanguage;
    public static String languageQ;
    public static int baseIndex;
    public static int exitCode;
    /**
     * Passed to the interstitial loader on every loadAd call; the static initializer does not
     * assign it.
     */
    public static String adUnitId;
    public static long firstRunTime;
    /**
     * Written only by applyTheme, together with the four color fields below.
     */
    public static boolean darkMode;
    /**
     * Despite their names, these four hold the active palette for either theme. applyTheme writes
     * one of two value sets into them, and the getters return whatever is stored.
     */
    public static int backgroundColorDark;
    public static int textColorDark;
    public static int surfaceColorDark;
    public static int accentColorDark;
    /**
     * Per-competition slot numbers returned by getCompetitionSlot. All start at 1, the same value
     * that method returns for an id it does not know.
     */
    public static int serieASlot;
    public static int serieBSlot;
    public static int copaBrSlot;
    public static int femenilSlot;
    public static int ccfChampionsSlot;
    public static int ccfQualifiersSlot;
    public static int wcupSlot;
    public static int lcupSlot;
    public static int ycupSlot;
    public static long lastUpdateSerieA;
    public static String logoVersion;
    public static String teamLogoBaseUrl;
    public static String leagueLogoBaseUrl;
    public static long lastUpdateCcfChampions;
    public static long lastUpdateCcfQualifiers;
    public static long lastUpdateWorldCup;
    public static long lastUpdateLeaguesCup;
    public static long lastUpdateClubWorldCup;
    public static String altLogoBaseUrl;
    public static String altLogoSuffix;
    public static String fallbackLogoBaseUrl;
    public static String fallbackLogoSuffix;
    public static long lastUpdateSerieB;
    public static long lastUpdateCopaBR;
    public static long lastUpdateFemenil;
    public static boolean dstIgnore;
    public static int roundsSerieA;
    public static int roundsSerieB;
    public static int roundsCopaBR;
    public static int roundsFemenil;
    public static int roundsCcfChampions;
    public static int roundsCcfQualifiers;
    public static int roundsWorldCup;
    /**
     * Monitor object for callers to synchronize on; it carries no data of its own.
     */
    public static final Object lock;
    /**
     * Each round-date list starts empty while its matching round count starts above zero, so a
     * list must be filled before it is indexed by round number.
     */
    public static String[] roundDatesSerieA;
    public static String[] roundDatesSerieB;
    public static String[] roundDatesCopaBR;
    public static String[] roundDatesFemenil;
    public static String[] roundDatesCcfChampions;
    public static String[] roundDatesCcfQualifiers;
    public static String[] roundDatesWorldCup;
    public static String[] roundDatesLeaguesCup;
    public static String[] roundDatesClubWorldCup;
    public static String[] seriesNames;
    public static final String[] nationalTeams;
    public static int[] mdtValues;
    public static int[][] detValues;
    public static String urlPrefix;
    public static String urlSuffix;
    public static String[] leagueNames;
    public static String[] teamFullNames;
    public static String[] wikiLinks;
    public static String[] liveLinks;
    public static String[] leagueSlugs;
    public static String[] teamKeys;
    public static String[] logoIds;
    public static String[] altIds;
    public static String[] fallbackIds;
    public static Bitmap[] cachedBitmaps;
    public static boolean[] requested;
    public static Bitmap[] logoBitmaps;
    public static boolean[] activeFlags;
    /**
     * A monitor separate from lock, so code holding lock and code holding syncLock do not exclude
     * each other.
     */
    public static final Object syncLock;
    public static String[] leagueGroups;

    /**
     * Maps a competition menu id to its stored slot. R.id.matches_today and any unlisted id fall
     * to the default and yield 1.
     */
    public static int getCompetitionSlot(final int i) {
        switch (i) {
            case R.id.wcup: {
                return AppConfig.wcupSlot;
            }
            case R.id.ycup: {
                return AppConfig.ycupSlot;
            }
            case R.id.lcup: {
                return AppConfig.lcupSlot;
            }
            case R.id.ccf_qualifiers: {
                return AppConfig.ccfQualifiersSlot;
            }
            case R.id.copa_BR: {
                return AppConfig.copaBrSlot;
            }
            case R.id.femenil: {
                return AppConfig.femenilSlot;
            }
            case R.id.ccf_champions: {
                return AppConfig.ccfChampionsSlot;
            }
            case R.id.serie_A: {
                return AppConfig.serieASlot;
            }
            case R.id.serie_B: {
                return AppConfig.serieBSlot;
            }
            default: {
                return 1;
            }
        }
    }

    /**
     * Builds a key prefix of the form m<number>_ from a menu id: R.id.serie_B gives m15_ and
     * R.id.ccf_champions gives m18_. R.id.serie_A has no case of its own, so it shares m14_ with
     * every unknown id.
     */
    public static String getCompetitionPrefix(final int n) {
        int number;
        switch (n) {
            default: {
                number = 14;
                break;
            }
            case R.id.ycup: {
                number = 23;
                break;
            }
            case R.id.wcup: {
                number = 21;
                break;
            }
            case R.id.serie_B: {
                number = 15;
                break;
            }
            case R.id.matches_today: {
                number = 20;
                break;
            }
            case R.id.lcup: {
                number = 22;
                break;
            }
            case R.id.femenil: {
                number = 17;
                break;
            }
            case R.id.copa_BR: {
                number = 16;
                break;
            }
            case R.id.ccf_qualifiers: {
                number = 19;
                break;
            }
            case R.id.ccf_champions: {
                number = 18;
                break;
            }
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("m");
        sb.append(number);
        sb.append("_");
        return sb.toString();
    }

    /**
     * Parses s as a theme choice: 2 selects the palette that sets darkMode, and 0 resolves to 2 or
     * 1 from the system setting. Any other number, or text that fails to parse, selects the
     * palette that clears darkMode. For example, "0" on API 28 always becomes 1, because the
     * system check needs API 29.
     */
    public static void applyTheme(final Activity activity, final String s) {
        int intValue = 1;
        try {
            intValue = Integer.valueOf(s);
            // 0 follows the system night mode.
            if (intValue == 0) {
                // 0x30 masks the night bits of uiMode and 0x20 is the night-yes value, the same as
                // Configuration.UI_MODE_NIGHT_MASK and UI_MODE_NIGHT_YES.
                if (Build.VERSION.SDK_INT >= 29 && (activity.getResources().getConfiguration().uiMode & 0x30) == 0x20) {
                    intValue = 2;
                }
                else {
                    intValue = 1;
                }
            }
        }
        catch (Exception ex) {
            // Integer.valueOf throws NumberFormatException for null or non-numeric text, and the
            // default palette is then used.
            ex.printStackTrace();
            intValue = 1;
        }
        if (intValue == 2) {
            AppConfig.backgroundColorDark = -328966;
            AppConfig.textColorDark = -14606047;
            AppConfig.surfaceColorDark = -15329770;
            AppConfig.accentColorDark = -16765076;
            AppConfig.darkMode = true;
            return;
        }
        // Reached for every value except 2, including 1, out-of-range numbers and failed parses.
        AppConfig.backgroundColorDark = -16777216;
        AppConfig.textColorDark = -855310;
        AppConfig.surfaceColorDark = -2500135;
        AppConfig.accentColorDark = -15108398;
        AppConfig.darkMode = false;
    }

    /**
     * These getters return what applyTheme last stored, or the static initializer's values if
     * applyTheme has not run.
     */
    public static int getBackgroundColor() {
        return AppConfig.backgroundColorDark;
    }

    public static int getTextColor() {
        return AppConfig.textColorDark;
    }

    public static int getSurfaceColor() {
        return AppConfig.surfaceColorDark;
    }

    static {
        // The four starting colors equal what applyTheme stores when darkMode is false, so reading
        // them before applyTheme runs gives that palette.
        AppConfig.roundsLeaguesCup = 8;
        AppConfig.roundsClubWorldCup = 7;
        AppConfig.teamLogoBaseUrl = "http://medias.marcadores.com/logos/icons/teams-80/";
        AppConfig.leagueLogoBaseUrl = "https://s3.amazonaws.com/lmxwebsite/docs/archdgtl/AfldDrct/logos64x64/";
        AppConfig.logoVersion = "";
        AppConfig.altLogoBaseUrl = "";
        AppConfig.altLogoSuffix = "";
        AppConfig.fallbackLogoBaseUrl = "";
        AppConfig.fallbackLogoSuffix = "";
        AppConfig.maxAdShows = 10;
        AppConfig.adShowThreshold = 5;
        AppConfig.adIntervalMinutes = 4;
        AppConfig.defaultLanguage = "1";
        AppConfig.backgroundColorDark = -16777216;
        AppConfig.textColorDark = -855310;
        AppConfig.surfaceColorDark = -2500135;
        AppConfig.accentColorDark = -15108398;
        AppConfig.serieASlot = 1;
        AppConfig.serieBSlot = 1;
        AppConfig.copaBrSlot = 1;
        AppConfig.femenilSlot = 1;
        AppConfig.ccfChampionsSlot = 1;
        AppConfig.ccfQualifiersSlot = 1;
        AppConfig.wcupSlot = 1;
        AppConfig.lcupSlot = 1;
        AppConfig.ycupSlot = 1;
        AppConfig.dstIgnore = true;
        AppConfig.roundsSerieA = 23;
        AppConfig.roundsSerieB = 19;
        AppConfig.roundsCopaBR = 15;
        AppConfig.roundsFemenil = 25;
        AppConfig.roundsCcfChampions = 6;
        AppConfig.roundsCcfQualifiers = 14;
        AppConfig.roundsWorldCup = 8;
        lock = new Object();
        AppConfig.roundDatesSerieA = new String[0];
        AppConfig.roundDatesSerieB = new String[0];
        AppConfig.roundDatesCopaBR = new String[0];
        AppConfig.roundDatesFemenil = new String[0];
        AppConfig.roundDatesCcfChampions = new String[0];
        AppConfig.roundDatesCcfQualifiers = new String[0];
        AppConfig.roundDatesWorldCup = new String[0];
        AppConfig.roundDatesLeaguesCup = new String[0];
        AppConfig.roundDatesClubWorldCup = new String[0];
        AppConfig.seriesNames = new String[0];
        AppConfig.mdtValues = new int[] { 155, 54075, 17672, 156, 52976, 17379, 1668, 53219, 17447, 1054, 52352, 17221, 255, 52776, 0 };
        AppConfig.detValues = new int[0][];
        AppConfig.urlPrefix = "";
        AppConfig.urlSuffix = "";
        AppConfig.leagueNames = new String[0];
        AppConfig.teamFullNames = new String[0];
        AppConfig.wikiLinks = new String[0];
        AppConfig.liveLinks = new String[0];
        AppConfig.leagueSlugs = new String[0];
        // teamKeys is this same array instance, not a copy.
        final String[] emptyList = new String[0];
        AppConfig.teamKeys = emptyList;
        AppConfig.logoIds = new String[0];
        AppConfig.altIds = new String[0];
        AppConfig.fallbackIds = new String[0];
        // Sized from emptyList so these stay the same length as teamKeys; activeFlags is sized
        // separately.
        AppConfig.cachedBitmaps = new Bitmap[emptyList.length];
        AppConfig.requested = new boolean[emptyList.length];
        AppConfig.logoBitmaps = new Bitmap[emptyList.length];
        AppConfig.activeFlags = new boolean[0];
        syncLock = new Object();
        // A fixed list of 37 country names. The field is final, but any caller can still reassign
        // the array's elements.
        nationalTeams = new String[] { "Argentina", "Australia", "Belgium", "Brazil", "Cameroon", "Canada", "Costa Rica", "Croatia", "Denmark", "Ecuador", "England", "France", "Germany", "Ghana", "Iran", "Japan", "South Korea", "Mexico", "Morocco", "Netherlands", "New Zealand", "Peru", "Poland", "Portugal", "Qatar", "Saudi Arabia", "Scotland", "Senegal", "Serbia", "Spain", "Switzerland", "Tunisia", "Ukraine", "United Arab Emirates", "USA", "Uruguay", "Wales" };
    }
}
