/*
 * Loads the lines of a cached fileName.dat into rows on a background thread, for a subclass to
 * render in onPostExecute. The read prefers the copy in the app's files directory and falls back
 * to the same name in the bundled assets. It holds the lock that CacheWriteTask holds around its
 * rename. The task's own result is always null, so rows is the only output.
 */
package app.league;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public abstract class FileLoadTask extends AsyncTask {
    public final Activity activity;
    public final String encoding = "UTF-8";
    public final String fileName;
    public final Object lock;
    /**
     * Filled only by doInBackground; if reading fails partway, it keeps the lines read so far.
     */
    public final ArrayList rows;

    public FileLoadTask(Activity activity, String fileName, Object lock) {
        this.activity = activity;
        this.fileName = fileName;
        this.rows = new ArrayList();
        this.lock = lock;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        synchronized (this) {
            String file = "";
            Context context = this.activity;
            // With no activity nothing is read and rows stays empty.
            if (context != null) {
                File filesDir = context.getFilesDir();
                if (filesDir != null) {
                    file = filesDir.toString();
                }
                synchronized (this.lock) {
                    BufferedReader bufferedReader = null;
                    try {
                        bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file + "/" + this.fileName + ".dat"), this.encoding), 8192);
                    } catch (Exception unused) {
                    }
                    // fall back to the bundled copy when no downloaded file exists
                    if (bufferedReader == null) {
                        try {
                            bufferedReader = new BufferedReader(new InputStreamReader(this.activity.getAssets().open(this.fileName + ".dat"), this.encoding), 8192);
                        } catch (Exception unused) {
                            // If neither copy opens, the task ends with rows empty.
                            return null;
                        }
                    }
                    try {
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine != null) {
                                this.rows.add(readLine);
                            } else {
                                bufferedReader.close();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    @Override // android.os.AsyncTask
    public final void onCancelled() {
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
    }
}
