/*
 * Contract for splash loaders: load an ad for an id and scene into a container and report the
 * outcome through SplashLoadListener.
 */
package app.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

public interface SplashLoader {
    void load(Activity activity, TextView textView, String id, String sceneId, ViewGroup adContainer1, SplashLoadListener listener);
}
