// Stand-in for the Play services TaskExecutors holder.
package l4;

public final class ExecutorHolder {
    public static final DirectExecutor executor = new DirectExecutor();
}
