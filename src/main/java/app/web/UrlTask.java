/*
 * Runs one of two background jobs chosen by kind and casts owner to the matching type. Kind 0
 * builds a URL on the worker thread from the BaseCall's request parameters, then loads it into
 * that BaseCall's WebView on the UI thread. Any other kind calls ScoreBoard.fetchScores in the
 * background, then refreshes each scoreboard slot's TextViews from its LiveMatch on the UI thread.
 * That refresh advances a running minute at most once per 60 seconds and reposts
 * ScoreBoard.refreshTask while live matches remain and the network is up. onPreExecute and
 * onCancelled change ScoreBoard.pending only for kind 1, while onPostExecute clears it for every
 * kind except 0.
 */
package app.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.TextView;

import app.league.LiveMatch;
import com.google.android.gms.internal.ads.mk;

import app.league.ScoreBoard;
import util.TextAppender;
import data.MatchViews;

import java.util.Set;
import java.util.TreeMap;

public final class UrlTask extends AsyncTask<Void, Void, Object> {

    /**
     * Cast to BaseCall when kind is 0 and to ScoreBoard for any other kind. An owner of the wrong
     * type fails with a ClassCastException.
     */
    public final Object owner;
    public final int kind;

    public UrlTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object doInBackground(Void... params) {
        switch (kind) {
            case 0: {
                BaseCall baseCall = (BaseCall) owner;
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("https://").appendEncodedPath((String) mk.d.v());
                MatchViews matchViews = baseCall.requestParams;
                builder.appendQueryParameter("query", (String) matchViews.fourth);
                builder.appendQueryParameter("pubId", (String) matchViews.second);
                builder.appendQueryParameter("mappver", (String) matchViews.sixth);
                // The TreeMap is walked in key order, so the extra parameters follow query, pubId
                // and mappver sorted by key.
                TreeMap extras = (TreeMap) matchViews.third;
                for (String key : (Set<String>) extras.keySet()) {
                    builder.appendQueryParameter(key, (String) extras.get(key));
                }
                Uri uri = builder.build();
                String baseUrl = baseCall.getBaseUrl();
                String encodedQuery = uri.getEncodedQuery();
                // The encoded query is appended after a '#' to the base URL
                return TextAppender.appendAll(new StringBuilder(baseUrl.length() + 1 + String.valueOf(encodedQuery).length()), baseUrl, "#", encodedQuery);
            }
            default: {
                // Any Exception or Error from fetchScores is swallowed, so the task still returns
                // null and onPostExecute still runs the slot refresh.
                synchronized (this) {
                    try {
                        ScoreBoard.fetchScores((ScoreBoard) owner);
                    } catch (Exception exception) {
                    } catch (Error error) {
                    }
                }
                return null;
            }
        }
    }

