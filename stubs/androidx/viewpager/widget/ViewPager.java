// Stand-in for AndroidX ViewPager: one child container per page, only the current one visible (no swiping).
package androidx.viewpager.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {
    PagerAdapter adapter;
    int current;
    final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All pages are built at once, unlike AndroidX, which keeps only the pages near the current
     * one.
     */
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        removeAllViews();
        // populated later: setAdapter is called while the FragmentManager is running a transaction
        new Handler(Looper.getMainLooper()).post(() -> {
            for (int i = 0; i < adapter.getCount(); i++) {
                FrameLayout page = new FrameLayout(getContext());
                page.setId(View.generateViewId());
                addView(page);
                adapter.instantiateItem(page, i);
            }
            showCurrent();
        });
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        // The item is not clamped to the page range as in AndroidX, so an out-of-range item hides
        // every page.
        if (item == current) return;
        current = item;
        showCurrent();
        for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageSelected(item);
    }

    public int getCurrentItem() {
        return current;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
    }
}
