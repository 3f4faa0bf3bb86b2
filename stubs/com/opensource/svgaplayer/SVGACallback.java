package com.opensource.svgaplayer;

/**
 * Stand-in for the SVGA player's playback callback (com.opensource.svgaplayer, not served here).
 * SVGAImageView calls it on the main thread while it steps through the frames.
 */
public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
