// Stand-in for AndroidX DrawerLayout: a FrameLayout whose layout_gravity child is shown or hidden, no drag.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class DrawerLayout extends FrameLayout {
    private final ArrayList<b1.d_2> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = f(Gravity.START);
        if (drawer != null) {
            drawer.setVisibility(GONE);
        }
    }

    /** The child whose layout_gravity is on the given side, or null. */
    public View f(int gravity) {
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
    public static boolean n(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    public void d() {
        set(false);
    }

    public void r() {
        set(true);
    }

    public void a(b1.d_2 listener) {
        listeners.add(listener);
    }

    private void set(boolean open) {
        View drawer = f(Gravity.START);
        if (drawer == null || n(drawer) == open) {
            return;
        }
        drawer.setVisibility(open ? VISIBLE : GONE);
        for (b1.d_2 l : new ArrayList<>(listeners)) {
            l.a(2);
            l.b(open ? 1.0F : 0.0F);
            if (open) {
                l.c(drawer);
            } else {
                l.d(drawer);
            }
            l.a(0);
        }
    }
}
