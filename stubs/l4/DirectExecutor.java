// Stand-in for the Play services direct executor: runs each command on the calling thread.
package l4;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
