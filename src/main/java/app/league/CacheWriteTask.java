/*
 * Writes entries supplied by a subclass to a UTF-8 file in the app's files directory on a
 * background thread and swaps it in as the fileName.dat cache. onPreExecute finds and shows the
 * activity's progress bar. doInBackground writes fileName.new from countEntries and lookupEntry
 * and renames it under the shared lock. onPostExecute hands the result to hideProgress, whose
 * default calls the subclass's startLoad and hides the bar. The result is -1L when no write was
 * attempted or it was abandoned, and null after a rename, a failed open or a write error.
 */
package app.league;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.evtavio.ligamx0.R;

import base.HostActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public abstract class CacheWriteTask extends AsyncTask {
    public final Activity activity;
    public final String encoding = "UTF-8";
    public final String fileName;
    /**
     * Passed to countEntries; null when the four-argument constructor is used.
     */
    public final String key;
    /**
     * Held around the rename; FileLoadTask holds the same object while reading, so a read and a
     * rename never overlap.
     */
    public final Object lock;
    /**
     * Set in onPreExecute and used by later hides on the UI thread; stays null when showProgress
     * is false or the view is missing.
     */
    public ProgressBar progressBar;
    public final boolean showProgress;

    public abstract int countEntries(String key);

    public abstract String lookupEntry(int index);

    public CacheWriteTask(HostActivity hostActivity, String fileName, Object lock, boolean showProgress) {
        this.key = null;
        this.activity = hostActivity;
        this.fileName = fileName;
        this.lock = lock;
        this.showProgress = showProgress;
    }

    public CacheWriteTask(HostActivity hostActivity, String fileName, String key) {
        this.key = key;
        this.activity = hostActivity;
        this.fileName = fileName;
        // This form always uses MatchDetailsFragment.lock and always shows progress.
        this.lock = MatchDetailsFragment.lock;
        this.showProgress = true;
    }

    public ProgressBar findProgressBar() {
        return (ProgressBar) this.activity.findViewById(R.id.ProgressBar);
    }

    /**
     * The argument is unused here and only subclasses inspect it. startLoad runs before the bar is
     * hidden, and an exception from it is printed and skips the hide.
     */
    public void hideProgress(Long l) {
        try {
            if (this.showProgress) {
                startLoad();
                View view = this.progressBar;
                if (view != null) {
                    try {
                        view.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        Long l = -1L;
        synchronized (this) {
            File filesDir = this.activity.getFilesDir();
            String file = "";
            if (filesDir != null) {
                file = filesDir.toString();
            }
            // An exception from countEntries leaves count at 0, so the task returns -1L without
            // creating a file.
            int count = 0;
            try {
                count = countEntries(this.key);
            } catch (Exception unused) {
            }
            if (count == 0) {
                return l;
            }
            BufferedWriter bufferedWriter;
            try {
                // Writes to a .new file so the existing .dat stays readable until the rename.
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file + "/" + this.fileName + ".new"), this.encoding), 4096);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            try {
                int index = 0;
                int written = 0;
                while (index < count) {
                    String lookupEntry = lookupEntry(index);
                    if (lookupEntry != null) {
                        bufferedWriter.write(lookupEntry);
                        written++;
                    } else if (count < 2) {
                        bufferedWriter.close();
                        return l;
                    }
                    index++;
                }
                bufferedWriter.close();
                // files starting with "m" are only replaced when enough entries were written
                if (this.fileName.startsWith("m") && written < 6 && written < count - 1) {
                    return l;
                }
                synchronized (this.lock) {
                    new File(file + "/" + this.fileName + ".new").renameTo(new File(file + "/" + this.fileName + ".dat"));
                }
            } catch (Exception e) {
                // A write error is printed and falls through to the null return.
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override // android.os.AsyncTask
    public final void onCancelled() {
        // Only hides the bar; unlike onPostExecute, cancelling never calls startLoad.
        if (this.showProgress) {
            View view = this.progressBar;
            if (view != null) {
                try {
                    view.setVisibility(View.INVISIBLE);
                } catch (Exception unused) {
                }
            }
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object result) {
        hideProgress((Long) result);
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        if (this.showProgress) {
            // Looked up by id in the activity on every run and kept for the later hide.
            this.progressBar = findProgressBar();
            View view = this.progressBar;
            if (view != null) {
                try {
                    view.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public abstract void startLoad();
}
