// Stand-in for AndroidX DrawerLayout.DrawerListener (state changed, slide, opened, closed).
package b1;

import android.view.View;

public interface d_2 {
    void a(int state);

    void b(float offset);

    void c(View drawerView);

    void d(View drawerView);
}
