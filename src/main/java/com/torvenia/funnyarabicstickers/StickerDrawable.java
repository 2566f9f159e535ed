/*
 * A Drawable that paints one bitmap stretched over whatever bounds its host gives it. Filtering is
 * on, so scaled pixels are smoothed, and alpha and the colour filter go to the one Paint and
 * trigger a redraw.
 */
package com.torvenia.funnyarabicstickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws a card's bitmap scaled into its bounds.
 */
public class StickerDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public StickerDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rectangle takes the whole bitmap, and each axis is scaled on its own, so
        // the aspect ratio is not kept. For example, a 100x50 bitmap in 200x200 bounds grows 2x
        // across and 4x down.
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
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
        // Always reported as translucent, whatever the bitmap holds, so the views behind are still
        // drawn.
        return PixelFormat.TRANSLUCENT;
    }
}
