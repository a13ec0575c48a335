/*
 * Producers and the consumer read and write value under lock. WebWorker clears active when its
 * loop ends.
 */
package o;

/**
 * Counts news items queued by the workers and not yet taken by the list.
 */
public final class Counter {
    public final Object lock = new Object();
    public boolean active;
    public int value;

    public final int remaining() {
        synchronized (lock) {
            return value;
        }
    }
}
