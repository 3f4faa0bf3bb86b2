/*
 * Adds a thin black rectangular outline on top of the rounded image. initPaint prepares a 1dp
 * opaque black stroke paint and an empty path. onSizeChanged rebuilds the path as a rectangle over
 * the view's full bounds, and onDraw strokes it after the image has been drawn. Because a stroke
 * is centred on its path, about half its width falls outside the view, and the corners are square
 * rather than following the image's rounding.
 */
package xyz.zendenor.happytribe.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhang.library.view.XMRoundedImageView;

import ui.kit.base.common.metrics.DisplayUtils;

import xyz.zendenor.happytribe.R;

public class XMStrokeRoundImageView extends XMRoundedImageView {
    public Paint borderPaint;
    public Path borderPath;

    public XMStrokeRoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public final void initPaint(Context context) {
        //描边画笔
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_1));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#FF000000"));
        borderPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing after super places the outline over the image. Before the first size change the
        // path is empty and nothing is stroked.
        canvas.drawPath(borderPath, borderPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        DisplayUtils.dp2px(1.0F);
        //描边
        borderPath.reset();
        borderPath.addRect(new RectF(0, 0, getWidth(), getHeight()), Path.Direction.CW);
    }
}
