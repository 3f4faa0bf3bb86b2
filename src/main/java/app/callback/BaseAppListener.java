/*
 * Gives each SVGACallback event an empty body, so subclasses override only the playback events
 * they need.
 */
package app.callback;

import com.opensource.svgaplayer.SVGACallback;

public abstract class BaseAppListener implements SVGACallback {
    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int index, double v) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {

    }

}
