// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served here): a decoded animation. The placeholder
// assets hold no frames, so it only records which asset it came from.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final String name;

    SVGAVideoEntity(String name) {
        this.name = name;
    }
}
