/*
 * Loads a text blob of keys and values, either from a remote URL or from a saved or bundled
 * aws.dat copy, and answers lookups against it. The other methods turn its entries into AppConfig
 * fields and into tables that map ids to names. The blob is split on '#' so that each key is
 * followed by its value, and many values are lists split on '@'. resolveTeam drives the flow. Its
 * first call after new data parses the team list, then runs loadSettings and loadSeriesData, whose
 * lookups pass a null activity and so can only read entries already loaded. Installing new data
 * resets the three name caches, so the next resolve call parses them again.
 */
package app.league;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evtavio.ligamx0.MainActivity;

import util.TextAppender;
import u5.Downloader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class RemoteConfig {
  /**
   * Single shared instance. rawData starts null, so the first lookup fetches even though lastFetch
   * is stamped at class load.
   */
  public static final RemoteConfig instance = newInstance();
  /**
   * Held while a new blob and its cache resets are installed and while lookup scans entries, so a
   * scan never runs between those steps.
   */
  public static final Object lock = new Object();
  /**
   * These three caches hold the '@'-split values of tvs, teams and venues. Each is reset to null
   * when a new blob is installed and refilled lazily by its resolve method.
   */
  public String[] channelNames;
  /**
   * The blob split on '#'. For example, "teams#A@B#year#X" gives [teams, A@B, year, X].
   */
  public String[] entries;
  public String[] teamNames;
  public String[] venueNames;
  /**
   * True when the current blob came from the local aws.dat file or asset. False when it came from
   * the network or nothing is loaded yet.
   */
  public boolean loaded;
  /**
   * Time of the last fetch attempt in milliseconds. It is set before downloading, so a failed
   * attempt also delays the next one.
   */
  public long lastFetch;
  public String rawData;

  /**
   * Decides whether to fetch, installs any new blob, then returns the value that follows the first
   * entry equal to key, skipping values that start with "null", or returns null if there is none.
   * Local data is fetched again once 30 s have passed since the last attempt, while network data
   * is kept for 5 minutes. For example, network data fetched 60 s ago skips the fetch, but local
   * data read 60 s ago triggers one.
   */
  public final String lookup(Activity activity, String key) {
    boolean needsFetch = false;
    if (!loaded) {
      if (rawData != null && (System.currentTimeMillis() - lastFetch <= 300000L)) {
        // skip to lookup
      } else {
        needsFetch = true;
      }
    } else {
      needsFetch = true;
    }
    if (needsFetch) {
      try {
        boolean doFetch = rawData == null || System.currentTimeMillis() - lastFetch > 30000L;
        if (doFetch) {
          // Stamped before any I/O. With a null activity, the next line throws, the catch below
          // swallows it, and the lookup runs on the current entries, so such a call only pushes
          // the next fetch back.
          lastFetch = System.currentTimeMillis();
          String dir = activity.getFilesDir().toString();
          // A null result falls back to the stored copy.
          String remoteData = Downloader.download("https://s3-us-west-1.amazonaws.com/example-bucket/std_mxz");
          if (remoteData == null) {
            // Fetch from local file.
            BufferedReader reader;
            try {
              // The saved copy in the files directory is read first. The bundled asset is opened
              // only when that file is not found.
              reader = new BufferedReader(new InputStreamReader(new FileInputStream(dir + "/aws.dat"), "UTF-8"), 4096);
            } catch (FileNotFoundException e) {
              reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("aws.dat"), "UTF-8"), 4096);
            }
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[1024];
            int read = 0;
            // Reads in 1024-char chunks until read signals the end of the stream.
            while ((read = reader.read(buffer, 0, 1024)) > 0) {
              builder.append(buffer, 0, read);
            }
            reader.close();
            // The new data is installed under the lock together with the cache resets and marked
            // as local, so a lookup 30 s later tries the network again.
            synchronized (lock) {
              rawData = builder.toString();
              entries = rawData.split("#");
              teamNames = null;
              venueNames = null;
              channelNames = null;
              loaded = true;
            }
          } else {
            // Fetched from remote. A failed save still uses the fetched data.
            try (var w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dir + "/aws.new"), "UTF-8"), 1024)) {
              // The data is written to aws.new and then renamed over aws.dat, so an interrupted
              // write leaves the previously saved copy in place.
              w.write(remoteData);
              w.close();
              new File(dir + "/aws.new").renameTo(new File(dir + "/aws.dat"));
            } catch (IOException e) {
              e.printStackTrace();
            }
            synchronized (lock) {
              rawData = remoteData;
              entries = rawData.split("#");
              teamNames = null;
              venueNames = null;
              channelNames = null;
              // Marks the data as network data, which lookup keeps for 5 minutes.
              loaded = false;
            }
          }
        }
      } catch (Exception | Error e) { e.printStackTrace(); }
    }
    // Do the lookup.
    synchronized (lock) {
      if (entries != null) {
        for (int i = 0; i < entries.length; i++) {
          // Every index is compared with key. A value starting with "null" counts as absent, and
          // the scan continues to any later match.
          if (key.compareTo(entries[i]) == 0 &&
              i + 1 < entries.length &&
              !entries[i + 1].startsWith("null")) {
            return entries[i + 1];
          }
        }
      }
    }
    return null;
  }

  /**
   * Maps a numeric id to a team name. It returns name unchanged when name is not all digits, the
   * id is out of range, or the list is unavailable. For example, with teams "A@B@C", "1" returns
   * "B" and "7" returns "7". An empty name passes isDigitsOnly but fails to parse, and the catch
   * returns it as is; the same happens to a digit string beyond int range.
   */
  public final String resolveTeam(Activity activity, String name) {
    try {
      if (teamNames == null) {
        String raw = lookup(activity, "teams");
        if (raw != null) {
          String[] parts = raw.split("@");
          teamNames = parts;
          // loadSettings runs first because it sets AppConfig.seriesNames, which loadSeriesData
          // iterates. Both run again whenever a new blob has cleared teamNames.
          loadSettings(activity);
          loadSeriesData(activity);
        }
      }
      boolean needsLogos = false;
      // This check comes after loadSettings, which replaces cachedBitmaps with an all-null array
      // when logo_vrs changes, so a version change leads straight to a prefetch.
      if (AppConfig.cachedBitmaps[0] == null) {
        needsLogos = true;
      } else if (MainActivity.needsRefresh) {
        needsLogos = true;
      }
      if (needsLogos) {
        TeamLogos.prefetchLogos(activity);
      }
      if (teamNames != null) {
        if (TextUtils.isDigitsOnly(name)) {
          int id = Integer.valueOf(name).intValue();
          if (id < teamNames.length) {
            return teamNames[id];
          }
        }
      }
    } catch (Exception | Error e) { e.printStackTrace(); }
    return name;
  }

  /**
   * Uses the same id-to-name mapping as resolveTeam, but reads the tvs entry and does not reload
   * settings or logos.
   */
  public final String resolveChannel(Activity activity, String name) {
    try {
      if (channelNames == null) {
        String raw = lookup(activity, "tvs");
        if (raw != null) {
          String[] parts = raw.split("@");
          channelNames = parts;
        }
      }
      if (channelNames != null) {
        if (TextUtils.isDigitsOnly(name)) {
          int id = Integer.valueOf(name).intValue();
          if (id < channelNames.length) {
            return channelNames[id];
          }
        }
      }
    } catch (Exception | Error e) { e.printStackTrace(); }
    return name;
  }

  /**
   * Uses the same id-to-name mapping, read from the venues entry.
   */
  public final String resolveVenue(Activity activity, String name) {
    try {
      if (venueNames == null) {
        String raw = lookup(activity, "venues");
        if (raw != null) {
          String[] parts = raw.split("@");
          venueNames = parts;
        }
      }
      if (venueNames != null) {
        if (TextUtils.isDigitsOnly(name)) {
          int id = Integer.valueOf(name).intValue();
          if (id < venueNames.length) {
            return venueNames[id];
          }
        }
      }
    } catch (Exception | Error e) { e.printStackTrace(); }
    return name;
  }

  /**
   * Builds each series' round-date list from the entry named "dat" plus the series name. Series
   * indices 0 to 8 each have their own AppConfig field, and entries for any later index are parsed
   * but not stored.
   */
  public final void loadSeriesData(Activity activity) {
    String year = lookup(activity, "year");
    // A fixed default year is used when the blob has no year entry.
    String defaultYear = year != null ? year : "2019";
    // Load the "dat" entry of each series.
    for (int i = 0; i < AppConfig.seriesNames.length; ++i) {
      String raw = lookup(null, ("dat" + AppConfig.seriesNames[i]));
      if (raw != null) {
        String currentYear;
        String[] parts = raw.split("@");
        currentYear = defaultYear;
        // Short entries (< 8 chars) get the current year appended; longer ones set it.
        int j = 0;
        while (j < parts.length) {
          if (parts[j].length() < 8) {
            parts[j] = TextAppender.append(new StringBuilder(), parts[j], currentYear);
          } else {
            // A long part keeps its text and makes its characters from index 4 onward the year for
            // the short parts after it. For example, "abcdwxyz" sets the year to "wxyz". Short
            // parts before the first long one get defaultYear.
            currentYear = parts[j].substring(4);
          }
          ++j;
        }
        switch (i) {
          case 0: AppConfig.roundDatesSerieA = parts; break;
          case 1: AppConfig.roundDatesSerieB = parts; break;
          case 2: AppConfig.roundDatesCopaBR = parts; break;
          case 3: AppConfig.roundDatesFemenil = parts; break;
          case 4: AppConfig.roundDatesCcfChampions = parts; break;
          case 5: AppConfig.roundDatesCcfQualifiers = parts; break;
          case 6: AppConfig.roundDatesWorldCup = parts; break;
          case 7: AppConfig.roundDatesLeaguesCup = parts; break;
          case 8: AppConfig.roundDatesClubWorldCup = parts; break;
        }
      }
    }
  }

  /**
   * Copies many blob entries into AppConfig, and each step checks for null, so a missing key
   * leaves the old value. The lookups pass a null activity and cannot fetch, so activity is used
   * only for logo deletion. Only some steps catch their own errors, and any other failure, such as
   * an empty part in act, ends the method and reaches the caller.
   */
  public final void loadSettings(Activity activity) {
    // Team keys.
    String raw = lookup(null, "teams");
    if (raw != null) {
      String[] parts = raw.split("@");
      AppConfig.teamKeys = parts;
    }
    // Series names.
    String rawSeries = lookup(null, "series");
    if (rawSeries != null) {
      String[] seriesParts = rawSeries.split("@");
      AppConfig.seriesNames = seriesParts;
    }
    // Logo version — invalidate cached logos if version changed.
    String logoVrs = lookup(null, "logo_vrs");
    if (logoVrs != null) {
      if (logoVrs.compareTo(AppConfig.logoVersion) != 0) {
        // The new arrays are sized to teamKeys, set just above, and start cleared, so no logo from
        // the old version stays cached.
        AppConfig.cachedBitmaps = new Bitmap[AppConfig.teamKeys.length];
        AppConfig.logoBitmaps = new Bitmap[AppConfig.teamKeys.length];
        AppConfig.requested = new boolean[AppConfig.teamKeys.length];
        for (int i = 0; i < AppConfig.teamKeys.length; i++) {
          AppConfig.requested[i] = false;
          AppConfig.logoBitmaps[i] = null;
        }
        AppConfig.logoVersion = logoVrs;
      }
    }
    // League names.
    String rawLeagues = lookup(null, "lgs");
    if (rawLeagues != null) {
      String[] leagueParts = rawLeagues.split("@");
      AppConfig.leagueNames = leagueParts;
    }
    // Full team names.
    String rawFullNames = lookup(null, "teamsf");
    if (rawFullNames != null) {
      String[] fullNameParts = rawFullNames.split("@");
      AppConfig.teamFullNames = fullNameParts;
    }
    // Wiki links.
    String rawWiki = lookup(null, "wiki");
    if (rawWiki != null) {
      String[] wikiParts = rawWiki.split("@");
      AppConfig.wikiLinks = wikiParts;
    }
    // Live links.
    String rawLive = lookup(null, "live");
    if (rawLive != null) {
      String[] liveParts = rawLive.split("@");
      AppConfig.liveLinks = liveParts;
    }
    // Logo1 names and prefix.
    String rawLogo1 = lookup(null, "logo1");
    if (rawLogo1 != null) {
      String[] logo1Parts = rawLogo1.split("@");
      AppConfig.leagueSlugs = logo1Parts;
      String prefix = lookup(null, "prefixl1");
      // A missing prefix or suffix is stored as an empty string, so none of these fields is set to
      // null here.
      AppConfig.leagueLogoBaseUrl = prefix != null ? prefix : "";
    }
    // Logo2 names and prefix.
    String rawLogo2 = lookup(null, "logo2");
    if (rawLogo2 != null) {
      String[] logo2Parts = rawLogo2.split("@");
      AppConfig.logoIds = logo2Parts;
      String prefix = lookup(null, "prefixl2");
      AppConfig.teamLogoBaseUrl = prefix != null ? prefix : "";
    }
    // Active flags.
    String rawActive = lookup(null, "act");
    if (rawActive != null) {
      String[] activeParts = rawActive.split("@");
      AppConfig.activeFlags = new boolean[activeParts.length];
      for (int i = 0; i < activeParts.length; i++) {
        // A part counts as active only when its first character is '1', so "1@0@12" gives true,
        // false, true. An empty part makes charAt throw, and this method does not catch that.
        AppConfig.activeFlags[i] = activeParts[i].charAt(0) == '1';
      }
    }
    // Logo3 names and prefix/suffix.
    String rawLogo3 = lookup(null, "logo3");
    if (rawLogo3 != null) {
      String[] logo3Parts = rawLogo3.split("@");
      AppConfig.altIds = logo3Parts;
      String prefix = lookup(null, "prefixl3");
      AppConfig.altLogoBaseUrl = prefix != null ? prefix : "";
      String suffix = lookup(null, "sufixl3");
      AppConfig.altLogoSuffix = suffix != null ? suffix : "";
    }
    // Logo4 names and prefix/suffix.
    String rawLogo4 = lookup(null, "logo4");
    if (rawLogo4 != null) {
      String[] logo4Parts = rawLogo4.split("@");
      AppConfig.fallbackIds = logo4Parts;
      String prefix = lookup(null, "prefixl4");
      AppConfig.fallbackLogoBaseUrl = prefix != null ? prefix : "";
      String suffix = lookup(null, "sufixl4");
      AppConfig.fallbackLogoSuffix = suffix != null ? suffix : "";
    }
    // "rnd" values, up to nine.
    String rawRnd = lookup(null, "rnd");
    if (rawRnd != null) {
      try {
        String[] rndParts = rawRnd.split("@");
        // Every part is parsed before any field is assigned, so one non-integer leaves all of them
        // unchanged. With fewer parts, the later fields keep their values.
        int[] values = new int[rndParts.length];
        for (int i = 0; i < rndParts.length; i++) {
          values[i] = Integer.valueOf(rndParts[i]).intValue();
        }
        if (rndParts.length >= 1) {
          AppConfig.roundsSerieA = values[0];
          if (rndParts.length >= 2) {
            AppConfig.roundsSerieB = values[1];
            if (rndParts.length >= 3) {
              AppConfig.roundsCopaBR = values[2];
              if (rndParts.length >= 4) {
                AppConfig.roundsFemenil = values[3];
                if (rndParts.length >= 5) {
                  AppConfig.roundsCcfChampions = values[4];
                  if (rndParts.length >= 6) {
                    AppConfig.roundsCcfQualifiers = values[5];
                    if (rndParts.length >= 7) {
                      AppConfig.roundsWorldCup = values[6];
                      if (rndParts.length >= 8) {
                        AppConfig.roundsLeaguesCup = values[7];
                        if (rndParts.length >= 9) {
                          AppConfig.roundsClubWorldCup = values[8];
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      } catch (Exception | Error e) { e.printStackTrace(); }
    }
    // MDT values.
    String rawMdt = lookup(null, "mdt");
    if (rawMdt != null) {
      try {
        String[] mdtParts = rawMdt.split("@");
        // Unlike rnd, the array is replaced before parsing. A non-integer part leaves the earlier
        // values parsed and the later slots at 0, and the error is ignored.
        AppConfig.mdtValues = new int[mdtParts.length];
        for (int i = 0; i < mdtParts.length; i++) {
          AppConfig.mdtValues[i] = Integer.valueOf(mdtParts[i]).intValue();
        }
      } catch (Exception | Error e) {}
    }
    // URL detail patterns.
    try {
      // If urldet0 or urldet1 is missing, split on null throws, and the catch skips detValues,
      // urlPrefix and urlSuffix.
      String[] detailUrls0 = lookup(null, "urldet0").split("@");
      String[] detailUrls1 = lookup(null, "urldet1").split("@");
      // Rebuilt on every run with one row per series. A series with no detex entry, or an empty
      // one, keeps a null row, and a non-integer part skips the rest of this block.
      AppConfig.detValues = new int[AppConfig.seriesNames.length][];
      for (int i = 0; i < AppConfig.seriesNames.length; i++) {
        String detParts = lookup(null, "detex" + AppConfig.seriesNames[i]);
        if (detParts != null && detParts.length() > 0) {
          String[] parts = detParts.split("@");
          if (parts.length > 0) {
            AppConfig.detValues[i] = new int[parts.length];
            for (int j = 0; j < parts.length; j++) {
              AppConfig.detValues[i][j] = Integer.valueOf(parts[j]).intValue();
            }
          }
        }
      }
      // Replace spaces with '#' in url details 2 and 3.
      String detail2 = lookup(null, "urldet2");
      if (detail2 != null) {
        // The blob separates entries with '#', so a '#' inside these values can only be sent as a
        // space and is restored here.
        AppConfig.urlPrefix = detail2.replace(' ', '#');
      }
      String detail3 = lookup(null, "urldet3");
      if (detail3 != null) {
        AppConfig.urlSuffix = detail3.replace(' ', '#');
      }
    } catch (Exception | Error e) { e.printStackTrace(); }
    // Ads configuration: three values separated by '@'.
    String rawAds = lookup(null, "ads");
    if (rawAds != null) {
      try {
        String[] adsParts = rawAds.split("@");
        // Fewer than three parts changes nothing. Values are parsed and assigned one at a time, so
        // a bad second value still leaves maxAdShows updated.
        if (adsParts.length >= 3) {
          AppConfig.maxAdShows = Integer.valueOf(adsParts[0]).intValue();
          AppConfig.adShowThreshold = Integer.valueOf(adsParts[1]).intValue();
          AppConfig.adIntervalMinutes = Integer.valueOf(adsParts[2]).intValue();
        }
      } catch (Exception | Error e) { e.printStackTrace(); }
    }
    String rawAdt = lookup(null, "adt");
    if (rawAdt != null) {
      // Stored as is, without parsing.
      AppConfig.defaultLanguage = rawAdt;
    }
    // Exit code.
    String rawExit = lookup(null, "exit");
    if (rawExit != null) {
      try {
        // A non-integer silently keeps the previous exitCode.
        AppConfig.exitCode = Integer.valueOf(rawExit).intValue();
      } catch (Exception e) {}
    }
    // Logo deletion list: "name!ext@name!ext@..."
    String logoDeleteList = lookup(null, "logo_del");
    if (logoDeleteList != null) {
      try {
        String[] entries = logoDeleteList.split("@");
        for (int i = 0; i < entries.length; i++) {
          String[] nameExt = entries[i].split("!");
          if (nameExt.length >= 2) {
            // With a null activity this throws, and the silent catch ends the whole list.
            String dir = activity.getFilesDir().toString();
            // For example, "team!v2" targets team.v2 and team.png. The png is deleted only if both
            // paths stay inside the files directory, team.v2 does not exist yet, and the delete
            // succeeds. The empty team.v2 then marks the deletion as done, so later runs keep any
            // newly saved team.png.
            File file = new File(dir + "/" + nameExt[0] + "." + nameExt[1]);
            File png = new File(dir + "/" + nameExt[0] + ".png");
            if (isInsideDir(activity.getFilesDir(), file) && isInsideDir(activity.getFilesDir(), png)
                && !file.exists() && png.delete()) {
              file.createNewFile();
            }
          }
        }
      } catch (Exception e) {}
    }
    // Version number.
    String rawVersion = lookup(null, "version");
    if (rawVersion != null) {
      try {
        // The version entry is stored in selectedTab, and a non-integer is ignored.
        AppConfig.selectedTab = Integer.valueOf(rawVersion).intValue();
      } catch (Exception e) {}
    }
  }

  /**
   * Compares canonical paths, which resolve "." and ".." segments, and requires the base path plus
   * a separator as a prefix. So only entries strictly below base pass, while base itself or a
   * sibling such as files2 fails. getCanonicalPath may throw IOException, which loadSettings
   * swallows.
   */
  private static boolean isInsideDir(File base, File file) throws IOException {
    String basePath = base.getCanonicalPath();
    String path = file.getCanonicalPath();
    return path.startsWith(basePath + File.separator);
  }

  private static RemoteConfig newInstance() {
    var config = new RemoteConfig();
    config.rawData = null;
    config.loaded = false;
    config.lastFetch = System.currentTimeMillis();
    config.teamNames = null;
    config.venueNames = null;
    config.channelNames = null;
    return config;
  }
}
