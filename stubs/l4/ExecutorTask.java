// Stand-in for the Play services completion-listener entry: calls the listener on its executor.
package l4;

public class ExecutorTask {
    public final DirectExecutor executor;
    public final b_2 listener;

    public ExecutorTask(DirectExecutor executor, b_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void run(j_2 task) {
        executor.execute(() -> listener.d(task));
    }
}
