// Stand-in for AndroidX FragmentTransaction: one replace, committed asynchronously.
package androidx.fragment.app;

public class FragmentTransaction {
    final FragmentManager fm;
    int containerId;
    Fragment fragment;
    String tag;

    FragmentTransaction(FragmentManager fm) {
        this.fm = fm;
    }

    /**
     * Keeps one operation: a second replace overwrites the first, where AndroidX records both.
     */
    public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.tag = tag;
        return this;
    }

    public int commitAllowingStateLoss() {
        fm.enqueue(this);
        return -1;
    }
}
