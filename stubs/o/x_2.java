// Stand-in for AppCompat AppCompatImageView: the platform ImageView.
package o;

import android.content.Context;
import android.widget.ImageView;

public class x_2 extends ImageView {
    public x_2(Context context) {
        super(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
