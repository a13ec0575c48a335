/*
 * Starts and tracks one round of news fetching. startWorkers resets the shared counter to active
 * and zero under its lock, then clears each source's enabled flag. It starts one NewsSiteFetch
 * thread per source, all sharing the pending queue and counter, plus one WebWorker thread that
 * receives this object. allDone becomes true once every source is enabled again and either the
 * counter reports nothing remaining or loadedCount has reached 100, the size of the static items
 * array that adapters read under lock.
 */
package app.league;

import app.web.WebWorker;
import base.HostActivity;
import o.Counter;

import java.util.concurrent.LinkedBlockingQueue;

public final class FetchQueue {
  public static final NewsItem[] items = new NewsItem[100];
  public final Object lock;
  public final LinkedBlockingQueue pending;
  public final Counter counter;
  public final NewsSource[] workers;
  public int finished;
  public int loadedCount;
  public HostActivity listener;
  public final MatchAdapter adapter;

  public FetchQueue(NewsSource[] workers, MatchAdapter adapter) {
    lock = new Object();
    this.workers = workers;
    this.adapter = adapter;
    listener = null;
    pending = new LinkedBlockingQueue<>();
    loadedCount = 0;
    counter = new Counter();
  }

  public final boolean allDone() {
    boolean allEnabled = true;
    for (var worker : workers) {
      if (!worker.enabled) {
        allEnabled = false;
        break;
      }
    }
    return allEnabled && (counter.remaining() == 0 || loadedCount >= 100);
  }

  public final void startWorkers(boolean enabled) {
    Counter counter = this.counter;
    synchronized (counter.lock) {
      counter.active = true;
      counter.value = 0;
    }
    for (var worker : workers) {
      LinkedBlockingQueue pending = this.pending;
      Counter counter1 = this.counter;
      worker.enabled = false;
      new Thread(new NewsSiteFetch(worker, enabled, worker, pending, counter1)).start();
    }
    (new Thread(new WebWorker(5, this, enabled))).start();
  }
}