    @Override
    public void onCancelled() {
        switch (kind) {
            case 1: {
                // Only kind 1 clears pending on cancel, which mirrors onPreExecute setting it only
                // for kind 1.
                ScoreBoard.pending = false;
                break;
            }
            default: {
                super.onCancelled();
                break;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (kind) {
            case 0: {
                WebView webView = ((BaseCall) owner).webView;
                String str = (String) result;
                // Nothing is loaded if the owner has no WebView or the URL was not built.
                if (webView != null && str != null) {
                    webView.loadUrl(str);
                    return;
                }
                return;
            }
            default: {
                long currentTimeMillis;
                boolean minuteAdvanced = false;
                int i = 0;
                // Cleared for every non-zero kind, including kinds that never set it in
                // onPreExecute.
                ScoreBoard.pending = false;
                // Both locks are held, lock outside fetchLock, for the whole pass over the slots.
                // Code that holds either lock therefore never sees a partly updated set of slots.
                synchronized (ScoreBoard.lock) { synchronized (ScoreBoard.fetchLock) {
                    // One timestamp is shared by all slots, so the 60-second check and the saved
                    // lastRequestMillis use the same value.
                    currentTimeMillis = System.currentTimeMillis();
                    while (i < ScoreBoard.roundCount) {
                        MatchViews matchViews = ScoreBoard.adSlots[i];
                        String text = (String) matchViews.first;
                        String otherText = (String) matchViews.second;
                        LiveMatch match = ScoreBoard.findMatch(text, otherText);
                        if (match != null) {
                            // Text in match.c starting with "-", "Pst" or "Ssp" leaves that slot's
                            // views untouched.
                            if (((String) match.c).startsWith("-")) {
                            } else if (((String) match.c).startsWith("Pst")) {
                            } else if (((String) match.c).startsWith("Ssp")) {
                            } else {
                                String status = (String) match.c;
                                // Char codes 39 and 43 are the apostrophe and '+'. For example,
                                // "67'" qualifies because its apostrophe is at index 2 and it has
                                // no '+'. "45'+" does not qualify, and neither does text whose
                                // only apostrophe is at index 0.
                                if (status.indexOf(39) > 0 && status.indexOf(43) < 0) {
                                    if (!status.startsWith("Pen")) {
                                        // The minute advances only once at least 60000 ms have
                                        // passed since lastRequestMillis.
                                        if (currentTimeMillis - ScoreBoard.lastRequestMillis >= 60000) {
                                            String replace = status.replace("'", "");
                                            try {
                                                // Advance the displayed minute; 45 and 90 get a trailing '+'
                                                int intValue = Integer.valueOf(replace).intValue();
                                                String updated;
                                                if (intValue != 45 && intValue != 90) {
                                                    intValue++;
                                                    updated = intValue + "'";
                                                } else {
                                                    updated = replace + "'+";
                                                }
                                                match.c = updated;
                                            } catch (NumberFormatException numberFormatException) {
                                                numberFormatException.printStackTrace();
                                            }
                                            // Set even when parsing failed, so lastRequestMillis
                                            // still moves forward below.
                                            minuteAdvanced = true;
                                        }
                                    }
                                }
                                // Uses match.c after any advance. The local status keeps the
                                // earlier text for the checks below.
                                String translateStatus = ScoreBoard.translateStatus((ScoreBoard) owner, (String) match.c) + " - " + ((String) ScoreBoard.adSlots[i].fifth);
                                ((TextView) ScoreBoard.adSlots[i].fourth).setText(translateStatus);
                                ((TextView) ScoreBoard.adSlots[i].fourth).invalidate();
                                // The score blinks, fading 0 to 1 over 2000 ms after a 100 ms
                                // offset and reversing forever (mode 2 is REVERSE, count -1 is
                                // INFINITE), when status has an apostrophe past index 0 or
                                // contains HT or ET. Text starting with "Pen" never blinks.
                                if ((status.indexOf(39) > 0 || status.contains("HT") || status.contains("ET")) && !status.startsWith("Pen")) {
                                    Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                                    alphaAnimation.setDuration(2000);
                                    alphaAnimation.setStartOffset(100);
                                    alphaAnimation.setRepeatMode(2);
                                    alphaAnimation.setRepeatCount(-1);
                                    ((TextView) ScoreBoard.adSlots[i].third).startAnimation(alphaAnimation);
                                } else {
                                    ((TextView) ScoreBoard.adSlots[i].third).clearAnimation();
                                }
                                // Spaces the first '-' and turns each '?' into a space. "2-1"
                                // becomes "2 - 1", and "?-?" becomes "  -  ".
                                text = ((String) match.f).replaceFirst("-", " - ").replaceAll("\\?", " ");
                                TextView textView = (TextView) ScoreBoard.adSlots[i].third;
                                textView.setText(ScoreBoard.formatScore((ScoreBoard) owner, text));
                                ((TextView) ScoreBoard.adSlots[i].third).invalidate();
                                // The sixth view is optional. Its text is shown in parentheses
                                // only when match.g is longer than 2 characters, and it blinks
                                // unless match.a is true.
                                if (((TextView) ScoreBoard.adSlots[i].sixth) != null) {
                                    String extra = (String) match.g;
                                    if (extra.length() > 2) {
                                        ((TextView) ScoreBoard.adSlots[i].sixth).setText("(" + ScoreBoard.formatScore((ScoreBoard) owner, extra) + ")");
                                        if (match.a) {
                                            ((TextView) ScoreBoard.adSlots[i].sixth).clearAnimation();
                                        } else {
                                            Animation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
                                            alphaAnimation2.setDuration(2000);
                                            alphaAnimation2.setStartOffset(100);
                                            alphaAnimation2.setRepeatMode(2);
                                            alphaAnimation2.setRepeatCount(-1);
                                            ((TextView) ScoreBoard.adSlots[i].sixth).startAnimation(alphaAnimation2);
                                        }
                                        ((TextView) ScoreBoard.adSlots[i].sixth).invalidate();
                                    }
                                }
                            }
                        }
                        i = i + 1;
                    }
                    // lastRequestMillis moves only when some slot qualified, so otherwise the
                    // 60-second window keeps counting from the earlier time.
                    if (minuteAdvanced) {
                        ScoreBoard.lastRequestMillis = currentTimeMillis;
                    }
                }}
                // The next refresh is posted 30000 ms later only when live matches exist and the
                // active network is connected or connecting. Otherwise no refresh is posted from
                // here.
                if (ScoreBoard.hasLiveMatches) {
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((ScoreBoard) owner).activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                        ScoreBoard.handler.postDelayed(ScoreBoard.refreshTask, 30000);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onPreExecute() {
        switch (kind) {
            case 1: {
                // Set only for kind 1; other kinds fall through to the default handling.
                ScoreBoard.pending = true;
                break;
            }
            default: {
                super.onPreExecute();
                break;
            }
        }
    }
}
