// Stand-in for the ads SDK AdListener: every event is ignored.
package w2;

public class b_2 {
    public void d() {
    }

    public void f() {
    }

    public void l() {
    }

    public void e(k_2 error) {
    }

    public void s() {
    }

    public void D() {
    }
}
