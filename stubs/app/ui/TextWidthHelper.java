// Stand-in for Material TextDrawableHelper (compile only).
package app.ui;

import java.lang.ref.WeakReference;

public final class TextWidthHelper {
    public boolean textWidthDirty;
    public WeakReference<StatefulCallback> delegateRef;
}
