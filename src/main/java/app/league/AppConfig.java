package app.league;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;

import com.evtavio.ligamx0.R;

public abstract class AppConfig {
    public static int gapSize;
    public static int insetSize;
    public static int counterL;
    public static int selectedTab;
    public static int maxAdShows;
    public static int adShowThreshold;
    public static int adIntervalMinutes;
    public static String defaultLanguage;
    public static String languageQ;
    public static String adUnitId;
    public static long timeS;
    public static boolean darkMode;
    public static int backgroundColorDark;
    public static int textColorDark;
    public static int surfaceColorDark;
    public static int accentColorDark;
    public static int serieASlot;
    public static int serieBSlot;
    public static int copaBrSlot;
    public static int femenilSlot;
    public static int ccfChampionsSlot;
    public static int ccfQualifiersSlot;
    public static int wcupSlot;
    public static int lcupSlot;
    public static int ycupSlot;
    public static long timeJ;
    public static String textF;
    public static String teamLogoBaseUrl;
    public static String leagueLogoBaseUrl;
    public static long timeN;
    public static long timeO;
    public static long timeP;
    public static long timeQ;
    public static long timeR;
    public static String textG;
    public static String textH;
    public static String textI;
    public static String textJ;
    public static long timeK;
    public static long timeL;
    public static long timeM;
    public static boolean featureEnabled;
    public static int valueT;
    public static int valueU;
    public static int valueV;
    public static int valueW;
    public static int valueX;
    public static int valueY;
    public static int valueZ;
    public static final Object lock;
    public static String[] namesY;
    public static String[] namesZ;
    public static String[] namesA0;
    public static String[] namesB0;
    public static String[] namesC0;
    public static String[] namesD0;
    public static String[] namesE0;
    public static String[] namesF0;
    public static String[] namesG0;
    public static String[] namesH0;
    public static final String[] nationalTeams;
    public static int[] codeTable;
    public static int[][] codeMatrix;
    public static String textK0;
    public static String textL0;
    public static String[] listM0;
    public static String[] listN0;
    public static String[] listO0;
    public static String[] listP0;
    public static String[] listQ0;
    public static String[] listR0;
    public static String[] listS0;
    public static String[] listT0;
    public static String[] listU0;
    public static Bitmap[] bitmapsV0;
    public static boolean[] flagsW0;
    public static Bitmap[] bitmapsX0;
    public static boolean[] flagsY0;
    public static final Object syncLock;
    public static String[] listB0;

    /**
     * Unlisted ids, matches_today among them, get 1, which is also every slot's starting value.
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
     * For example, femenil gives "m17_", while serie_A and any unlisted id give "m14_".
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
     * A value that is not an integer, including null, is treated as 1. Only 2 sets darkMode, so 1,
     * 3 or any other number gets the non-dark colors.
     */
    public static void applyTheme(final Activity activity, final String s) {
        int intValue = 1;
        try {
            intValue = Integer.valueOf(s);
            // 0 follows the system night mode.
            if (intValue == 0) {
                // 0x30 masks the night bits of uiMode and 0x20 means night mode is on; below API
                // 29 a 0 always becomes 1.
                if (Build.VERSION.SDK_INT >= 29 && (activity.getResources().getConfiguration().uiMode & 0x30) == 0x20) {
                    intValue = 2;
                }
                else {
                    intValue = 1;
                }
            }
        }
        catch (Exception ex) {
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
        // These equal the static defaults, so the colors before the first applyTheme match this
        // branch.
        AppConfig.backgroundColorDark = -16777216;
        AppConfig.textColorDark = -855310;
        AppConfig.surfaceColorDark = -2500135;
        AppConfig.accentColorDark = -15108398;
        AppConfig.darkMode = false;
    }

    /**
     * Returns whatever the last applyTheme set; reading before that gives the static defaults.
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
        AppConfig.gapSize = 8;
        AppConfig.insetSize = 7;
        AppConfig.teamLogoBaseUrl = "http://medias.marcadores.com/logos/icons/teams-80/";
        AppConfig.leagueLogoBaseUrl = "https://s3.amazonaws.com/lmxwebsite/docs/archdgtl/AfldDrct/logos64x64/";
        AppConfig.textF = "";
        AppConfig.textG = "";
        AppConfig.textH = "";
        AppConfig.textI = "";
        AppConfig.textJ = "";
        // Read by InterstitialAdManager.showAd: at most 10 counted clicks between ads, at least 5
        // before the time check applies, and 4 minutes for that check.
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
        AppConfig.featureEnabled = true;
        AppConfig.valueT = 23;
        AppConfig.valueU = 19;
        AppConfig.valueV = 15;
        AppConfig.valueW = 25;
        AppConfig.valueX = 6;
        AppConfig.valueY = 14;
        AppConfig.valueZ = 8;
        // lock and syncLock are created once here and are final, so every synchronized block on
        // them shares one monitor.
        lock = new Object();
        // Empty arrays instead of null let length checks and loops run without null checks.
        AppConfig.namesY = new String[0];
        AppConfig.namesZ = new String[0];
        AppConfig.namesA0 = new String[0];
        AppConfig.namesB0 = new String[0];
        AppConfig.namesC0 = new String[0];
        AppConfig.namesD0 = new String[0];
        AppConfig.namesE0 = new String[0];
        AppConfig.namesF0 = new String[0];
        AppConfig.namesG0 = new String[0];
        AppConfig.namesH0 = new String[0];
        AppConfig.codeTable = new int[] { 155, 54075, 17672, 156, 52976, 17379, 1668, 53219, 17447, 1054, 52352, 17221, 255, 52776, 0 };
        AppConfig.codeMatrix = new int[0][];
        AppConfig.textK0 = "";
        AppConfig.textL0 = "";
        AppConfig.listM0 = new String[0];
        AppConfig.listN0 = new String[0];
        AppConfig.listO0 = new String[0];
        AppConfig.listP0 = new String[0];
        AppConfig.listQ0 = new String[0];
        final String[] emptyList = new String[0];
        AppConfig.listR0 = emptyList;
        AppConfig.listS0 = new String[0];
        AppConfig.listT0 = new String[0];
        AppConfig.listU0 = new String[0];
        // Sized from emptyList so these stay the same length as listR0; flagsY0 is sized
        // separately.
        AppConfig.bitmapsV0 = new Bitmap[emptyList.length];
        AppConfig.flagsW0 = new boolean[emptyList.length];
        AppConfig.bitmapsX0 = new Bitmap[emptyList.length];
        AppConfig.flagsY0 = new boolean[0];
        syncLock = new Object();
        // The reference is final, but the array's contents can still be changed in place.
        nationalTeams = new String[] { "Argentina", "Australia", "Belgium", "Brazil", "Cameroon", "Canada", "Costa Rica", "Croatia", "Denmark", "Ecuador", "England", "France", "Germany", "Ghana", "Iran", "Japan", "South Korea", "Mexico", "Morocco", "Netherlands", "New Zealand", "Peru", "Poland", "Portugal", "Qatar", "Saudi Arabia", "Scotland", "Senegal", "Serbia", "Spain", "Switzerland", "Tunisia", "Ukraine", "United Arab Emirates", "USA", "Uruguay", "Wales" };
    }
}
