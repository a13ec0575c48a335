// Stand-in for the Play services listener that drops a completer from its tracker once the task completes.
package e1;

import f4.ResultHolder;
import l4.TaskCompleter;
import l4.b_2;
import l4.j_2;

public class ResultCallback implements b_2 {
    public final ResultHolder holder;
    public final TaskCompleter completer;

    public ResultCallback(ResultHolder holder, TaskCompleter completer, int kind, boolean flag) {
        this.holder = holder;
        this.completer = completer;
    }

    @Override
    public void d(j_2 task) {
        holder.results.remove(completer);
    }
}
