/*
 * Builds team labels and logo views and manages the logo caches behind them, all through static
 * state. The constructor binds the activity used by the labels and logo views, clears logoBitmaps
 * and requested, and replaces loadQueue, so it must run before these helpers. A team is matched by
 * the first teamKeys entry that contains the trimmed name; that index selects its logo, localized
 * name and wiki link. createLogoView serves a cached bitmap or shows a placeholder and starts a
 * BitmapLoadTask. downloadLogo fetches a missing or undersized PNG and fills cachedBitmaps.
 */
package app.league;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtavio.ligamx0.MainActivity;
import com.evtavio.ligamx0.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.LinkedBlockingDeque;

import app.tasks.TaskRunner;
import net.NetworkState;
import app.tasks.LogoPrefetchTask;

public final class TeamLogos {

    /**
     * Set by the constructor; createLabel, createLogoView and downloadLogo's online check all use
     * it.
     */
    public static Activity activity;
    /**
     * Receives the team index of each logo that createLogoView finds without a bitmap.
     */
    public static LinkedBlockingDeque loadQueue;
    /**
     * Guarded by lock, and true once a prefetch thread has been started.
     */
    public static boolean started;
    /**
     * Localized names, indexed like nationalTeams and used only for the wcup tournament.
     */
    public static String[] teamNames = {};
    public static final Object lock = new Object();

    public TeamLogos(Activity activity) {
        TeamLogos.activity = activity;

        // Both arrays are walked up to logoBitmaps.length, so requested must be at least that
        // long.
        for (int i = 0; i < AppConfig.logoBitmaps.length; i++) { AppConfig.logoBitmaps[i] = null; AppConfig.requested[i] = false; }

        loadQueue = new LinkedBlockingDeque<>();

        teamNames = TeamLogos.activity.getResources().getStringArray(R.array.team_names);
    }

    public static void prefetchLogos(Activity activity) {
        // Returns without prefetching while TrialGate reports the trial as active.
        if (TrialGate.instance.isTrialActive(activity)) return;

        // Check and set happen under one lock, so two concurrent callers cannot both start the
        // thread. Only LogoPrefetchTask resets started, after a failed download.
        synchronized (lock) {
            if (started) {
                return;
            } else {
                started = true;
            }
        }
        // The thread is started outside the lock, so the lock guards only the flag.
        new Thread(new LogoPrefetchTask(7, activity)).start();
    }

    public static TextView createTeamCell(int textSize, int preferredLen, int tag, String name) {
        int j = 0;
        name = name.trim();
        // The first key that contains the trimmed name wins, so a short fragment may match an
        // earlier, longer key. If nothing matches, j ends equal to teamKeys.length.
        for (; j < AppConfig.teamKeys.length; j++) {
            if (AppConfig.teamKeys[j] != null) {
                if (AppConfig.teamKeys[j].contains(name)) break;
            }
        }

        // A match replaces the name with the full key.
        if (j < AppConfig.teamKeys.length) name = AppConfig.teamKeys[j];
        if (tag == (R.id.wcup)) {
            // World cup teams are shown with their localized names
            for (int k = 0; k < 37; k++) {
                // Exact comparison against the first 37 nationalTeams entries; teamNames is used
                // only where it has that index.
                if (name.compareTo(AppConfig.nationalTeams[k]) == 0) {
                    if (k < teamNames.length) name = teamNames[k];
                    break;
                }
            }
        }

        // For example, preferredLen 8 turns an 11-character name into its first 7 characters plus
        // ".", 8 characters in all.
        if (name.length() > preferredLen) name = name.substring(0, preferredLen - 1) + ".";

        // Names longer than 9 characters are drawn at 94% size; for example, textSize 50 gives 47.
        int labelSize = name.length() > 9 ? textSize * 94 / 100 : textSize;
        TextView view = TeamLogos.createCenteredLabel(name, labelSize);

        // Only matched teams get a wiki link.
        if (j < AppConfig.teamKeys.length) view.setOnClickListener(new WikiLinkClickListener(j));
        return view;
    }

    public static TextView createLabel(int textSize, int textColor, int gravity, String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is in pixels.
        tv.setTextSize(0, textSize);
        tv.setTextColor(textColor);
        tv.setGravity(gravity);
        return tv;
    }

    public static TextView createCenteredLabel(String text, int size) {
        return createLabel(size, AppConfig.backgroundColorDark, Gravity.CENTER, text);
    }

