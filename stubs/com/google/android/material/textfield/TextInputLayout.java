// Stand-in for Material TextInputLayout (compile only): a LinearLayout holding its EditText in C.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public EditText C;

    public TextInputLayout(Context context) {
        super(context);
    }
}
