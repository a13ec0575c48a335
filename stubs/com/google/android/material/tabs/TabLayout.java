// Stand-in for Material TabLayout: a row of text tabs, the selected one bold, white and underlined.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import l5.h_2;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    public final ArrayList<h_2> j = new ArrayList<>();
    public final ArrayList T = new ArrayList();
    private h_2 selected;
    private ViewPager pager;
    private final Paint indicator = new Paint();

    public interface OnTabSelectedListener {
        void onTabSelected(h_2 tab);

        void onTabUnselected(h_2 tab);

        void onTabReselected(h_2 tab);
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
    public h_2 f() {
        return new h_2(this);
    }

    /** Adds the tab at the end, and selects it when select is true. */
    public void a(h_2 tab, boolean select) {
        tab.e = this;
        j.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (select) {
            h(tab, true);
        }
    }

    /** Selects the tab and tells every listener in T. */
    public void h(h_2 tab, boolean updateIndicator) {
        ArrayList<OnTabSelectedListener> listeners = new ArrayList<>(T);
        if (tab == selected) {
            for (OnTabSelectedListener l : listeners) {
                l.onTabReselected(tab);
            }
            return;
        }
        h_2 old = selected;
        selected = tab;
        if (old != null) {
            mark(old, false);
        }
        mark(tab, true);
        int index = j.indexOf(tab);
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
        j.clear();
        removeAllViews();
        selected = null;
        PagerAdapter adapter = viewPager.getAdapter();
        for (int k = 0; k < adapter.getCount(); k++) {
            h_2 tab = f();
            tab.a(adapter.getPageTitle(k));
            a(tab, k == viewPager.getCurrentItem());
        }
        pager = viewPager;
        viewPager.addOnPageChangeListener(position -> {
            if (position < j.size() && j.get(position) != selected) {
                h(j.get(position), true);
            }
        });
    }

    private void mark(h_2 tab, boolean on) {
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
            canvas.drawRect(v.getLeft(), getHeight() - h, v.getRight(), getHeight(), indicator);
        }
    }
}
