// Stand-in for an ads SDK internal dispatcher component (built only by AppComponents).
package com.google.android.gms.internal.ads;

public class g0_2 {
    public Object j, k, l, m;
    public boolean i;
}
