// Stand-in for AndroidX WindowInsetsCompat over the platform WindowInsets (impl is the wrapper itself).
package app.view;

import android.view.WindowInsets;

import app.graphics.InsetValues;

public final class WindowInsetsWrapper {
    public final WindowInsets insets;
    /**
     * Points back at this wrapper, unlike AndroidX, where the impl is a separate per-API object.
     */
    public final WindowInsetsWrapper impl = this;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.insets = insets;
    }

    public int getLeftInset() {
        return insets.getSystemWindowInsetLeft();
    }

    public int getTopInset() {
        return insets.getSystemWindowInsetTop();
    }

    public int getRightInset() {
        return insets.getSystemWindowInsetRight();
    }

    public int getBottomInset() {
        return insets.getSystemWindowInsetBottom();
    }

    public InsetValues getInsets() {
        return new InsetValues(insets.getSystemWindowInsets());
    }

    public WindowInsetsWrapper consume() {
        return new WindowInsetsWrapper(insets.consumeSystemWindowInsets());
    }
}
