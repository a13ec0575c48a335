// Stand-in for the Play services TaskCompletionSource: completes its task (source).
package l4;

public class TaskCompleter {
    public final TaskContext source = new TaskContext();

    public void setResult(Object result) {
        source.setResult(result);
    }

    public void setException(Exception e) {
        source.setException(e);
    }
}
