/*
 * Counts a text view from one number to another over one second. The value is interpolated with
 * BigDecimal so decimals do not drift, and each frame is rounded to the larger decimal scale of
 * the two ends. The last frame shows the target string exactly as given. Every call cancels the
 * running animator, so only one count writes to the text at a time.
 */
package xyz.zendenor.happytribe.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.zhang.library.view.XMStrokeTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Outlined text that counts up (or down) to a number, showing the numbers in between.
 */
public class NumberAnimStrokeTextView extends XMStrokeTextView {

    /**
     * Length of one count, in milliseconds.
     */
    private static final long DURATION = 1000L;

    private ValueAnimator animator;

    public NumberAnimStrokeTextView(Context context) {
        super(context);
    }

    public NumberAnimStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Counts from the number shown now (0 if none) to the given one. */
    public void setNumber(String number) {
        setNumber(getText().toString(), number);
    }

    /** Counts from one number to the other; text that is no number is shown as it is. */
    public void setNumber(String from, String to) {
        // Cancelling here stops an earlier count from writing frames over the new one.
        if (animator != null) {
            animator.cancel();
        }
        final BigDecimal end = parse(to);
        // A target that is not a number is shown at once, with no animation.
        if (end == null) {
            setText(to);
            return;
        }
        BigDecimal parsedStart = parse(from);
        // A start that does not parse counts from zero, so "abc" to "12" counts 0 up to 12.
        final BigDecimal start = parsedStart == null ? BigDecimal.ZERO : parsedStart;
        // For example, "1.5" to "10" gives scale 1, with frames like "5.8". The outer max keeps a
        // negative scale, as in "1E+3", from rounding frames to tens.
        final int scale = Math.max(0, Math.max(start.scale(), end.scale()));
        // The final frame shows the caller's string untouched rather than the reformatted
        // BigDecimal.
        final String endText = to;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                if (fraction >= 1f) {
                    setText(endText);
                    return;
                }
                // Float.toString keeps the fraction to its short decimal form. For example, start
                // 0, end 12 and fraction 0.5 give 6.0, which the next line rounds to "6" at scale
                // 0.
                BigDecimal value = start.add(end.subtract(start).multiply(new BigDecimal(Float.toString(fraction))));
                setText(value.setScale(scale, RoundingMode.HALF_UP).toPlainString());
            }
        });
        // The start value is shown at once, so nothing waits for the first update callback.
        setText(start.setScale(scale, RoundingMode.HALF_UP).toPlainString());
        animator.start();
    }

    private static BigDecimal parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Trimming lets numbers with spaces around them still parse.
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
