/*
 * Gives empty start and repeat callbacks so subclasses must only write onAnimationEnd, which stays
 * abstract.
 */
package f.p.a.anim.listener;

import android.view.animation.Animation;

/**
 * A default implementation of {@link Animation.AnimationListener}
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
