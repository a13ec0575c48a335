package app.league;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Target view for BitmapLoadTask. Detaching cancels the view's pending load.
 */
public final class ImageSlotView extends AppCompatImageView {
    public BitmapLoadTask task;

    public ImageSlotView(Context context) {
        super(context);
    }

    @Override
    public final void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        if (task != null) task.cancel(false);
    }
}
