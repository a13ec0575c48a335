// Stand-in for the Play services Task: d() is isSuccessful, b() getResult, a() getException.
package l4;

public abstract class j_2 {
    public abstract boolean d();

    public abstract Object b();

    public abstract Exception a();
}
