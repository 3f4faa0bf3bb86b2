package xyz.zendenor.happytribe.ui.widget.discreteScrollView.transform;

import android.view.View;

/**
 * The point of an item view about which a transformer scales it, on one axis.
 */
public class Pivot {

    private static final int AXIS_X = 0;
    private static final int AXIS_Y = 1;

    private final int axis;

    /** Share of the view's size, from its left or top edge. */
    private final float fraction;

    public Pivot(int axis, float fraction) {
        this.axis = axis;
        this.fraction = fraction;
    }

    public void applyTo(View view) {
        if (axis == AXIS_X) {
            view.setPivotX(view.getWidth() * fraction);
        } else {
            view.setPivotY(view.getHeight() * fraction);
        }
    }

    public enum X {
        CENTER;

        public Pivot create() {
            return new Pivot(AXIS_X, 0.5f);
        }
    }

    public enum Y {
        CENTER;

        public Pivot create() {
            return new Pivot(AXIS_Y, 0.5f);
        }
    }
}
