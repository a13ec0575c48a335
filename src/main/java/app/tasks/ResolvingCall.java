/*
 * Runs one remote operation for a feature request and reports the outcome through a TaskCompleter.
 * doExecute calls the operation stored in the request with the request's client and the completer.
 * A remote error becomes an ApiException, or a ResolvableApiException when the status has k set,
 * and a runtime error fails the task directly. setResultValue records the completer's result in
 * the shared results map and queues a ResultCallback on the completer's task.
 */
package app.tasks;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

import java.util.Map;

import q0.ApiKey;
import l4.DirectExecutor;
import l4.ExecutorHolder;
import l4.ExecutorTask;
import l4.TaskCompleter;
import l4.TaskContext;
import e1.ResultCallback;
import f4.ResultHolder;
import h2.OperationHolder;
import j5.FeatureRequest;

public final class ResolvingCall extends BaseCall {
  public final TaskCompleter completer;
  public final FeatureRequest request;
  public final ApiKey key;

  public ResolvingCall(int type, FeatureRequest request, TaskCompleter completer, ApiKey key) {
    super(type);
    this.completer = completer;
    this.request = request;
    this.key = key;
    if (type == 2 && request.autoResolve) {
      throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
    }
  }

  @Override
  public final boolean isAutoResolve(ClientRequest request) {
    return this.request.autoResolve;
  }

  @Override
  public final Feature[] getFeatures(ClientRequest request) {
    return (Feature[]) this.request.features;
  }

  @Override
  public final void failWithStatus(Status status) {
    ApiException exception = status.k != null ? new ResolvableApiException(status) : new ApiException(status);
    completer.setException(exception);
  }

  @Override
  public final void failWithException(Exception e) {
    completer.setException(e);
  }

  @Override
  public final void doExecute(ClientRequest request) {
    try {
      TaskCompleter completer = this.completer;
      try {
        if (false) {
          throw (DeadObjectException) null;
        }
        ((RemoteOperation) ((OperationHolder) this.request.operations).operation).accept(request.client, completer);
      } catch (DeadObjectException e) {
        // DeadObjectException extends RemoteException, so it is caught first and rethrown
        // untouched instead of being turned into a failed status.
        throw e;
      } catch (RemoteException e) {
        failWithStatus(BaseCall.statusOf(e));
      } catch (RuntimeException e) {
        completer.setException(e);
      }
    } catch (Throwable e) {
      // This lets the checked DeadObjectException, and any Error, leave a method that does not
      // declare them.
      throw rethrow(e);
    }
  }

  @Override
  public final void setResultValue(ResultHolder results, boolean result) {
    ((Map) results.results).put(completer, result);
    TaskContext task = completer.source;
    // The callback gets the same results holder and completer that were just recorded in the map.
    ResultCallback callback = new ResultCallback(results, completer, 18, false);
    DirectExecutor executor = ExecutorHolder.executor;
    // Queued with the direct executor, and the task's listener queue is flushed right after.
    task.listeners.enqueue(new ExecutorTask(executor, callback));
    task.flushListeners();
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    // T is inferred as RuntimeException at the call site, and the erased cast does nothing at run
    // time, so the original throwable escapes unchanged. The RuntimeException return type only
    // lets callers write throw rethrow(e).
    throw (T) t;
  }
}
