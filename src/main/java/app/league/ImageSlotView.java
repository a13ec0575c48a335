package app.league;

import android.content.Context;

/**
 * Target view for BitmapLoadTask. Detaching adds nothing beyond the superclass.
 */
public final class ImageSlotView extends o.x_2 {
    public ImageSlotView(Context context) {
        super(context);
    }

    @Override
    public final void onDetachedFromWindow(){
        super.onDetachedFromWindow();
    }
}
