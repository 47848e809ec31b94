// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served here): draws one plain frame of the animation,
// a solid disc, with the dynamic images (side by side across its middle) and texts (stacked from the top) on it.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;

/**
 * Draws a fixed amber disc sized to the shorter side of its bounds, with dynamic images in a row
 * across the middle and texts stacked from the top; unlike SVGAPlayer's drawable, it renders no
 * animation frames.
 */
public class SVGADrawable extends Drawable {
    final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
        paint.setColor(0xFFFFC107);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
        int count = dynamicItem.images.size();
        float side = count == 0 ? 0 : Math.min(bounds.height() / 2f, (float) bounds.width() / count);
        float left = bounds.exactCenterX() - side * count / 2;
        for (Bitmap image : dynamicItem.images.values()) {
            canvas.drawBitmap(image, null, new RectF(left, bounds.exactCenterY() - side / 2, left + side, bounds.exactCenterY() + side / 2), null);
            left += side;
        }
        float top = bounds.top;
        for (StaticLayout text : dynamicItem.texts.values()) {
            canvas.save();
            canvas.translate(bounds.exactCenterX() - text.getWidth() / 2f, top);
            text.draw(canvas);
            canvas.restore();
            top += text.getHeight();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
