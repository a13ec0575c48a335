// Stand-in for AppCompat AppCompatDelegateImpl: only a type here.
package h;

public class g0_2 {
    public g0_2() {
    }
}
