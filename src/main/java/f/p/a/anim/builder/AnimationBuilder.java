package f.p.a.anim.builder;

import android.view.animation.Animation;

/**
 * The interface of AnimationBuilder.
 */
public interface AnimationBuilder<T extends Animation> {
    /**
     * Builds specified animation.
     *
     * @return The animation created.
     */
    T build();
}
