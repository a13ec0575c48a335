// Stand-in for the Play services Status: code, message and resolution (k).
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public class Status {
    public final int code;
    public final String message;
    public PendingIntent k;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
