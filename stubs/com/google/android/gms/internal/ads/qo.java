// Stand-in for the ads SDK interstitial implementation: holds the remote handle; show does nothing.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import g3.LoadedAd;
import remote.RemoteAdHandle;

public class qo extends LoadedAd {
    public RemoteAdHandle c;

    public void b(Activity activity) {
    }
}
