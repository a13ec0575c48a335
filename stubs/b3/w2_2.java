// Stand-in for the ads SDK request-parcel builder: hands back the request as it is.
package b3;

import android.content.Context;

public final class w2_2 {
    public static b2 a(Context context, b2 request) {
        return request;
    }
}
