// Stand-in for a Material MaterialCheckBox helper (compile only; type only).
package com.google.android.material.checkbox;

public final class b_2 {
}
