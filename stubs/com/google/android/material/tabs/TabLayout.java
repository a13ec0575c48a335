// Stand-in for Material TabLayout: a row of text tabs, the selected one bold, white and underlined.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    public final ArrayList<Tab> tabs = new ArrayList<>();
    public final ArrayList selectedListeners = new ArrayList();
    private Tab selected;
    private ViewPager pager;
    private final Paint indicator = new Paint();

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (getBackground() == null) {
            setBackgroundColor(0xFF0D47A1);
        }
        indicator.setColor(Color.WHITE);
    }

    /** New tab of this layout. */
    public Tab newTab() {
        return new Tab(this);
    }

    /** Adds the tab at the end, and selects it when select is true. */
    public void addTab(Tab tab, boolean select) {
        tab.parent = this;
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (select) {
            selectTab(tab, true);
        }
    }

    /** Selects the tab and tells every listener in selectedListeners. */
    public void selectTab(Tab tab, boolean updateIndicator) {
        // updateIndicator is ignored, and the underline always follows the selection on the next
        // draw, whereas Material moves its indicator only when the flag is true.
        ArrayList<OnTabSelectedListener> listeners = new ArrayList<>(selectedListeners);
        if (tab == selected) {
            for (OnTabSelectedListener l : listeners) {
                l.onTabReselected(tab);
            }
            return;
        }
        Tab old = selected;
        selected = tab;
        if (old != null) {
            mark(old, false);
        }
        mark(tab, true);
        int index = tabs.indexOf(tab);
        if (pager != null && pager.getCurrentItem() != index) {
            pager.setCurrentItem(index);
        }
        if (old != null) {
            for (OnTabSelectedListener l : listeners) {
                l.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener l : listeners) {
            l.onTabSelected(tab);
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = null;
        tabs.clear();
        removeAllViews();
        selected = null;
        // Titles and the tab count are read once here, whereas Material's TabLayout also watches
        // the adapter and rebuilds its tabs when the data changes.
        PagerAdapter adapter = viewPager.getAdapter();
        for (int k = 0; k < adapter.getCount(); k++) {
            Tab tab = newTab();
            tab.setText(adapter.getPageTitle(k));
            addTab(tab, k == viewPager.getCurrentItem());
        }
        pager = viewPager;
        viewPager.addOnPageChangeListener(position -> {
            if (position < tabs.size() && tabs.get(position) != selected) {
                selectTab(tabs.get(position), true);
            }
        });
    }

    private void mark(Tab tab, boolean on) {
        tab.view.setTypeface(null, on ? Typeface.BOLD : Typeface.NORMAL);
        tab.view.setTextColor(on ? Color.WHITE : 0xB3FFFFFF);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected != null) {
            View v = selected.view;
            float h = 3 * getResources().getDisplayMetrics().density;
            // The underline jumps straight to the tab, whereas Material animates its indicator
            // between tabs.
            canvas.drawRect(v.getLeft(), getHeight() - h, v.getRight(), getHeight(), indicator);
        }
    }

    /** A tab: a tag, its TabLayout and a text view. */
    public static final class Tab {
        private Object tag;
        public TabLayout parent;
        public final TextView view;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setMaxLines(1);
            int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setTextColor(0xB3FFFFFF);
            view.setOnClickListener(v -> this.parent.selectTab(this, true));
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }
    }
}
