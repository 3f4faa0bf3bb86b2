/*
 * Scales an item view and fades its shadow overlay by distance from the center position. A
 * position of 0 gives full size, and a position of ±1 gives the minimum scale.
 */
package app.ui.layout.transform;

import android.view.View;

import androidx.annotation.FloatRange;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.widget.discreteScrollView.transform.Pivot;

public class ScaleTransformer implements ItemTransformer {

    public Pivot pivotX = Pivot.X.CENTER.create();
    public Pivot pivotY = Pivot.Y.CENTER.create();
    public float minScale = 0.8f;
    public float scaleDelta = 0.2f;


    @Override
    public void transformItem(View view, float position) {
        pivotX.applyTo(view);
        pivotY.applyTo(view);

        // Position 0 gives 1, ±0.5 gives 0.5, and ±1 gives 0. With 0.8 and 0.2, a position of 0.5
        // yields a scale of 0.9.
        float scale = 1 - Math.abs(position);

        float result = minScale + scaleDelta * scale;

        view.setScaleX(result);
        view.setScaleY(result);

        // The item layout must contain view_shadow. The overlay is transparent at the center and
        // opaque at ±1.
        View mask = view.findViewById(R.id.view_shadow);
        mask.setAlpha(1 - scale * 1f);
    }

    public static class Builder {
        public ScaleTransformer transformer;
        public float maxScale = 1f; // 最大尺寸

        public Builder() {
            transformer = new ScaleTransformer();
        }

        public Builder withMinScale(@FloatRange(from = 0.01) float minScale) {
            transformer.minScale = minScale;
            return this;
        }

        public ScaleTransformer build() {
            // The delta is computed at build time so that position 0 scales to exactly maxScale.
            transformer.scaleDelta = maxScale - transformer.minScale;
            return transformer;
        }
    }
}
