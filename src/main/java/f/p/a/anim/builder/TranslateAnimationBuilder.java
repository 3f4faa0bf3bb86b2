package f.p.a.anim.builder;

import android.view.animation.TranslateAnimation;

/**
 * Builder for creating {@link TranslateAnimation}.
 */
public class TranslateAnimationBuilder extends BaseAnimationBuilder<TranslateAnimation> {
    /**
     * Types are boxed so "not set" is null; values are primitives and default to 0.
     */
    public Integer fromXType;
    public float fromXValue;
    public Integer toXType;
    public float toXValue;
    public Integer fromYType;
    public float fromYValue;
    public Integer toYType;
    public float toYValue;

    /**
     * Sets all four types at once; the values still default to 0 until set.
     */
    public static TranslateAnimationBuilder ofType(int relative) {
        TranslateAnimationBuilder builder = new TranslateAnimationBuilder();
        builder.setAllTypes(relative);
        return builder;
    }

    @Override
    public TranslateAnimation build() {
        TranslateAnimation animation;
        // All four types must be set for any to count; if one is missing, every value is taken as
        // absolute pixels. Relative to self with toXValue 1 moves a 300 pixel wide view by 300
        // pixels, but without types it moves by 1 pixel.
        if (fromXType != null && toXType != null && fromYType != null && toYType != null) {
            animation = new TranslateAnimation(fromXType, fromXValue, toXType, toXValue,
                    fromYType, fromYValue, toYType, toYValue);
        } else {
            animation = new TranslateAnimation(fromXValue, toXValue, fromYValue, toYValue);
        }
        super.applyTo(animation);
        return animation;
    }

    /**
     * Sets the {@code fromXType} of the animation.
     *
     * @param fromXType The type for the fromX value
     * @return this builder
     * @see TranslateAnimation#TranslateAnimation(int, float, int, float, int, float, int, float)
     */
    public TranslateAnimationBuilder setFromXType(int fromXType) {
        this.fromXType = fromXType;
        return this;
    }

    /**
     * Sets the {@code fromXValue} of the animation.
     *
     * @param fromXValue The starting X location offset.
     * @return this builder
     * @see TranslateAnimation#TranslateAnimation(int, float, int, float, int, float, int, float)
     */
    public TranslateAnimationBuilder setFromXValue(float fromXValue) {
        this.fromXValue = fromXValue;
        return this;
    }
    /**
     * Sets the {@code fromYType} of the animation.
     *
     * @param fromYType The type for the fromY value
     * @return this builder
     * @see TranslateAnimation#TranslateAnimation(int, float, int, float, int, float, int, float)
     */
    public TranslateAnimationBuilder setFromYType(int fromYType) {
        this.fromYType = fromYType;
        return this;
    }

    /**
     * Sets the {@code fromYValue} of the animation.
     *
     * @param fromYValue The starting Y location offset.
     * @return this builder
     * @see TranslateAnimation#TranslateAnimation(int, float, int, float, int, float, int, float)
     */
    public TranslateAnimationBuilder setFromYValue(float fromYValue) {
        this.fromYValue = fromYValue;
        return this;
    }

    /**
     * Sets the fromTypes and toTypes for the animation.
     *
     * @param type The type for the all the from and to values
     * @see TranslateAnimation#TranslateAnimation(int, float, int, float, int, float, int, float)
     */
    public void setAllTypes(int type) {
        // Returns void and so cannot be chained; ofType wraps it and returns the builder.
        this.setFromXType(type);
        this.setToXType(type);
        this.setFromYType(type);
        this.setToYType(type);
    }

    /**
     * Sets the {@code toXType} of the animation.
     *
     * @param toXType The type for the toX value
     * @return this builder
     * @see TranslateAnimation#TranslateAnimation(int, float, int, float, int, float, int, float)
     */
    public TranslateAnimationBuilder setToXType(int toXType) {
        this.toXType = toXType;
        return this;
    }

    /**
     * Sets the {@code toXValue} of the animation.
     *
     * @param toXValue The ending X location offset.
     * @return this builder
     * @see TranslateAnimation#TranslateAnimation(int, float, int, float, int, float, int, float)
     */
    public TranslateAnimationBuilder setToXValue(float toXValue) {
        this.toXValue = toXValue;
        return this;
    }

    /**
     * Sets the {@code toYType} of the animation.
     *
     * @param toYType The type for the toY value
     * @return this builder
     * @see TranslateAnimation#TranslateAnimation(int, float, int, float, int, float, int, float)
     */
    public TranslateAnimationBuilder setToYType(int toYType) {
        this.toYType = toYType;
        return this;
    }

    /**
     * Sets the {@code toYValue} of the animation.
     *
     * @param toYValue The ending Y location offset.
     * @return this builder
     * @see TranslateAnimation#TranslateAnimation(int, float, int, float, int, float, int, float)
     */
    public TranslateAnimationBuilder setToYValue(float toYValue) {
        this.toYValue = toYValue;
        return this;
    }
}
