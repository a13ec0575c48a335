// Stand-in for AndroidX FragmentPagerAdapter: each page is a fragment committed into the page's container.
package androidx.fragment.app;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    final FragmentManager fm;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.fm = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Always calls getItem; AndroidX first reuses a fragment it tagged earlier for this
        // position.
        Fragment f = getItem(position);
        fm.beginTransaction().replace(container.getId(), f, null).commitAllowingStateLoss();
        return f;
    }
}
