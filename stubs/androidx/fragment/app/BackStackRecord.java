// Stand-in for AndroidX BackStackRecord (FragmentTransaction): one replace, committed asynchronously.
package androidx.fragment.app;

public class BackStackRecord {
    final FragmentManager fm;
    int containerId;
    Fragment fragment;
    String tag;

    public BackStackRecord(FragmentManager fm) {
        this.fm = fm;
    }

    public BackStackRecord h(int containerId, Fragment fragment, String tag) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.tag = tag;
        return this;
    }

    public int d(boolean allowStateLoss) {
        fm.enqueue(this);
        return -1;
    }
}
