package com.opensource.svgaplayer;

/**
 * Stand-in for the SVGA player's parsed movie (com.opensource.svgaplayer, not served here). It keeps
 * only the movie parameters that timing needs: view box, frame rate and frame count.
 */
public class SVGAVideoEntity {
    final float width;
    final float height;
    final int fps;
    final int frames;

    SVGAVideoEntity(float width, float height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }
}
