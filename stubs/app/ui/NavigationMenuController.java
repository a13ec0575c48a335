// Stand-in for Material NavigationMenuPresenter: the views NavigationHandler pads for insets.
package app.ui;

import android.view.View;
import android.view.ViewGroup;

public final class NavigationMenuController {
    public int topInset;
    public ViewGroup headerLayout;
    public boolean padBehindStatusBar = true;
    public View menuView;
}
