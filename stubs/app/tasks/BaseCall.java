// Stand-in for the Play services TaskApiCall base of RemoveCall and ResolvingCall.
package app.tasks;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import f4.ResultHolder;

public abstract class BaseCall {
    /**
     * The type argument is ignored here, while the Play services base class stores it.
     */
    public BaseCall(int type) {
    }

    public abstract boolean isAutoResolve(ClientRequest request);

    public abstract Feature[] getFeatures(ClientRequest request);

    public abstract void failWithStatus(Status status);

    public abstract void failWithException(Exception e);

    public abstract void doExecute(ClientRequest request) throws DeadObjectException;

    public abstract void setResultValue(ResultHolder results, boolean result);

    public static Status statusOf(RemoteException e) {
        return new Status(19, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
    }
}
