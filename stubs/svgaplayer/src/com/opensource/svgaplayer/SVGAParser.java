// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served here): "decodes" an animation by reading the
// named asset, and reports on the main thread: onComplete with its entity, or onError when it cannot be read.
// The placeholder assets carry no sound, so a PlayCallback is never called.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SVGAParser {
    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        SVGAVideoEntity entity = null;
        if (context != null) {
            try (InputStream in = context.getAssets().open(name)) {
                entity = new SVGAVideoEntity(name);
            } catch (IOException ignored) {
            }
        }
        SVGAVideoEntity decoded = entity;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (decoded != null) callback.onComplete(decoded);
            else callback.onError();
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }
}
