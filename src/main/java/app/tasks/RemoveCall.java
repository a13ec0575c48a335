/*
 * Handles a call whose only work is to remove the entry stored under the null key in a request's
 * registrations map and then complete the task with false. If a non-null value is found under that
 * key, the checks throw ClassCastException. A remote failure becomes an ApiException built from a
 * status, and a dead connection is both reported to the task and rethrown.
 */
package app.tasks;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import f4.ResultHolder;
import l4.TaskCompleter;

public final class RemoveCall extends BaseCall {
  public final TaskCompleter completer;

  public RemoveCall(TaskCompleter completer) {
    super(4);
    this.completer = completer;
  }

  @Override
  public final boolean isAutoResolve(ClientRequest request) {
    // No registration of the expected type can be stored under the null key.
    if (request.registrations.get(null) != null) {
      throw new ClassCastException();
    }
    return false;
  }

  @Override
  public final Feature[] getFeatures(ClientRequest request) {
    if (request.registrations.get(null) != null) {
      throw new ClassCastException();
    }
    return null;
  }

  @Override
  public final void failWithStatus(Status status) {
    completer.setException(new ApiException(status));
  }

  @Override
  public final void failWithException(Exception e) {
    completer.setException(e);
  }

  @Override
  public final void doExecute(ClientRequest request) throws DeadObjectException {
    try {
      if (false) {
        throw (DeadObjectException) null;
      }
      removeAndComplete(request);
    } catch (DeadObjectException e) {
      // DeadObjectException is a RemoteException, so it is caught before the general case. It
      // fails the task and is then rethrown, so the caller also sees the dead connection.
      failWithStatus(BaseCall.statusOf(e));
      throw e;
    } catch (RemoteException e) {
      failWithStatus(BaseCall.statusOf(e));
    } catch (RuntimeException e) {
      completer.setException(e);
    }
  }

  /**
   * Records nothing in the results.
   */
  @Override
  public final void setResultValue(ResultHolder results, boolean result) {
  }

  public final void removeAndComplete(ClientRequest request) {
    // Inside doExecute this ClassCastException is caught as a RuntimeException and becomes the
    // task's exception instead of the false result.
    if (request.registrations.remove(null) != null) {
      throw new ClassCastException();
    }
    completer.setResult(Boolean.FALSE);
  }
}
