/*
 * Carries one deferred action and performs it when run, picked by mode: 0 puts a foreground
 * service into the foreground with a notification, 1 forwards two ints and a Bundle to a holder's
 * callback, and any other value builds the fixture table. The same five fields mean different
 * things per mode, and owner and payload are cast to the type that mode expects, so a mode paired
 * with the wrong owner fails with ClassCastException in run. The table build parses '@'-separated
 * lines while holding two shared locks, adds the rows, hands up to ten live-updatable match views
 * to ScoreBoard and then posts the finished table to the UI thread.
 */
package app.matches;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;

import data.MatchViews;

import app.league.LiveMatch;
import com.evtavio.ligamx0.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import app.league.AppConfig;
import app.league.MatchClickListener;
import app.league.RemoteConfig;
import app.league.ScoreBoard;
import app.league.TeamLogos;
import app.league.TournamentClickListener;

import ui.UiUpdateRunnable;

import service.ServiceCallback;
import service.ServiceHolder;

/**
 * Runs one of several deferred actions, selected by {@code mode}.
 */
public final class MatchTableTask implements Runnable {
    /**
     * Selects the branch in run; it also decides how owner and payload are cast and what
     * notificationId and flags mean.
     */
    public final int mode;
    public final Object owner;
    /**
     * Mode 0 uses it as the notification id, mode 1 as the first argument to dispatch, and the
     * table build as the starting competition id.
     */
    public final int notificationId;
    /**
     * Mode 0 uses it as the foreground service type, mode 1 as the second dispatch argument, and
     * the table build as the starting round.
     */
    public final int flags;
    public final Object payload;

    /**
     * General constructor for modes 1 and up; payload is typed Cloneable, which both Bundle and
     * ArrayList satisfy.
     */
    public MatchTableTask(Object owner, int notificationId, int flags, Cloneable payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.notificationId = notificationId;
        this.flags = flags;
        this.payload = payload;
    }

