// Stand-in for AppCompat DrawerArrowDrawable: a plain white three-bar icon (the toolbar is dark).
package androidx.appcompat.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawerArrowDrawable extends Drawable {
    public boolean verticalMirror;
    /**
     * Nothing drawn reads progress or verticalMirror, whereas AppCompat morphs the bars into an
     * arrow as progress rises to 1.
     */
    public float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;

    public DrawerArrowDrawable(Context context) {
        dp = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float x = b.exactCenterX() - 9 * dp;
        float y = b.exactCenterY() - dp;
        for (int k = -1; k <= 1; k++) {
            canvas.drawRect(x, y + k * 5 * dp, x + 18 * dp, y + k * 5 * dp + 2 * dp, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(24 * dp);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(24 * dp);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
