// Stand-in for the Play services Task implementation: records the outcome and runs queued listeners once complete.
package l4;

import java.util.ArrayDeque;

public final class TaskContext extends j_2 {
    public final Listeners listeners = new Listeners();
    private boolean complete;
    private Object result;
    private Exception exception;

    /**
     * Completing twice overwrites here; Play services throws.
     */
    public void setResult(Object result) {
        synchronized (this) {
            this.result = result;
            complete = true;
        }
        flushListeners();
    }

    public void setException(Exception e) {
        synchronized (this) {
            exception = e;
            complete = true;
        }
        flushListeners();
    }

    public void flushListeners() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        ExecutorTask task;
        while ((task = listeners.poll()) != null) {
            task.run(this);
        }
    }

    @Override
    public synchronized boolean d() {
        return complete && exception == null;
    }

    @Override
    public synchronized Object b() {
        return result;
    }

    @Override
    public synchronized Exception a() {
        return exception;
    }

    public static final class Listeners {
        private final ArrayDeque<ExecutorTask> queue = new ArrayDeque<>();

        public synchronized void enqueue(ExecutorTask task) {
            queue.add(task);
        }

        synchronized ExecutorTask poll() {
            return queue.poll();
        }
    }
}
