package f.p.a.anim.builder;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Builder for {@link ScaleAnimation}.
 */
public class ScaleAnimationBuilder extends BaseAnimationBuilder<ScaleAnimation> {
    /**
     * Unset scales are 0, so a builder given no from or to values scales the view to nothing. With
     * fromX 1 and toX 2 the width doubles.
     */
    public float fromX;
    public float toX;
    public float fromY;
    public float toY;
    /**
     * Boxed so that null means "not set"; which fields are set decides the constructor used in
     * build.
     */
    public Float pivotX;
    public Float pivotY;
    public Integer pivotXType;
    public Integer pivotYType;
    /**
     * Only the pivot types are set; without setPivot as well, build ignores them and scales about
     * the top-left corner.
     */
    public static ScaleAnimationBuilder withPivotType(int pivotXYType) {
        ScaleAnimationBuilder builder = new ScaleAnimationBuilder();
        builder.setPivotType(pivotXYType);
        return builder;
    }

    @Override
    public ScaleAnimation build() {
        ScaleAnimation animation;
        // Types count only when both pivot values are also set. Pivot values without types are
        // taken as absolute pixels, and with no pivot values the view scales about (0, 0).
        if (pivotXType != null && pivotYType != null && pivotX != null && pivotY != null) {
            animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotX, pivotYType, pivotY);
        } else if (pivotX != null && pivotY != null) {
            animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotX, pivotY);
        } else {
            animation = new ScaleAnimation(fromX, toX, fromY, toY);
        }
        super.applyTo(animation);
        return animation;
    }

    /**
     * Sets the {@link ScaleAnimation#ScaleAnimation(float, float, float, float) fromX}.
     *
     * @param fromX The starting scale value in the X axis
     * @return this builder
     */
    public ScaleAnimationBuilder setFromX(float fromX) {
        this.fromX = fromX;
        return this;
    }

    /**
     * Sets the {@link ScaleAnimation#ScaleAnimation(float, float, float, float) toX}.
     *
     * @param toX The ending scale value in the X axis
     * @return this builder
     */
    public ScaleAnimationBuilder setToX(float toX) {
        this.toX = toX;
        return this;
    }

    /**
     * Sets the {@link ScaleAnimation#ScaleAnimation(float, float, float, float) fromY}.
     *
     * @param fromY The starting scale value in the Y axis
     * @return this builder
     */
    public ScaleAnimationBuilder setFromY(float fromY) {
        this.fromY = fromY;
        return this;
    }

    /**
     * Sets the {@link ScaleAnimation#ScaleAnimation(float, float, float, float) toY}.
     *
     * @param toY The ending scale value in the Y axis
     * @return this builder
     */
    public ScaleAnimationBuilder setToY(float toY) {
        this.toY = toY;
        return this;
    }

    /**
     * Sets the {@link ScaleAnimation#ScaleAnimation(float, float, float, float, float, float) pivotX} to center
     * for both X and Y axis.
     *
     * @return this builder
     */
    public ScaleAnimationBuilder pivotCenter() {
        // Relative to self with 0.5, so a 200 by 100 view scales about the point (100, 50).
        this.setPivotXType(Animation.RELATIVE_TO_SELF);
        this.setPivotYType(Animation.RELATIVE_TO_SELF);
        this.setPivot(0.5f, 0.5f);
        return this;
    }

    /**
     * Returns void and so cannot be chained; withPivotType sets both types and returns a builder.
     */
    public void setPivotType(int pivotType) {
        setPivotXType(pivotType);
        setPivotYType(pivotType);
    }

    /**
     * Sets the {@link ScaleAnimation#ScaleAnimation(float, float, float, float, float, float) pivotX}.
     *
     * @param pivotX The X coordinate of the point about which the object is being scaled
     * @param pivotY The Y coordinate of the point about which the object is being scaled
     * @return this builder
     */
    public ScaleAnimationBuilder setPivot(float pivotX, float pivotY) {
        setPivotX(pivotX);
        setPivotY(pivotY);
        return this;
    }

    /**
     * Sets the pivotXType of the pivotX value in the X axis
     *
     * @param pivotXType The type for the pivot x value
     * @return this builder
     * @see ScaleAnimation#ScaleAnimation(float, float, float, float, int, float, int, float)
     */
    public ScaleAnimationBuilder setPivotXType(int pivotXType) {
        this.pivotXType = pivotXType;
        return this;
    }

    /**
     * Sets the pivotX value in the X axis
     *
     * @param pivotX The X value in the axis
     * @return this builder
     * @see ScaleAnimation#ScaleAnimation(float, float, float, float, int, float, int, float)
     */
    public ScaleAnimationBuilder setPivotX(float pivotX) {
        this.pivotX = pivotX;
        return this;
    }

    /**
     * Sets the pivotYType of the pivotY value in the Y axis
     *
     * @param pivotYType The type for the pivot Y value
     * @return this builder
     * @see ScaleAnimation#ScaleAnimation(float, float, float, float, int, float, int, float)
     */
    public ScaleAnimationBuilder setPivotYType(int pivotYType) {
        this.pivotYType = pivotYType;
        return this;
    }

    /**
     * Sets the pivotY value in the Y axis
     *
     * @param pivotY The Y value in the axis
     * @return this builder
     * @see ScaleAnimation#ScaleAnimation(float, float, float, float, int, float, int, float)
     */
    public ScaleAnimationBuilder setPivotY(float pivotY) {
        this.pivotY = pivotY;
        return this;
    }
}
