/*
 * Downloads a score feed over HTTP, cuts the array that follows "xgame[1]=Array(" into 19-field
 * match rows, and keeps them as a static LiveMatch table, fetchTbl, which findMatch searches by
 * team names. fetchScores takes one of two paths. It rebuilds the table from the second address on
 * the first load, after a failure, or five minutes after the last forced refresh, and keeps only
 * teams found in AppConfig.liveLinks. Otherwise it updates existing entries in place, by id, from
 * the first address. Requests are throttled to one per 30 seconds unless the previous one failed.
 * The static setters hold shared display settings, and the helpers localize scores and status
 * codes.
 */
package app.league;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableRow;

import data.MatchViews;
import base.HostActivity;

import com.evtavio.ligamx0.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;

public final class ScoreBoard {

    public final View anchorView;
    public final int mode;
    public TableRow headerRow;
    public ScrollView scrollView;
    public final Activity activity;
    public static int roundCount, groupCount;
    public static MatchViews[] adSlots;
    /**
     * Parallel to statusLabels: translateStatus returns the string resource at the same index as
     * the matching code, so both arrays must keep the same order and length.
     */
    public final static String[] statusCodes = new String[]{"FT", "HT", "Ssp"};
    public final static int[] statusLabels = new int[]{R.string.trans_ft, R.string.trans_ht, R.string.trans_ssp};
    public final int[] knockoutLabels;
    public final int[] fullKnockoutLabels;
    public final int[] lateRoundLabels;
    public final int[] knockoutLabelsAlt;
    public final int[] groupStageLabels;
    /**
     * forceRefresh makes the next fetch use the second address and rebuild fetchTbl, and it is
     * cleared after that fetch; hasLiveMatches starts true and is recomputed only by a rebuild.
     */
    public static boolean forceRefresh, hasLiveMatches = true;
    public static int sortMode, rowHeight, colorIndex, padding, scrollPosition;
    public static Handler handler;
    public static Runnable refreshTask;
    /**
     * lock guards both replacing fetchTbl in fetchScores and scanning it in findMatch.
     */
    public static final Object fetchLock = new Object(), stateLock = new Object(), lock = new Object();
    public static boolean pending;
    /**
     * Null until the first full fetch finds rows; after that it is replaced as a whole by an array
     * sized exactly to the kept rows, so it holds no null slots.
     */
    public static LiveMatch[] fetchTbl = null;
    /**
     * Epoch milliseconds: lastFetchReq marks the last fetch that finished its network read and
     * drives the 30 s throttle, and lastFetchTime marks the last forced fetch and drives the
     * five-minute refresh.
     */
    public static long lastRequestMillis = 0L, lastFetchReq = 0L, lastFetchTime = 0L;
    /**
     * Set by a URL, network or disconnect error and by a response with no complete match row; the
     * next fetchScores call then skips the throttle and forces a full rebuild.
     */
    public static boolean fetchFailed = false;

    public ScoreBoard(HostActivity activity, View anchorView, int mode) {
        this.activity = activity;
        this.anchorView = anchorView;
        knockoutLabels = new int[]{R.string.roundof16, R.string.quarter, R.string.semi, R.string.final_};
        fullKnockoutLabels =
                new int[]{R.string.roundof32, R.string.roundof16, R.string.quarter, R.string.semi, R.string.third, R.string.final_};
        lateRoundLabels =
                new int[]{R.string.quarter, R.string.semi, R.string.third, R.string.final_};
        knockoutLabelsAlt =
                new int[]{R.string.roundof16, R.string.quarter, R.string.semi, R.string.final_};
        groupStageLabels =
                new int[]{R.string.round_one, R.string.round_one, R.string.roundof16, R.string.quarter, R.string.semi, R.string.final_};
        this.mode = mode;
    }

    public static void setSortMode(int v) {
        sortMode = v;
    }

    public static void setAdSlots(MatchViews[] slots) {
        adSlots = slots;
    }

    public static void setRowHeight(int val) {
        rowHeight = val;
    }

