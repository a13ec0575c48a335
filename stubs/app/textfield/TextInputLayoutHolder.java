// Stand-in for Material TextInputLayout's layout-builder configurer (compile only).
package app.textfield;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputLayoutHolder {
    public TextInputLayout layout;
}
