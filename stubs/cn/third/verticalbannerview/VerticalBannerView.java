package cn.third.verticalbannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import lib.banner.adapter.BaseBannerAdapter;

/**
 * Stand-in for VerticalBannerView (not served here): shows the adapter's items one at a time;
 * once started, every 3 seconds the next item scrolls up into place, the last one followed by the
 * first again. One item shows without scrolling.
 */
public class VerticalBannerView extends FrameLayout {
    private static final long GAP_MS = 3000;
    private static final long SCROLL_MS = 500;

    private BaseBannerAdapter<?> adapter;
    private View current;
    private View next;
    private int position;
    private boolean started;
    private AnimatorSet scrolling;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
        }
    };

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseBannerAdapter<?> adapter) {
        removeCallbacks(scrollTask);
        if (scrolling != null) {
            AnimatorSet running = scrolling;
            scrolling = null;
            running.cancel();
        }
        removeAllViews();
        this.adapter = adapter;
        adapter.setBannerView(this);
        position = 0;
        current = adapter.onCreateView(this);
        next = adapter.onCreateView(this);
        addView(current);
        addView(next);
        next.setVisibility(INVISIBLE);
        if (adapter.getCount() > 0) {
            bind(current, 0);
        } else {
            current.setVisibility(INVISIBLE);
        }
        if (started) {
            scheduleNext();
        }
    }

    public void start() {
        started = true;
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(scrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            scheduleNext();
        }
    }

    private void scheduleNext() {
        removeCallbacks(scrollTask);
        if (adapter != null && adapter.getCount() > 1) {
            postDelayed(scrollTask, GAP_MS);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void bind(View view, int index) {
        ((BaseBannerAdapter) adapter).onBindView(view, adapter.getItem(index));
    }

    private void scrollToNext() {
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        position = (position + 1) % adapter.getCount();
        bind(next, position);
        float height = getHeight();
        next.setTranslationY(height);
        next.setVisibility(VISIBLE);
        final AnimatorSet scroll = new AnimatorSet();
        scroll.playTogether(ObjectAnimator.ofFloat(current, TRANSLATION_Y, 0, -height),
                ObjectAnimator.ofFloat(next, TRANSLATION_Y, height, 0));
        scroll.setDuration(SCROLL_MS);
        scroll.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A new adapter has already replaced the views this scroll moved.
                if (scrolling != scroll) {
                    return;
                }
                scrolling = null;
                View shown = next;
                next = current;
                current = shown;
                next.setVisibility(INVISIBLE);
                next.setTranslationY(0);
                scheduleNext();
            }
        });
        scrolling = scroll;
        scroll.start();
    }
}
