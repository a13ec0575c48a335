/*
 * Loads the fixture text for one round of the fragment's competition in a background task and
 * returns the chosen round entry through the cache-writing base class. The constructor maps the
 * competition id to a one-letter category, and the lookup key is "mtc" plus that letter. Every
 * category but 't' reads that key from the remote config. The 't' category keeps a '#'-separated
 * document in AppState, refreshed from a download or a local file and guarded by AppState.lock.
 * The found value is split on '^', and the element at this task's index is returned.
 */
package app.league;

import com.evtavio.ligamx0.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import u5.Downloader;

public final class FixtureLoadTask extends CacheWriteTask {
    public final FixturesFragment fragment;
    public final int index;
    /**
     * One letter per competition id, appended to "mtc" to form the lookup key in lookupEntry.
     */
    public final char category;

    public FixtureLoadTask(FixturesFragment fragment, int index, boolean forceRefresh) {
        // The cache key is the competition prefix followed by the round index, and the lock is the
        // one static lock shared by all fixture tasks.
        super(fragment.activity, AppConfig.getCompetitionPrefix(fragment.competition)+index, FixturesFragment.lock, forceRefresh);
        this.fragment = fragment;
        this.index = index;
        final int comp = fragment.competition;
        if (comp == R.id.copa_BR) {
            category = 'c';
        }
        else if (comp == R.id.femenil) {
            category = 'f';
        }
        else if (comp == R.id.serie_B) {
            category = 'b';
        }
        else if (comp == R.id.ccf_champions) {
            category = 'x';
        }
        else if (comp == R.id.ccf_qualifiers) {
            category = 'q';
        }
        else if (comp == R.id.wcup) {
            category = 'w';
        }
        else if (comp == R.id.lcup) {
            category = 'l';
        }
        else if (comp == R.id.ycup) {
            category = 'y';
        }
        else if (comp == R.id.matches_today) {
            category = 't';
        }
        else {
            // Any competition not listed, Serie A included, uses 'a'.
            category = 'a';
        }
    }

    @Override
    public final int countEntries(String content) {
        // Each load counts as one entry, whatever the content.
        return 1;
    }

    @Override
    public final void startLoad() {
        // Starts a non-initial load, which runs a RefreshTask for the fragment's current round.
        fragment.loadMatches(false);
        AppConfig.getCompetitionPrefix(fragment.competition);
    }

    @Override
    public final String lookupEntry(int arg) {
        String value = null;
        StringBuilder content = new StringBuilder();
        // Only the 't' category uses the AppState document; every other category asks the remote
        // config directly.
        if (category != 't') {
            String key = "mtc"+category;
            value = RemoteConfig.instance.lookup(activity, key);
        }
        else {
            String remoteId = "https://storage.example/fixtures-data/";
            String key = "mtc"+category;
            String localId = "mtc"+category;
            try {
                // The shared document is reloaded when another label was cached last, when nothing
                // is cached, or when more than 15000 ms (1000*15) have passed since the last
                // successful download.
                if (localId.compareTo(AppState.label) != 0 || AppState.ownerName == null ||
                        (System.currentTimeMillis() - AppState.startTime) > (1000*15))
                {
                    AppState.label = localId;
                    String fileName = activity.getFilesDir().toString();
                    // A null result means the download failed, and the last saved copy is read
                    // instead.
                    String info = Downloader.download(remoteId+localId);
                    if (info == null) {
                        BufferedReader reader;
                        try {
                            // The saved copy in the app's files directory comes first; if it is
                            // missing, the file of the same name bundled in the assets is used.
                            reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName + "/" + localId + ".dat"),
                                    "UTF-8"), 4096);
                        }
                        catch (FileNotFoundException e) {
                            reader = new BufferedReader(new InputStreamReader(activity.getAssets().open(localId + ".dat"), "UTF-8"), 4096);
                        }
                        char[] buffer = new char[1024];
                        // Reads in 1024-char chunks until read returns -1 or 0.
                        while (true) {
                            int size = reader.read(buffer, 0, buffer.length);
                            if (size > 0) {
                                content.append(buffer, 0, size);
                            } else {
                                break;
                            }
                        }
                        reader.close();
                        // On this path startTime is left unchanged, so once 15 seconds have passed
                        // the next call tries the download again.
                        AppState.ownerName = content.toString();
                        synchronized (AppState.lock) {
                            AppState.tokens = AppState.ownerName.split("#");
                        }
                    }
                    else {
                        // Only a successful download resets the 15-second window.
                        AppState.startTime = System.currentTimeMillis();
                        // Write to ".new" first and rename afterwards, so ".dat" is replaced only
                        // after the full content is written. A failed save still shows the download.
                        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName + "/" + localId + ".new"),
                                "UTF-8"), 1024)) {
                            writer.write(info);
                            writer.close();
                            new File(fileName + "/" + localId + ".new").renameTo(new File(fileName + "/" + localId + ".dat"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        content.append(info);
                        synchronized (AppState.lock) {
                            AppState.ownerName = content.toString();
                            AppState.tokens = AppState.ownerName.split("#");
                        }
                    }
                }
                // Only a version other than the expected one falls back to the remote config
                boolean fallback = false;
                synchronized (AppState.lock) {
                    // If tokens were never filled, value stays null and there is no fallback.
                    if (AppState.tokens != null) {
                        int cachedVersion = -1;
                        // The document must start with a header whose second token is "version"
                        // and whose third is a number, such as "x#version#3#...".
                        if (AppState.tokens.length > 2) {
                            try {
                                if ("version".compareTo(AppState.tokens[1]) == 0) {
                                    cachedVersion = Integer.parseInt(AppState.tokens[2]);
                                }
                            }
                            catch (Exception e) {
                            }
                        }
                        // For example, with selectedTab 3 and the document
                        // "x#version#3#mtct#a^b^c", the loop finds "mtct" and takes "a^b^c".
                        if (cachedVersion == AppConfig.selectedTab) {
                            for (int i = 0 ; i < AppState.tokens.length ; i++) {
                                // The token after the key is used only if it exists and does not
                                // start with "null"; otherwise value stays null.
                                if (key.compareTo(AppState.tokens[i]) == 0 && (i + 1) < AppState.tokens.length && !AppState.tokens[i + 1].startsWith("null")) {
                                    value = AppState.tokens[i + 1];
                                    break;
                                }
                            }
                        }
                        else {
                            // A missing header or an unparsable number leaves cachedVersion at -1,
                            // which also counts as a mismatch here unless selectedTab is -1.
                            fallback = true;
                        }
                    }
                }
                if (fallback) {
                    value = RemoteConfig.instance.lookup(activity, key);
                }
            }
            catch (Exception | Error e) {
                e.printStackTrace();
                // Any exception or error, including I/O failures, makes the lookup return null.
                value = null;
            }
        }
        String[] tokens = null;
        if (value != null) {
            tokens = value.split("\\^");
        }
        // With value "a^b^c", index 1 returns "b", while index 3 returns null because there are
        // only three parts.
        if (tokens != null && tokens.length > index) {
            return tokens[index];
        }
        return null;
    }

    @Override
    public final void hideProgress(Long total) {
        if (total != null) {
            AppConfig.getCompetitionPrefix(fragment.competition);
        }
        // The base class always receives null, whatever total was passed in.
        super.hideProgress(null);
    }

    @Override
    public final void onPostExecute(Object result) {
        // The result must be a Long or null; any other type throws ClassCastException here.
        hideProgress((Long) result);
    }
}