    public static void setPadding(int val) {
        padding = val;
    }

    public static void setGroupCount(int val) {
        groupCount = val;
    }

    public static void setColorIndex(int val) {
        colorIndex = val;
    }

    public static void setRoundCount(int val) { roundCount = val; }

    /**
     * Performs blocking network I/O, so it must run off the Android main thread. On URL or network
     * errors it returns early without touching the throttle timestamps.
     */
    public static void fetchScores(ScoreBoard refInstance) {
        long millis = System.currentTimeMillis();
        // Throttle example: with lastFetchReq at 100 000, a call at 120 000 does nothing and a
        // call at 130 000 fetches; a pending failure fetches at once.
        if (fetchFailed || millis - lastFetchReq >= 30000L) {
            boolean live, s;
            // More than 300 000 ms (five minutes) since the last forced fetch forces another one;
            // on the first call lastFetchTime is 0, so this fires.
            if (millis - lastFetchTime > 300000L)
                forceRefresh = true;
            BufferedReader[] rd = new BufferedReader[]{null};
            HttpURLConnection[] conn = new HttpURLConnection[]{null};
            StringBuilder buffer = new StringBuilder();
            URL url;
            try {
                // A failed attempt may have left fetchTbl stale, so recovery always goes through
                // the full rebuild path.
                if (fetchFailed) {
                    fetchFailed = false;
                    forceRefresh = true;
                }
                // The first address is used only to update an existing table when no refresh is
                // forced; every other case takes the second address and rebuilds.
                String address = !forceRefresh && fetchTbl != null ? "http://score.scorestime.com/files/sctime_ax.php" : "http://www.scorestime.com/ajaxcurrent.php";
                url = new URL(address);
            } catch (MalformedURLException e) {
                fetchFailed = true;
                e.printStackTrace();
                return;
            }
            try {
                // setUseCaches(true) allows cached responses. The lines read below are
                // concatenated without separators.
                conn[0] = (HttpURLConnection) url.openConnection();
                conn[0].setUseCaches(true);
                InputStream in = conn[0].getInputStream();
                BufferedInputStream bis = new BufferedInputStream(in);
                InputStreamReader inputStreamReader = new InputStreamReader(bis);
                rd[0] = new BufferedReader(inputStreamReader);
                String inputLine;
                while (true) {
                    inputLine = rd[0].readLine();
                    if (inputLine == null)
                        break;
                    buffer.append(inputLine);
                }
            } catch (Exception | OutOfMemoryError e)
            {
                // OutOfMemoryError is caught too, so an oversized response counts as an ordinary
                // failure instead of ending the thread.
                fetchFailed = true;
                return;
            } finally {
                // If openConnection threw, conn[0] is still null and disconnect throws a
                // NullPointerException, which is caught here and also marks a failure.
                try {
                    conn[0].disconnect();
                } catch (Exception | OutOfMemoryError e)
                {
                    fetchFailed = true;
                    return;
                }
            }
            String[] cols = new String[0];
            int len = 0;
            try {
                String scriptContent = buffer.toString();
                String TAG = "xgame[1]=Array(";
                // Only the first occurrence of the tag is parsed, and the array ends at the next
                // character 41 after it; a missing tag or missing end leaves len at 0.
                int n = scriptContent.indexOf(TAG);
                if (n >= 0) {
                    int n0 = scriptContent.indexOf(41, n);
                    if (n0 > n) {
                        n += TAG.length();
                        // String.split drops trailing empty strings, so the appended ",0" keeps a
                        // final empty field. Quotes are stripped before splitting, so values must
                        // hold no commas. Example: 38 real fields plus the extra one give 39, and
                        // 39 / 19 = 2 rows; integer division discards a partial trailing row.
                        String str = scriptContent.substring(n, n0) + ",0";
                        cols = str.replaceAll("\"", "").split(",");
                        /* every match spans 19 consecutive fields */
                        len = cols.length / 19;
                    }
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            // Zero complete rows counts as a failure, but the throttle timestamp below is still
            // advanced.
            if (len > 0) {
                // Rebuild path. The fields used are 0 (id), 1 (home, kept in d), 2 (kept in e), 7
                // (status), 11 and 12 (score halves), and 17 and 18.
                if (forceRefresh || fetchTbl == null) {
                    String[] pairs = AppConfig.liveLinks;
                    String id, match0, status, score, date;
                    LiveMatch[] entries = new LiveMatch[len];
                    int offset = 0;
                    live = false;
                    for (int i = 0; i < len; i++) {
                        int k = i * 19;
                        // A "?" in field 11 drops the row before the team filter runs.
                        if (cols[k + 11].compareTo("?") == 0)
                            continue;
                        String home = cols[k + 1];
                        // A row is kept only if some liveLinks entry contains the home name as a
                        // substring.
                        int x = 0;
                        for (; x < pairs.length; x++)
                            if (pairs[x].contains(home))
                                break;
                        /* if team's not allowed, don't add row entry */
                        if (x >= pairs.length)
                            continue;
                        status = cols[k + 7];
                        // A status starting with "11M" is shown as "Pen", and its entry gets false
                        // in field a; every other entry gets true.
                        if (status.startsWith("11M"))
                            status = "Pen";
                        id = cols[k];
                        match0 = cols[k + 2];
                        score = cols[k + 11] + '-' + cols[k + 12];
                        date = cols[k + 17] + '-' + cols[k + 18];
                        s = !cols[k + 7].startsWith("11M");
                        LiveMatch el = new LiveMatch();
                        el.b = id;
                        // A bare minute gets an apostrophe: "67" becomes "67'". "HT" and "FT"
                        // (which contain T), "20:00" (which contains ':') and "Ssp" stay as they
                        // are.
                        if (status.indexOf('T') < 0 && status.indexOf(':') < 0)
                            if (status.compareTo("Ssp") != 0)
                                status += '\'';
                        el.c = status;
                        el.d = home;
                        el.e = match0;
                        el.f = score;
                        el.g = date;
                        el.a = s;
                        entries[offset++] = el;
                        // Any kept row whose shown status is neither "FT" nor "Ssp", such as "67'"
                        // or "HT", marks the table as live.
                        if (status.compareTo("FT") != 0 && status.compareTo("Ssp") != 0)
                            live = true;
                    }
                    synchronized (lock) {
                        // entries was sized for every row, so skipped rows leave empty slots at
                        // the end, and copying the first offset entries gives an exact array. The
                        // assignment and hasLiveMatches are set together under lock, so findMatch
                        // never sees a half-built table.
                        System.arraycopy(entries, 0, fetchTbl = new LiveMatch[offset], 0, offset);
                        hasLiveMatches = live;
                    }
                } else {
                    // Entries are matched to feed rows by id (field 0). Feed rows with unknown ids
                    // are ignored, and entries absent from the feed keep their values.
                    // hasLiveMatches is not recomputed.
                    for (LiveMatch entry : fetchTbl) {
                        for (int i = 0; i < len; i++) {
                            int k = i * 19;
                            if (cols[k].compareTo((String) entry.b) != 0)
                                continue;
                            String timeStr = cols[k + 7];
                            if (timeStr.startsWith("11M"))
                                timeStr = "Pen";
                            // Same apostrophe rule as in the rebuild path: "67" becomes "67'",
                            // while "HT" and "20:00" are kept.
                            entry.c = (timeStr.indexOf('T') < 0) && (timeStr.indexOf(':') < 0) && (timeStr.compareTo("Ssp") != 0) ? timeStr + '\'' :
                                    timeStr;
                            entry.f = cols[k + 11] + '-' + cols[k + 12];
                            // Two single-space score fields produce " - ", which is collapsed to
                            // "-" so that findMatch treats it as no score.
                            if (((String) entry.f).compareTo(" - ") == 0)
                                entry.f = "-";
                            entry.g = cols[k + 17] + '-' + cols[k + 18];
                            entry.a = !cols[k + 7].startsWith("11M");
                            break;
                        }
                    }

                }
            } else
                fetchFailed = true;
            // Reached after every completed read, even when parsing found no rows.
            lastFetchReq = millis;
            // Only a forced fetch restarts the five-minute window.
            if (forceRefresh) {
                lastFetchTime = millis;
                forceRefresh = false;
            }
        }
    }

    /**
     * Returns the score untouched unless the layout is right-to-left. Example: "2-1" becomes
     * formatNumber("2") + " - " + formatNumber("1"), while "-" splits into no tokens and is
     * returned as is.
     */
    public static String formatScore(ScoreBoard board, String score) {
        if (!LayoutDirectionHelper.isRtl || score == null)
            return score;
        String[] tokens = score.split("-");
        return tokens.length > 1 ? formatNumber(tokens[0]) + " - " + formatNumber(tokens[1]) : score;
    }

    /**
     * Text with an apostrophe after its first character is a minute. When the convert_timing
     * resource is true, "67'" becomes "22' " plus second_time and "30'" becomes "30' " plus
     * first_time, and unparsable text such as "Pen'" is returned unchanged. Any other text is
     * looked up in statusCodes, and unknown codes pass through unchanged.
     */
    public static String translateStatus(ScoreBoard board, String time) {
        int n;
        if ((n = time.indexOf('\'')) > 0) {
            if (board.activity.getResources().getBoolean(R.bool.convert_timing)) {
                String inflection = time.indexOf('+') > 0 ? "'+" : "'";
                String fstr = time.replaceAll("[',+]", "");
                try {
                    n = Integer.parseInt(fstr);
                    if (n > 45)
                        time = n - 45 + inflection + ' ' +
                                board.activity.getResources().getString(R.string.second_time);
                    else
                        time = n + inflection + ' ' + board.activity.getResources().getString(R.string.first_time);
                } catch (NumberFormatException ignored) {
                }
            }
        } else
            for (n = 0; n < statusCodes.length; n++)
                if (statusCodes[n].compareTo(time) == 0)
                    return board.activity.getResources().getString(statusLabels[n]);
        return time;
    }

    /**
     * teamKeys and liveLinks are parallel, and the first key containing a name decides its
     * link. Returns the first entry with a score other than "-" whose home and away names are
     * contained in the two keys. Returns null if either name is unresolved.
     */
    public static LiveMatch findMatch(String team0, String team1) {
        LiveMatch entry = null;
        team0 = team0.trim();
        team1 = team1.trim();
        String code1 = null, code2 = null;
        // Each name takes the link of the first key that contains it, and the scan stops as soon
        // as both are found.
        for (int i = 0; i < AppConfig.teamKeys.length; i++) {
            if (code1 == null && AppConfig.teamKeys[i].contains(team0))
                code1 = AppConfig.liveLinks[i];
            if (code2 == null && AppConfig.teamKeys[i].contains(team1))
                code2 = AppConfig.liveLinks[i];
            if (code1 != null && code2 != null)
                break;
        }
        // Reading fetchTbl under lock pairs with the swap in fetchScores, so the scan runs over
        // one complete table.
        synchronized (lock) {
            if (fetchTbl != null && code1 != null && code2 != null)
                for (LiveMatch el : fetchTbl) {
                    // An entry with a null score or team is logged and skipped rather than
                    // aborting the search.
                    try {
                        if (((String) el.f).compareTo("-") != 0 && code1.contains((String) el.d) &&
                                code2.contains((String) el.e)) {
                            entry = el;
                            break;
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
        }
        return entry;
    }

    /**
     * Formats with the default locale's NumberFormat, so "1234" becomes "1,234" in an English
     * locale. Blank, non-integer or null input is returned unchanged, and the error is only
     * logged.
     */
    public static String formatNumber(String s) {
        try {
            String trimmed = s.trim();
            if (trimmed.length() > 0)
                return NumberFormat.getInstance().format(Integer.parseInt(trimmed));
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return s;
    }

}
