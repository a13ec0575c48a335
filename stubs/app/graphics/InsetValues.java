// Stand-in for AndroidX Insets over the platform Insets.
package app.graphics;

import android.graphics.Insets;

/**
 * Unlike AndroidX Insets, this keeps no left, top, right or bottom fields.
 */
public final class InsetValues {
    public static final InsetValues NONE = new InsetValues(Insets.NONE);
    public final Insets insets;

    public InsetValues(Insets insets) {
        this.insets = insets;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InsetValues && insets.equals(((InsetValues) o).insets);
    }

    @Override
    public int hashCode() {
        return insets.hashCode();
    }
}
