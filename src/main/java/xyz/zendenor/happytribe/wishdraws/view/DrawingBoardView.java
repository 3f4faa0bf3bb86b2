/*
 * Collects finger strokes into one shared Path and paints it as a dashed, round-capped line, then
 * tells an IdleListener once the finger has been lifted and the view has gone untouched for a
 * second. Each touch event extends the path and triggers a redraw, and onDraw repaints the whole
 * path every time. The same lazily created runnable is posted on lift and removed on the next
 * press, so only a full second's pause reaches the listener.
 */
package xyz.zendenor.happytribe.wishdraws.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.quick.core.base.util.AppContext;

import ui.kit.base.common.metrics.DisplayUtils;

import xyz.zendenor.happytribe.ui.widget.BaseAppView;

public class DrawingBoardView extends BaseAppView {

    /**
     * Stroke colour shared by the off-screen canvas draw on lift and by every onDraw, through
     * getPaint.
     */
    private static final int BRUSH_COLOR = Color.parseColor("#490f01");
    private IdleListener callback;
    private Runnable callbackRunnable;
    private Canvas canvas;
    /**
     * The path is never reset, so every stroke since the view was created stays in it and is
     * redrawn in full each frame.
     */
    private Path path;
    private Paint paint;
    private float lastX;
    private float lastY;

    public DrawingBoardView(@NonNull Context context) {
        super(context);
    }

    public DrawingBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawingBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        canvas = new Canvas();
        path = new Path();
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels an idle notification posted by the previous lift; this only matches
                // because getCallbackRunnable always returns the same instance.
                AppContext.getHandler().removeCallbacks(getCallbackRunnable());
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // Moves of under 5 pixels on both axes are dropped and lastX/lastY stay put, so
                // small jitters accumulate until one axis reaches the threshold.
                if (dx >= 5 || dy >= 5) {
                    // The previous point is the control point and the midpoint is the end, giving
                    // smooth joins; e.g. last (100,100), touch (103,108): dy is 8, so the curve
                    // ends at (101.5,104).
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;

            case MotionEvent.ACTION_UP:
                canvas.drawPath(path, getPaint());
                if (callback != null) {
                    // Notify the callback once the finger has stayed up for a second
                    AppContext.getHandler().postDelayed(getCallbackRunnable(), 1000);
                }
                performClick();
                break;
            default:
                break;
        }

        invalidate();
        // Returning true for ACTION_DOWN is what makes the view receive the later MOVE and UP
        // events of the gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Lazily builds one runnable and keeps it so the posted and removed callbacks are the same
     * object; it reads the listener only when it runs, so a listener cleared before then is never
     * called.
     */
    private Runnable getCallbackRunnable() {
        if (callbackRunnable == null) {
            callbackRunnable = new Runnable() {
                @Override
                public void run() {
                    if (getCallbackFor(DrawingBoardView.this) != null) {
                        getCallbackFor(DrawingBoardView.this).onIdle();
                    }
                }
            };
        }
        return callbackRunnable;
    }

    private static IdleListener getCallbackFor(final DrawingBoardView that) {
        return that.callback;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawPath(path, getPaint());
        canvas.save();
        canvas.restore();
    }

    /**
     * Built once on first use: a 5dp stroke dashed as 20 pixels on and 20 off, starting at offset
     * 0.
     */
    private Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(BRUSH_COLOR);
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(DisplayUtils.dp2px(5.0F));
            PathEffect pathEffect = new DashPathEffect(new float[]{20, 20}, 0.0f);
            paint.setPathEffect(pathEffect);
        }
        return paint;
    }

    public void setCallback(IdleListener callback) {
        this.callback = callback;
    }

    public interface IdleListener {
        void onIdle();
    }
}
