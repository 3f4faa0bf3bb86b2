package xyz.zendenor.happytribe.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Builds the wobble of an icon (the lucky bag): a rotation back and forth that repeats until its
 * owner is destroyed.
 */
public class WobbleAnimatorHelper {

    private final LifecycleOwner owner;

    private WobbleAnimatorHelper(LifecycleOwner owner) {
        this.owner = owner;
    }

    public static WobbleAnimatorHelper create(LifecycleOwner owner) {
        return new WobbleAnimatorHelper(owner);
    }

    /** The animator, not yet started, of the view's wobble. */
    public ValueAnimator startWobble(View view) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, -15f, 15f, -10f, 10f, 0f);
        animator.setDuration(1000L);
        animator.setStartDelay(500L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner source) {
                animator.cancel();
            }
        });
        return animator;
    }
}
