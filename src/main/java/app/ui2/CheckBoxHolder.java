/*
 * Pairs a checkbox view of type b_2 with a CheckInfo. The view is fixed at construction, and the
 * info can be reassigned later.
 */
package app.ui2;

import d2.CheckInfo;

public final class CheckBoxHolder {
  public final com.google.android.material.checkbox.b_2 checkBox;
  public CheckInfo info;

  public CheckBoxHolder(com.google.android.material.checkbox.b_2 checkBox) {
    this.checkBox = checkBox;
  }
}
