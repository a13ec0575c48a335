// Stand-in for AppCompat ActionBarDrawerToggle.Delegate (themed context, up indicator, description).
package h;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface b_2 extends base.ToggleDelegate {
    Context n();

    Drawable h();

    void j(int description);
}
