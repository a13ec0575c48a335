// Stand-in for Material Chip (compile only): a CheckBox with its chip content.
package com.google.android.material.chip;

import android.content.Context;
import android.widget.CheckBox;

import app.chip.ChipContent;

public class Chip extends CheckBox {
    public ChipContent m;

    public Chip(Context context) {
        super(context);
    }
}
