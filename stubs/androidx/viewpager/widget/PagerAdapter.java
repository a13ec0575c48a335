// Stand-in for AndroidX PagerAdapter: page count, titles and page creation for ViewPager.
package androidx.viewpager.widget;

import android.view.ViewGroup;

/**
 * Only getCount is abstract here, whereas AndroidX's PagerAdapter also requires isViewFromObject
 * to be overridden.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException();
    }
}
