// Stand-in for the Play services RemoteCall: runs against a client and completes the task.
package app.tasks;

import android.os.RemoteException;

import l4.TaskCompleter;

public interface RemoteOperation {
    void accept(Object client, TaskCompleter completer) throws RemoteException;
}
