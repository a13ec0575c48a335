// Stand-in for the ads SDK BaseAdView: a plain view whose loader loads nothing.
package w2;

import android.content.Context;
import android.view.View;

import b3.b2;

/**
 * A View here; BaseAdView is a ViewGroup.
 */
public class j_2 extends View {
    public final Loader i_2 = new Loader();

    public j_2(Context context) {
        super(context);
    }

    public static class Loader {
        public void b(b2 request) {
        }
    }
}