    public static void downloadLogo(String directory, int index) {
        try {
            boolean fallbackDownloaded = false;
            // The logo is cached as <teamKey>.png in the given directory.
            File logoFile = new File(directory + "/" + AppConfig.teamKeys[index] + ".png");
            // Files this small are broken downloads
            if (logoFile.exists())
                if (logoFile.length() < 800)
                    logoFile.delete();

            // Downloads only when no usable file remains and the device is online. The image is
            // written to a ".new" file and renamed over the .png only after a complete compress.
            if (!logoFile.exists() && NetworkState.isOnline(activity)) {
                File swapFile = new File(directory + "/" + AppConfig.teamKeys[index] + ".new");
                OutputStream out = new FileOutputStream(swapFile);
                String logoUrl;

                try {
                    // The source is chosen in order: a leagueSlugs entry other than "100", then a
                    // logoIds entry other than "0", then an altIds entry other than "0", else
                    // fallbackIds. Only the logoIds path sets fallbackDownloaded, which skips the
                    // retry below.
                    if (("100").compareTo(AppConfig.leagueSlugs[index]) != 0) {
                        logoUrl = AppConfig.leagueLogoBaseUrl + AppConfig.leagueSlugs[index] + "/" + AppConfig.leagueSlugs[index] + ".png";
                    } else if (("0").compareTo(AppConfig.logoIds[index]) != 0) {
                        logoUrl = "https://s3-us-west-1.amazonaws.com/5775e455-8707-4985-bd0c-4ef04ed28b8f-data/"
                                + AppConfig.logoIds[index] + ".png";
                        fallbackDownloaded = true;
                    } else if (("0").compareTo(AppConfig.altIds[index]) != 0) {
                        logoUrl = AppConfig.altLogoBaseUrl + AppConfig.altIds[index] + AppConfig.altLogoSuffix;
                    } else {
                        logoUrl = AppConfig.fallbackLogoBaseUrl + AppConfig.fallbackIds[index] + AppConfig.fallbackLogoSuffix;
                    }

                    // Uses a 2 s connect timeout. decodeStream returns null for undecodable data,
                    // and the resulting exception from compress also takes the retry path.
                    URLConnection connection = new URL(logoUrl).openConnection();
                    connection.setConnectTimeout(2000);
                    Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    swapFile.renameTo(logoFile);
                } catch (Exception ex) {
                    // One retry through teamLogoBaseUrl. A failure on either path only sets the
                    // shared MainActivity.needsRefresh flag.
                    if (!fallbackDownloaded) {
                        try {
                            URLConnection connection = new URL(AppConfig.teamLogoBaseUrl + AppConfig.logoIds[index] + ".png").openConnection();
                            // The retry builds its URL from logoIds and allows a longer 4 s
                            // connect timeout.
                            connection.setConnectTimeout(4000);
                            Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.close();
                            swapFile.renameTo(logoFile);
                        } catch (Exception ex2) {
                            MainActivity.needsRefresh = true;
                        }
                    } else {
                        MainActivity.needsRefresh = true;
                    }
                }
                // After a failed download the stream is closed and no ".new" file is left.
                out.close();
                swapFile.delete();
            }
            // Any existing file, whether just downloaded or already cached, is decoded into
            // cachedBitmaps at the same index.
            if (logoFile.exists()) AppConfig.cachedBitmaps[index] = BitmapFactory.decodeFile(logoFile.getPath());
        } catch (Throwable t) {
            // Rethrown unchecked, so callers get the original throwable without a throws clause.
            throw sneakyThrow(t);
        }
    }

    public static Bitmap scaleBitmap(int index, int size, Bitmap bitmap, boolean cached) {
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        // Scales so the longer side equals size and the aspect ratio is kept; for example, 200x100
        // with size 50 gives 50x25.
        float ratio = (float) (h > w ? h : w);
        int newH = (int) ((float) h / ratio * (float) size);
        int newW = (int) ((float) w / ratio * (float) size);
        Bitmap scaled = null;
        try {
            // On OutOfMemoryError the unscaled bitmap is returned and nothing is cached.
            scaled = Bitmap.createScaledBitmap(bitmap, newW, newH, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (scaled != null) {
            bitmap = scaled;
            // Only scaled copies of cachedBitmaps entries are banked in logoBitmaps for reuse.
            if (cached && index < AppConfig.logoBitmaps.length) {
                AppConfig.logoBitmaps[index] = bitmap;
            }
        }
        return bitmap;
    }

    public final ImageSlotView createLogoView(String name, int size) {
        ImageSlotView holder = new ImageSlotView(activity);

        name = name.trim();
        int j = 0;
        // Uses the same contains-based lookup as createTeamCell.
        while (j < AppConfig.teamKeys.length) {
            if (AppConfig.teamKeys[j] != null)
                if (AppConfig.teamKeys[j].contains(name)) break;
            j++;
        }

        Bitmap bmp = null;
        boolean banked = false;

        // A bitmap found in logoBitmaps is already scaled and is used as is. Otherwise the
        // full-size bitmap from cachedBitmaps, or the placeholder, goes through scaleBitmap below.
        if (j >= AppConfig.logoBitmaps.length || (bmp = AppConfig.logoBitmaps[j]) == null) {
            if (j < AppConfig.cachedBitmaps.length) bmp = AppConfig.cachedBitmaps[j];

            if ((bmp == null)) {
                try {
                    // The deque is unbounded, so put does not wait.
                    loadQueue.put(j);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Show a transparent placeholder until the logo is loaded
                bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.oie_transparent);

                // The requested flag limits each index to one running BitmapLoadTask per instance.
                if (j < AppConfig.teamKeys.length && j < AppConfig.requested.length && !AppConfig.requested[j]) {
                    AppConfig.requested[j] = true;
                    // The running task is also kept on holder.task.
                    TaskRunner.execute(holder.task = new BitmapLoadTask(holder, j, size), new Void[0]);
                }
            } else {
                banked = true;
            }
            bmp = scaleBitmap(j, size, bmp, banked);
        }
        holder.setImageBitmap(bmp);
        holder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // Only matched teams get a wiki link.
        if (j < AppConfig.teamKeys.length) holder.setOnClickListener(new WikiLinkClickListener(j));
        return holder;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