    /**
     * Shortcut for mode 0, with the arguments ordered as startForeground takes them.
     */
    public MatchTableTask(SystemForegroundService owner, int notificationId, Notification payload, int flags) {
        this.mode = 0;
        this.owner = owner;
        this.notificationId = notificationId;
        this.payload = payload;
        this.flags = flags;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                SystemForegroundService fs = (SystemForegroundService) owner;
                Notification notification = (Notification) payload;
                int id = notificationId;
                // The overload that takes a foreground service type exists from API 29, so older
                // devices get the two-argument call and flags is ignored there.
                if (Build.VERSION.SDK_INT >= 29) {
                    fs.startForeground(id, notification, flags);
                } else {
                    fs.startForeground(id, notification);
                }
                break;
            case 1:
                // Mode 1 only relays; owner must be a ServiceHolder and payload a Bundle.
                ServiceCallback cb = ((ServiceHolder) owner).callback;
                Bundle extras = ((Bundle) payload);
                cb.dispatch(notificationId, flags, extras);
                break;
            default:
                buildMatchTable();
                break;
        }
    }

    /**
     * Builds the whole fixture table off the UI thread from the '@'-separated lines in payload,
     * then hands it to the UI thread. flags is the starting round and notificationId the
     * starting competition id. Lines later in the list can change both, and the change carries
     * over to every line after it.
     */
    private void buildMatchTable() {
        // Base text size in pixels; most other sizes below are fractions of it, e.g. 80/100 of 40
        // px gives 32 px.
        int textSize = ((ScoreBoard) owner).activity.getResources().getDimensionPixelSize(R.dimen.textSize);
        // At most ten matches can receive live updates; later ones still get rows but no slot.
        MatchViews[] adSlots = new MatchViews[10];
        // Starts at the constructor's id and is replaced by a competition's navId when a line
        // carries field 9, so later click listeners see the switch.
        int competition = notificationId;
        // Both locks are held for the whole build; any code taking both must take them in this
        // order or the two threads can deadlock.
        synchronized (AppConfig.lock) {
            synchronized (ScoreBoard.lock) {
                SharedPreferences prefs = ((ScoreBoard) owner).activity.getSharedPreferences(
                        ((ScoreBoard) owner).activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                // Competition codes the user enabled; field 8 of each line is checked against this
                // set.
                Set<String> todayCodes = prefs.getStringSet("matches_today", null);
                if (todayCodes == null) {
                    // Used when the preference was never saved; 'f' is absent here, so those
                    // matches are hidden until the user enables them.
                    todayCodes = new HashSet<>(Arrays.asList("a", "b", "c", "x", "q", "z", "l"));
                }
                TeamLogos logos = new TeamLogos(((ScoreBoard) owner).activity);
                Calendar now = Calendar.getInstance();
                // Today's day, month (1 to 12) and year are handed to ScoreBoard so each match
                // date below can be compared with them.
                ScoreBoard.setSortMode(now.get(Calendar.DAY_OF_MONTH));
                ScoreBoard.setRowHeight(now.get(Calendar.MONTH) + 1);
                ScoreBoard.setColorIndex(now.get(Calendar.YEAR));
                // Reset so a list with no parseable dates leaves it at zero.
                ScoreBoard.scrollPosition = 0;
                // COMPLEX_UNIT_PX returns the value unchanged, so this is just textSize*6/5 in
                // integer pixels, e.g. 40 gives 48, making date rows 72 px high and logos 96 px
                // wide.
                float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize * 6 / 5, ((ScoreBoard) owner).activity.getResources().getDisplayMetrics());
                TableLayout table = new TableLayout(((ScoreBoard) owner).activity);
                table.setStretchAllColumns(true);
                ((ScoreBoard) owner).headerRow = null;
                // Last value reached is passed to the UI update at the end, and each match's click
                // listener gets the value current at its line.
                int round = flags;
                // Starts empty while unparsed dates use a single space, so the first drawn line
                // always gets a date row.
                String lastGroup = "";
                int adSlotIndex = 0;
                ArrayList<String> lines = (ArrayList<String>) payload;
                int lineCount = lines.size();
                // True while the current date group is today (or yesterday before 2 AM); only such
                // matches get live data and an update slot.
                boolean showedInfo = false;
                for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
                    String line = lines.get(lineIndex);
                    // A null entry ends the build; any lines after it are not drawn.
                    if (line == null) {
                        break;
                    }
                    String[] parts = line.split("@");
                    // Lines with fewer than 5 fields draw nothing. Fields are: 0 date, 1 home, 2
                    // score, 3 away, 4 venue, 5 status, 6 penalties, 7 channel, 8 competition
                    // code, 9 label or round.
                    if (parts.length >= 5) {
                        TimeZone tz = TimeZone.getDefault();
                        // A zero raw offset is treated as an unset zone and the Mexico City zone
                        // is used for display instead.
                        if (tz.getRawOffset() == 0) {
                            tz = TimeZone.getTimeZone("America/Mexico_City");
                        }
                        DateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
                        // Field 0 is a 12-digit UTC timestamp; only the output formats use the
                        // display zone.
                        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        DateFormat dateLabelFormat = new SimpleDateFormat(((ScoreBoard) owner).activity.getResources().getString(R.string.date_out_format), Locale.getDefault());
                        dateLabelFormat.setTimeZone(tz);
                        DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        timeFormat.setTimeZone(tz);
                        String currentGroup = " ";
                        String timeText = " ";
                        Date matchDate = null;
                        // Empty or "TBD" dates skip parsing and keep the one-space label and time.
                        if (parts[0].length() > 0 && "TBD".compareTo(parts[0]) != 0) {
                            try {
                                Date utcDate = inputFormat.parse(parts[0]);
                                matchDate = utcDate;
                                // matchDate is the same object as utcDate, so this shift of one
                                // DST offset (usually an hour) also moves the date used for the
                                // today comparisons below.
                                if (AppConfig.dstIgnore && tz.inDaylightTime(utcDate)) {
                                    long timeOffset = utcDate.getTime();
                                    timeOffset -= tz.getDSTSavings();
                                    utcDate.setTime(timeOffset);
                                }
                                currentGroup = dateLabelFormat.format(utcDate);
                                timeText = timeFormat.format(utcDate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        TableRow dateRow = null;
                        // A date row is added only when the label changes, so consecutive matches
                        // on one day share it; this relies on the lines being grouped by date.
                        if (lastGroup.compareTo(currentGroup) != 0) {
                            TableRow.LayoutParams lp;
                            TextView tv_date;
                            dateRow = new TableRow(((ScoreBoard) owner).activity);
                            dateRow.setGravity(Gravity.CENTER_VERTICAL);
                            dateRow.setBackgroundColor(AppConfig.getSurfaceColor());
                            lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                            lp.span = 3;
                            lp.column = 0;
                            lp.height = (int) (3.0f * density / 2.0f);
                            tv_date = TeamLogos.createLabel(textSize, AppConfig.getBackgroundColor(), Gravity.CENTER, currentGroup);
                            tv_date.setTypeface(Typeface.DEFAULT_BOLD);
                            dateRow.addView(tv_date, lp);
                            table.addView(dateRow);
                            lastGroup = currentGroup;
                            // Each new date starts with live info off until the checks below turn
                            // it on.
                            showedInfo = false;
                        }
                        // Undated matches never set headerRow or showedInfo.
                        if (matchDate != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(matchDate);
                            // scrollPosition holds the match month (1 to 12, less 12 for each year
                            // before today's, more for each year after) and groupCount holds the
                            // match day, for comparison with the values stored from today.
                            ScoreBoard.scrollPosition = calendar.get(Calendar.MONTH) + 1;
                            ScoreBoard.setPadding(calendar.get(Calendar.YEAR));
                            ScoreBoard.scrollPosition += 12 * (ScoreBoard.padding - ScoreBoard.colorIndex);
                            ScoreBoard.setGroupCount(calendar.get(Calendar.DAY_OF_MONTH));
                            // Same or later month: for example today in November and a match in
                            // January of the next year gives 1 + 12 = 13, later than 11.
                            if (ScoreBoard.scrollPosition >= ScoreBoard.rowHeight) {
                                // Only a date row created for this line can become the header, so
                                // the first date row on or after today's day wins.
                                if (dateRow != null
                                        && ((ScoreBoard) owner).headerRow == null
                                        && (ScoreBoard.scrollPosition > ScoreBoard.rowHeight || ScoreBoard.groupCount >= ScoreBoard.sortMode)) {
                                    ((ScoreBoard) owner).headerRow = dateRow;
                                }
                                // Same month and same day turns on live info; before 2 AM a match
                                // from yesterday counts as well.
                                if (ScoreBoard.scrollPosition == ScoreBoard.rowHeight
                                        && (ScoreBoard.groupCount == ScoreBoard.sortMode
                                        || (now.get(Calendar.HOUR_OF_DAY) < 2 && ScoreBoard.groupCount + 1 == ScoreBoard.sortMode))) {
                                    showedInfo = true;
                                    if (((ScoreBoard) owner).headerRow == null) {
                                        ((ScoreBoard) owner).headerRow = dateRow;
                                    }
                                }
                            } else if (now.get(Calendar.HOUR_OF_DAY) < 2
                                    && ScoreBoard.scrollPosition + 1 == ScoreBoard.rowHeight && ScoreBoard.sortMode == 1 && ScoreBoard.groupCount >= 30) {
                                // Reached before 2 AM on the 1st when the match was in the
                                // previous month on the 30th or 31st, which the same-month test
                                // above cannot catch.
                                showedInfo = true;
                                if (((ScoreBoard) owner).headerRow == null) {
                                    ((ScoreBoard) owner).headerRow = dateRow;
                                }
                            }
                        }
                        if (parts.length >= 9 && parts[8] != null && parts[8].length() > 0) {
                            // Matches of competitions that are not enabled are skipped
                            if (!todayCodes.contains(parts[8])
                                    && !parts[8].equals("w")
                                    && !parts[8].equals("y")
                                    && !parts[8].equals("z")) {
                                // The date row for this line may already have been added, so a
                                // skipped match can leave a date row with no matches under it.
                                continue;
                            }
                            int navId = 0;
                            // The set check above uses the whole code but the label is chosen by
                            // its first character only.
                            char ch = parts[8].charAt(0);
                            String tag = "";
                            switch (ch) {
                                case 'a':
                                    tag = ((ScoreBoard) owner).activity.getString(R.string.serieA);
                                    navId = R.id.serie_A;
                                    break;
                                case 'b':
                                    tag = ((ScoreBoard) owner).activity.getString(R.string.serieB);
                                    navId = R.id.serie_B;
                                    break;
                                case 'c':
                                    tag = ((ScoreBoard) owner).activity.getString(R.string.copaBR);
                                    navId = R.id.copa_BR;
                                    break;
                                case 'f':
                                    tag = ((ScoreBoard) owner).activity.getString(R.string.femenil);
                                    navId = R.id.femenil;
                                    break;
                                case 'l':
                                    tag = ((ScoreBoard) owner).activity.getString(R.string.leagues_cup);
                                    navId = R.id.lcup;
                                    break;
                                case 'q':
                                    tag = ((ScoreBoard) owner).activity.getString(R.string.ccf_qualifiers);
                                    navId = R.id.ccf_qualifiers;
                                    break;
                                case 'w':
                                    tag = ((ScoreBoard) owner).activity.getString(R.string.world_cup);
                                    navId = R.id.wcup;
                                    break;
                                case 'x':
                                    tag = ((ScoreBoard) owner).activity.getString(R.string.ccf_champions);
                                    navId = R.id.ccf_champions;
                                    break;
                                case 'y':
                                    tag = ((ScoreBoard) owner).activity.getString(R.string.club_world_cup);
                                    navId = R.id.ycup;
                                    break;
                                case 'z':
                                    tag = ((ScoreBoard) owner).activity.getString(R.string.international_matches);
                                    // For 'z', field 9 replaces the stock label. The same field is
                                    // then also tried as a round.
                                    if (parts.length >= 10) {
                                        tag = parts[9];
                                    }
                                    navId = R.id.International_Matches;
                                    break;
                                // Unknown codes leave navId at 0, and the line is skipped further
                                // down.
                                default:
                                    break;
                            }
                            // A competition row is added for every match carrying field 8, not
                            // once per group.
                            if (navId != 0) {
                                TableRow.LayoutParams lp = new TableRow.LayoutParams(
                                        TableRow.LayoutParams.MATCH_PARENT,
                                        TableRow.LayoutParams.WRAP_CONTENT);
                                lp.span = 3;
                                // Two vertical margins above and 0.8 of one below separate the
                                // competition label from the previous match.
                                lp.topMargin = ((ScoreBoard) owner).activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin) * 2;
                                lp.bottomMargin = (int) (((ScoreBoard) owner).activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin) * 0.8);
                                TextView tv = TeamLogos.createCenteredLabel(
                                        tag, textSize * 95 / 100);

                                // International matches get no tournament link since their label
                                // comes from the data.
                                if (ch != 'z') {
                                    tv.setOnClickListener(new TournamentClickListener(this, navId));
                                }

                                TableRow row = new TableRow(((ScoreBoard) owner).activity);
                                row.setGravity(Gravity.CENTER_VERTICAL);
                                row.addView(tv, lp);
                                row.setBackgroundColor(AppConfig.getTextColor());
                                table.addView(row);
                                // A non-numeric field 9 leaves round as it was, but
                                // competition still switches to this one.
                                if (parts.length >= 10 && parts[9] != null && parts[9].length() > 0) {
                                    try {
                                        // For example field 9 "7" sets round to 7.
                                        round = Integer.valueOf(parts[9]);
                                    } catch (Exception ignored) {
                                    }
                                    // Runs even when parsing failed, so a text label for 'z' still
                                    // switches the competition.
                                    competition = navId;
                                }
                            } else {
                                // Lines whose competition code matched no case draw no match rows.
                                continue;
                            }
                        }
                        RemoteConfig remoteConfig = RemoteConfig.instance;
                        // Fields 1 and 3 are passed through RemoteConfig, and the resolved names
                        // are used for display, logos and live lookup.
                        String homeTeam = remoteConfig.resolveTeam(((ScoreBoard) owner).activity, parts[1]);
                        String awayTeam = remoteConfig.resolveTeam(((ScoreBoard) owner).activity, parts[3]);

                        String resultDisplay = null;
                        String statusDisplay = null;
                        // Live data is looked up only for today's matches, by resolved team names.
                        if (showedInfo) {
                            LiveMatch m = ScoreBoard.findMatch(homeTeam, awayTeam);
                            if (m != null) {
                                // The first '-' gets spaces and every '?' becomes a space, e.g.
                                // "2-1" becomes "2 - 1".
                                resultDisplay = ((String) m.f).replaceFirst("-", " - ").replaceAll("\\?", " ");
                                statusDisplay = m.a();
                                // Postponed or "-1" statuses are dropped so the scheduled time
                                // shows instead.
                                if (statusDisplay.startsWith("Pst") || statusDisplay.startsWith("-1"))
                                    statusDisplay = null;
                                // A result beginning " -" has no home score, so the stored score
                                // in field 2 is used instead.
                                if (resultDisplay.startsWith(" -")) resultDisplay = null;
                            }
                        }
                        if (resultDisplay == null) {
                            resultDisplay = parts[2].replaceFirst("-", " - ");
                        }
                        TableRow.LayoutParams txtParams = new TableRow.LayoutParams(
                                TableRow.LayoutParams.MATCH_PARENT,
                                TableRow.LayoutParams.WRAP_CONTENT);
                        txtParams.topMargin = ((ScoreBoard) owner).activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin) * 3;

                        TableRow teamsRow = new TableRow(((ScoreBoard) owner).activity);
                        // Both team cells get the constructor's id rather than the per-line
                        // competition.
                        teamsRow.addView(TeamLogos.createTeamCell(textSize, 16, notificationId, homeTeam), txtParams);
                        teamsRow.addView(TeamLogos.createCenteredLabel("", textSize * 80 / 100), txtParams);
                        teamsRow.addView(TeamLogos.createTeamCell(textSize, 16, notificationId, awayTeam), txtParams);
                        teamsRow.setBackgroundColor(AppConfig.getTextColor());
                        table.addView(teamsRow);

                        TableRow logoRow = new TableRow(((ScoreBoard) owner).activity);
                        logoRow.setGravity(Gravity.CENTER_VERTICAL);
                        // Logos are twice the derived size; the score sits between them at twice
                        // the text size.
                        int logoWidth = (int) (density * 2.0f);
                        logoRow.addView(logos.createLogoView(homeTeam, logoWidth));
                        TextView scoreTv = TeamLogos.createCenteredLabel(resultDisplay, textSize * 2);
                        logoRow.addView(scoreTv);
                        logoRow.addView(logos.createLogoView(awayTeam, logoWidth));
                        logoRow.setBackgroundColor(AppConfig.getTextColor());
                        table.addView(logoRow);
                        // Field 5 is optional; an absent status is passed as empty.
                        String status = "";
                        if (parts.length > 5) {
                            status = parts[5];
                        }
                        // Tapping the logo row receives the raw line together with the competition
                        // and round in effect at this point.
                        logoRow.setOnClickListener(new MatchClickListener(this, competition, round, line, status));
                        TextView tv_penalties = null;
                        // Penalty row appears only when field 6 is non-empty; it stays null
                        // otherwise and is stored as null in the slot.
                        if (parts.length >= 7 && parts[6] != null && parts[6].length() > 0) {
                            tv_penalties = TeamLogos.createCenteredLabel("(Pen.: " + ScoreBoard.formatScore((ScoreBoard) owner, parts[6]) + ")",
                                    textSize * 85 / 100);
                            TableRow penRow = new TableRow(((ScoreBoard) owner).activity);
                            penRow.addView(TeamLogos.createCenteredLabel("", 1));
                            penRow.addView(tv_penalties);
                            penRow.addView(TeamLogos.createCenteredLabel("", 1));
                            penRow.setBackgroundColor(AppConfig.getTextColor());
                            penRow.setMinimumHeight(textSize * 3 / 2);
                            table.addView(penRow);
                        }
                        // Shows the kick-off time unless a live status was found, which is
                        // translated instead.
                        String column1Text = timeText;
                        if (statusDisplay != null) {
                            column1Text = ScoreBoard.translateStatus((ScoreBoard) owner, statusDisplay);
                        }
                        // Status row reads "time or status - venue" across all three columns.
                        String venueName = remoteConfig.resolveVenue(((ScoreBoard) owner).activity, parts[4]);
                        TextView tv_out = TeamLogos.createCenteredLabel(column1Text + " - " + venueName, textSize * 90 / 100);
                        TableRow statusRow = new TableRow(((ScoreBoard) owner).activity);
                        statusRow.setGravity(Gravity.CENTER_VERTICAL);
                        TableRow.LayoutParams statusParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        statusParams.span = 3;
                        statusParams.column = 0;
                        statusParams.rightMargin = ((ScoreBoard) owner).activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
                        statusParams.leftMargin = ((ScoreBoard) owner).activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
                        statusParams.topMargin = ((ScoreBoard) owner).activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
                        statusParams.bottomMargin = ((ScoreBoard) owner).activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin) * 2;
                        statusRow.addView(tv_out, statusParams);
                        statusRow.setBackgroundColor(AppConfig.getTextColor());
                        statusRow.setMinimumHeight(textSize * 3 / 2);
                        table.addView(statusRow);
                        // Keeps references to the score and status views so ScoreBoard can refresh
                        // them later; the eleventh and later matches are dropped silently.
                        if (showedInfo) {
                            int limit = adSlots.length;
                            if (adSlotIndex < limit) {
                                adSlots[adSlotIndex++] = new MatchViews(homeTeam, awayTeam, scoreTv, tv_out, venueName, tv_penalties);
                            }
                        }
                        // Broadcast channel row from field 7, only when present.
                        if (parts.length >= 8 && parts[7] != null && parts[7].length() > 0) {
                            TableRow tvRow = new TableRow(((ScoreBoard) owner).activity);
                            tvRow.setGravity(Gravity.CENTER_VERTICAL);
                            TableRow.LayoutParams tvParams = new TableRow.LayoutParams(
                                    TableRow.LayoutParams.MATCH_PARENT,
                                    TableRow.LayoutParams.WRAP_CONTENT);
                            tvParams.span = 3;
                            tvParams.bottomMargin = ((ScoreBoard) owner).activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin) * 2;
                            String resolvedChannel = remoteConfig.resolveChannel(((ScoreBoard) owner).activity, parts[7]);
                            tvRow.addView(TeamLogos.createCenteredLabel(resolvedChannel, textSize * 80 / 100), tvParams);
                            tvRow.setBackgroundColor(AppConfig.getTextColor());
                            table.addView(tvRow);
                        }
                        // One-pixel light gray line closes each match block.
                        final View divider = new View(((ScoreBoard) owner).activity);
                        divider.setBackgroundColor(Color.LTGRAY);
                        divider.setMinimumHeight(1);
                        table.addView(divider);
                    }
                }
                // Slots and their count are published together under fetchLock, and only when at
                // least one today match was found; the table is then posted to the UI thread with
                // the last round reached.
                if (adSlotIndex > 0) {
                    synchronized (ScoreBoard.fetchLock) {
                        ScoreBoard.setAdSlots(adSlots);
                        ScoreBoard.setRoundCount(adSlotIndex);
                    }
                }
                ((ScoreBoard) owner).activity.runOnUiThread(new UiUpdateRunnable(this, round, table, 5));
            }
        }
    }
}
