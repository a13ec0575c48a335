package app.league;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Waits for a shared logo bitmap, scales it and sets it on target. Returns null on success and 1
 * when no bitmap arrived.
 */
public final class BitmapLoadTask extends AsyncTask<Void, Void, Long> {
    public final ImageSlotView target ;
    public final int index;
    public final int size;
    public Bitmap bitmap;

    public BitmapLoadTask(ImageSlotView view, int index, int size) {
        target = view;
        this.index = index;
        this.size = size;
    }

    @Override
    public final Long doInBackground(Void... voids) {
        int count = 0;

        // Poll every 100 ms, at most 100 times, until the logo bitmap is available
        while (app.league.AppConfig.cachedBitmaps[index] == null && !isCancelled() && count++ < 100) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
        }

        // After about 10 s (100 polls × 100 ms), or after a cancel, a bitmap that is still null
        // gives 1.
        if (app.league.AppConfig.cachedBitmaps[index] == null) {
            return 1L;
        } else {
            bitmap = TeamLogos.scaleBitmap(index, size, app.league.AppConfig.cachedBitmaps[index], true);
            return null; // null means success
        }
    }

    @Override
    public final void onPostExecute(Long errorCode) {
        if (errorCode == null)
            target.setImageBitmap(bitmap);

        // requested is cleared on both outcomes, and in onCancelled too, so the flag never stays
        // set after the task ends.
        app.league.AppConfig.requested[index] = false;
    }

    @Override
    public final void onCancelled(){
        app.league.AppConfig.requested[index] = false;
    }
}
