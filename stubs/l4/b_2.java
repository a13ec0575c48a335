// Stand-in for the Play services OnCompleteListener.
package l4;

public interface b_2 {
    void d(j_2 task);
}
