// Stand-in for the ads SDK banner helper: loads no banner, so the container stays empty.
package e3;

import android.content.Context;
import android.view.View;

public class BannerHelper {
    public BannerHelper(int kind) {
    }

    public void load(Context context, View container) {
    }

    public void pause() {
    }
}
