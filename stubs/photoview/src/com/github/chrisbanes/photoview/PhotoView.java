// Stand-in for PhotoView (com.github.chrisbanes.photoview, not served here): the zoomable image view, as a plain
// image view; the app only loads a picture into it and listens for taps.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
