// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served here): images and texts that replace the
// animation's layers of the given keys; SVGADrawable draws them over its frame.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class SVGADynamicEntity {
    final Map<String, Bitmap> images = new LinkedHashMap<>();
    final Map<String, StaticLayout> texts = new LinkedHashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
    }

    public void setDynamicText(StaticLayout layout, String forKey) {
        texts.put(forKey, layout);
    }
}
