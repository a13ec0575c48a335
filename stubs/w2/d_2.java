// Stand-in for the ads SDK AdLoader: a context and a remote loader (none is ever set).
package w2;

import android.content.Context;
import android.os.RemoteException;

import b3.b2;

public class d_2 {
    public Context a;
    public Remote b;

    public interface Remote {
        void Z(b2 request) throws RemoteException;
    }
}
