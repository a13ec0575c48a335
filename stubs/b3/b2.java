// Stand-in for the ads SDK internal ad request parcel.
package b3;

public class b2 {
}
