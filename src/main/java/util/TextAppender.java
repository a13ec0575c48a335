/*
 * The helpers append onto the given builder and return its whole text. A builder that already
 * holds "x", given "a" and "b", returns "xab".
 */
package util;

import android.content.Context;

import app.league.HostCallback;

public final class TextAppender {
    public static String append(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendAll(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static boolean isHost(Context context) {
        return context instanceof HostCallback;
    }
}
