// Stand-in for the ads SDK AdRequest: holds the request parcel.
package w2;

import b3.b2;

public class f {
    public b2 a;
}
