// Stand-in for an ads SDK internal component (built only by AppComponents).
package com.google.android.gms.internal.ads;

public class iu {
}
