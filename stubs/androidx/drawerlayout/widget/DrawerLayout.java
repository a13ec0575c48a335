// Stand-in for AndroidX DrawerLayout: a FrameLayout whose layout_gravity child is shown or hidden, no drag.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class DrawerLayout extends FrameLayout {
    private final ArrayList<DrawerListener> listeners = new ArrayList<>();

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = findDrawerWithGravity(Gravity.START);
        if (drawer != null) {
            drawer.setVisibility(GONE);
        }
    }

    /** The child whose layout_gravity is on the given side, or null. */
    public View findDrawerWithGravity(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            int g = ((LayoutParams) child.getLayoutParams()).gravity;
            if (g != LayoutParams.UNSPECIFIED_GRAVITY
                    && (Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == side) {
                return child;
            }
        }
        return null;
    }

    /** A drawer is open while it is visible. */
    public static boolean isDrawerOpen(View drawer) {
        // Static and based on visibility here; AndroidX's isDrawerOpen is an instance method that
        // reads the drawer's open state.
        return drawer.getVisibility() == VISIBLE;
    }

    /** Closes the drawer; the layout has only the start one. */
    public void closeDrawers() {
        set(Gravity.START, false);
    }

    public void openDrawer(int gravity) {
        set(gravity, true);
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    private void set(int gravity, boolean open) {
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null || isDrawerOpen(drawer) == open) {
            return;
        }
        drawer.setVisibility(open ? VISIBLE : GONE);
        for (DrawerListener l : new ArrayList<>(listeners)) {
            l.onDrawerStateChanged(2);
            // Reports only offsets 0 and 1, at once, where AndroidX animates the drawer and sends
            // the offsets in between.
            l.onDrawerSlide(drawer, open ? 1.0F : 0.0F);
            if (open) {
                l.onDrawerOpened(drawer);
            } else {
                l.onDrawerClosed(drawer);
            }
            l.onDrawerStateChanged(0);
        }
    }
}
