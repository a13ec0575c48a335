/*
 * The consumer side of the news fetch. NewsSiteFetch workers fill queue.pending; this loop sorts
 * each item into a local list and posts a copy to the UI thread. There, show writes
 * FetchQueue.items under queue.lock and refreshes the adapter. The loop ends once every source is
 * enabled and nothing is pending, and then clears counter.active.
 */
package app.web;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.league.FetchQueue;
import app.league.NewsItem;
import app.league.NewsSource;

/**
 * Moves the articles the site workers queue into FetchQueue.items, newest first, at most 100,
 * keeping position 4 for the list's ad slot, and has the list redrawn.
 */
public final class WebWorker implements Runnable {
    public final FetchQueue queue;

    public WebWorker(int kind, FetchQueue queue, boolean force) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        ArrayList<NewsItem> list = new ArrayList<>();
        try {
            while (true) {
                // The 200 ms wait lets the loop notice finished sources even when no item arrives.
                NewsItem item = (NewsItem) queue.pending.poll(200, TimeUnit.MILLISECONDS);
                if (item == null) {
                    // The queue is checked again because an item can arrive after the poll timed
                    // out.
                    if (sourcesDone() && queue.pending.isEmpty()) break;
                    continue;
                }
                // The scan skips past items that are not older than the new one. This keeps the
                // list newest first, and equal dates keep their arrival order.
                int at = 0;
                while (at < list.size() && !list.get(at).date.before(item.date)) at++;
                list.add(at, item);
                synchronized (queue.counter.lock) {
                    queue.counter.value--;
                }
                // Shown on the UI thread, where the list view counts the items and the listener is set
                // and cleared.
                NewsItem[] shown = list.toArray(new NewsItem[0]);
                new Handler(Looper.getMainLooper()).post(() -> show(shown));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        queue.counter.active = false;
    }

    private void show(NewsItem[] shown) {
        if (queue.listener == null) return;
        synchronized (queue.lock) {
            int n = 0;
            // With 10 items, positions 0 to 3 get items 0 to 3, position 4 stays null, and items 4
            // to 9 fill positions 5 to 10, so loadedCount is 11. With 3 items the count is 3.
            for (int pos = 0; pos < FetchQueue.items.length; pos++)
                FetchQueue.items[pos] = pos == 4 || n >= shown.length ? null : shown[n++];
            queue.loadedCount = Math.min(FetchQueue.items.length, shown.length < 4 ? shown.length : shown.length + 1);
        }
        queue.adapter.notifyDataSetChanged();
    }

    /**
     * A source counts as done once NewsSiteFetch has set it enabled in its finally block.
     */
    private boolean sourcesDone() {
        for (NewsSource source : queue.workers)
            if (!source.enabled) return false;
        return true;
    }
}
