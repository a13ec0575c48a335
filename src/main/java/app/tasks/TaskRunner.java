/*
 * Starts AsyncTasks on the shared thread pool rather than the default serial executor.
 */
package app.tasks;

import android.os.AsyncTask;

public final class TaskRunner {
    /**
     * Runs the task on the thread pool, so tasks run side by side.
     */
    public static void execute(AsyncTask task, Object... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
