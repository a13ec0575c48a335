// Stand-in for an ads SDK flag: d holds the page path, empty here.
package com.google.android.gms.internal.ads;

public final class mk {
    public static final mk d = new mk();

    public Object v() {
        return "";
    }
}
