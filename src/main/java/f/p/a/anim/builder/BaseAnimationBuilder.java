package f.p.a.anim.builder;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * The base builder for most quick animation creating.
 *
 * @param <T> The animation type should be subclass of {@link Animation}.
 */
public abstract class BaseAnimationBuilder<T extends Animation> implements AnimationBuilder<T> {

    /**
     * Unset numeric fields are applied as zero, so a builder with no duration set gives a
     * zero-length animation.
     */
    public int repeatCount;
    public int repeatMode;
    public long duration;
    public long startOffset;
    public Interpolator interpolator;
    /**
     * Boxed so that "never set" can be told apart from false; applyTo then supplies its own
     * default.
     */
    public Boolean fillBefore;
    public Boolean fillAfter;
    public Boolean fillEnabled;
    public Animation.AnimationListener listener;

    /**
     * Sets the repeat mode of the animation.
     *
     * @param repeatCount The count of repeating.
     * @param repeatMode  The mode of repeating, should be one of {@link Animation#RESTART} or {@link
     *                    Animation#REVERSE}.
     * @return this builder.
     */
    public BaseAnimationBuilder<T> setRepeat(int repeatCount, int repeatMode) {
        // Count and mode are stored separately; either can still be changed afterwards.
        setRepeatCount(repeatCount);
        setRepeatMode(repeatMode);
        return this;
    }

    /**
     * Sets to repeat the animation indefinitely.
     *
     * @param repeatMode The mode of repeating, should be one of {@link Animation#RESTART} or {@link
     *                   Animation#REVERSE}.
     * @return this builder.
     */
    public BaseAnimationBuilder<T> setInfinite(int repeatMode) {
        // Animation.INFINITE as the repeat count makes the animation run until it is cancelled.
        setRepeat(Animation.INFINITE, repeatMode);
        return this;
    }

    /**
     * Sets the duration of the animation.
     *
     * @param duration The duration of the animation, in milliseconds
     * @return this builder.
     */
    public BaseAnimationBuilder<T> setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Sets the interpolator of the animation.
     *
     * @param interpolator The interpolator of the animation.
     * @return this builder.
     */
    public BaseAnimationBuilder<T> setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * Sets the animation listener.
     *
     * @param listener This listener will be added to the animation.
     * @return this builder.
     */
    public BaseAnimationBuilder<T> setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Writes every setting onto the animation, including unset ones; a missing interpolator
     * becomes a new LinearInterpolator, fillBefore defaults to true and both other fill flags to
     * false.
     */
    public void applyTo(Animation animation) {
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        animation.setRepeatCount(repeatCount);
        animation.setRepeatMode(repeatMode);
        animation.setInterpolator(interpolator != null ? interpolator : new LinearInterpolator());
        animation.setFillBefore(fillBefore == null ? true : fillBefore);
        animation.setFillAfter(fillAfter == null ? false : fillAfter);
        animation.setFillEnabled(fillEnabled == null ? false : fillEnabled);
        // An animation holds a single listener, so this replaces any listener set on it earlier.
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
    }

    /**
     * Sets the repeat count of the animation.
     *
     * @param repeatCount The count of repeating.
     * @return this builder.
     */
    public BaseAnimationBuilder<T> setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /**
     * Sets the repeat mode of the animation.
     *
     * @param repeatMode The mode of repeating, should be one of {@link Animation#RESTART} or {@link
     *                   Animation#REVERSE}.
     * @return this builder.
     */
    public BaseAnimationBuilder<T> setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    /**
     * Sets the start offset of the animation.
     *
     * @param offset Delays the animation with this offset, in milliseconds
     * @return this builder
     */
    public BaseAnimationBuilder<T> setStartOffset(long offset) {
        this.startOffset = offset;
        return this;
    }
}
