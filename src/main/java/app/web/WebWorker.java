package app.web;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.league.FetchQueue;
import app.league.NewsItem;
import app.league.NewsSource;
import base.HostActivity;

/**
 * Moves the articles the site workers queue into FetchQueue.items, newest first, at most 100,
 * keeping position 4 for the list's ad slot, and has the list redrawn.
 */
public final class WebWorker implements Runnable {
    public final FetchQueue queue;
    public final boolean force;

    public WebWorker(int kind, FetchQueue queue, boolean force) {
        this.queue = queue;
        this.force = force;
    }

    @Override
    public final void run() {
        ArrayList<NewsItem> list = new ArrayList<>();
        synchronized (queue.lock) {
            queue.loadedCount = 0;
        }
        try {
            while (true) {
                NewsItem item = (NewsItem) queue.pending.poll(200, TimeUnit.MILLISECONDS);
                if (item == null) {
                    if (sourcesDone() && queue.pending.isEmpty()) break;
                    continue;
                }
                int at = 0;
                while (at < list.size() && !list.get(at).date.before(item.date)) at++;
                list.add(at, item);
                synchronized (queue.lock) {
                    int n = 0;
                    for (int pos = 0; pos < FetchQueue.items.length; pos++)
                        FetchQueue.items[pos] = pos == 4 || n >= list.size() ? null : list.get(n++);
                    queue.loadedCount = Math.min(FetchQueue.items.length, list.size() < 4 ? list.size() : list.size() + 1);
                }
                synchronized (queue.counter.lock) {
                    queue.counter.value--;
                }
                HostActivity listener = queue.listener;
                if (listener != null) listener.runOnUiThread(queue.adapter::notifyDataSetChanged);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        queue.counter.active = false;
    }

    private boolean sourcesDone() {
        for (NewsSource source : queue.workers)
            if (!source.enabled) return false;
        return true;
    }
}
