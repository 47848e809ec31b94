// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served here): shows its SVGADrawable as a still frame
// and "plays" for one second per loop, then tells its callback onFinished on the main thread. loops comes from
// the layout's loopCount (res/values/attrs.xml) or the code; 0 plays forever and never finishes.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final long LOOP_MILLIS = 1000;
    private int loops;
    private SVGACallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = () -> {
        if (callback != null) callback.onFinished();
    };

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("loopCount".equals(attrs.getAttributeName(i))) loops = attrs.getAttributeIntValue(i, 0);
        }
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public SVGAVideoEntity getVideoItem() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? ((SVGADrawable) drawable).videoItem : null;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void startAnimation() {
        handler.removeCallbacks(finish);
        if (loops > 0) handler.postDelayed(finish, loops * LOOP_MILLIS);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) startAnimation();
        else handler.removeCallbacks(finish);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(finish);
        super.onDetachedFromWindow();
    }
}
