// Stand-in for Material NavigationView: shows the app:menu items as a list of tappable rows.
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import app.menu.MenuModel;
import app.navigation.ItemSelectedListener;
import app.ui.NavigationHandler;
import app.ui.NavigationMenuController;
import app.view.WindowInsetsWrapper;

public class NavigationView extends FrameLayout {
    public ItemSelectedListener r;
    public Rect j;
    public final NavigationMenuController q = new NavigationMenuController();
    public Drawable i;
    private final NavigationHandler handler;
    private final MenuModel menu;
    private final LinearLayout items;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new NavigationHandler(this);
        menu = new MenuModel(new PopupMenu(context, this).getMenu());
        int res = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0);
        if (res != 0) {
            new MenuInflater(context).inflate(res, menu);
        }
        ScrollView scroll = new ScrollView(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        q.headerLayout = new LinearLayout(context);
        q.menuView = scroll;
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        box.addView(q.headerLayout);
        box.addView(items);
        scroll.addView(box);
        addView(scroll);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setClickable(true);
        setOnApplyWindowInsetsListener((v, insets) -> handler.onApplyWindowInsets(v, new WindowInsetsWrapper(insets)).insets);
        fill();
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(ItemSelectedListener listener) {
        r = listener;
    }

    /** The rows are rebuilt each time the view is shown, so item visibility changes show up. */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            fill();
        }
        super.setVisibility(visibility);
    }

    /**
     * Menu changes made while the view is already shown stay off screen until it is shown again,
     * whereas Material's NavigationView refreshes on each menu change.
     */
    private void fill() {
        items.removeAllViews();
        add(menu);
    }

    private void add(Menu m) {
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        for (int k = 0; k < m.size(); k++) {
            MenuItem item = m.getItem(k);
            if (!item.isVisible()) {
                continue;
            }
            // Only titles are drawn, and the icons and checked state that Material shows are
            // ignored here.
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextSize(16);
            row.setPadding(pad, pad, pad, pad);
            items.addView(row);
            if (item.hasSubMenu()) {
                row.setTextColor(Color.GRAY);
                add(item.getSubMenu());
            } else {
                row.setTextColor(Color.BLACK);
                row.setOnClickListener(v -> handler.onNavigationItemSelected(menu, item));
            }
        }
    }
}
