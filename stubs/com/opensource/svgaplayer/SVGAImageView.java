/*
 * Reads its layout attributes by bare name from the AttributeSet, so any namespace prefix matches,
 * and ignores all others, such as fillMode, which the library's view honours; playback timing
 * comes only from a ValueAnimator over the frame indices.
 */
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Stand-in for the SVGA player's view (com.opensource.svgaplayer, not served here). It shows the
 * movie as the placeholder of {@link SVGADrawable} and plays its timeline: each frame is reported
 * to the callback through onStep at the movie's frame rate, each new loop through onRepeat, and
 * the natural end through onFinished (stopping by hand reports no finish). Layout attributes,
 * read by name: source (asset to load), autoPlay (default true), loopCount (0, the default,
 * repeats forever) and clearsAfterStop (default true).
 */
public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private ValueAnimator animator;
    private boolean animating;
    private int loops;
    private boolean clearsAfterStop = true;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String source = null;
        boolean autoPlay = true;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("source".equals(name)) {
                source = attrs.getAttributeValue(i);
            } else if ("autoPlay".equals(name)) {
                autoPlay = attrs.getAttributeBooleanValue(i, true);
            } else if ("loopCount".equals(name)) {
                loops = attrs.getAttributeIntValue(i, 0);
            } else if ("clearsAfterStop".equals(name)) {
                clearsAfterStop = attrs.getAttributeBooleanValue(i, true);
            }
        }
        if (source != null && !isInEditMode()) {
            final boolean play = autoPlay;
            new SVGAParser(context).decodeFromAssets(source, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    setVideoItem(videoItem);
                    if (play) {
                        startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            }, null);
        }
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * Only the single-argument form exists here; the library also takes a dynamic entity that
     * replaces texts and images in the movie.
     */
    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /** Plays from the first frame; without a movie it does nothing. */
    public void startAnimation() {
        play(0);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        stopAnimation(false);
        drawable.cleared = false;
        drawable.currentFrame = frame;
        drawable.invalidateSelf();
        if (andPlay) {
            play(frame);
        }
    }

    public void pauseAnimation() {
        if (animator != null && animating) {
            animator.pause();
            animating = false;
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
        animating = false;
        if (clear) {
            clear();
        }
    }

    /** Hides the frame; the movie stays, so a later start plays it again. */
    public void clear() {
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null) {
            drawable.cleared = true;
            drawable.invalidateSelf();
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    private void play(int fromFrame) {
        final SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        stopAnimation(false);
        drawable.cleared = false;
        final int frames = Math.max(drawable.videoItem.frames, 1);
        final int start = Math.min(Math.max(fromFrame, 0), frames - 1);
        final ValueAnimator next = ValueAnimator.ofInt(start, frames - 1);
        next.setInterpolator(new LinearInterpolator());
        next.setDuration((frames - start) * 1000L / Math.max(drawable.videoItem.fps, 1));
        next.setRepeatCount(loops > 0 ? loops - 1 : ValueAnimator.INFINITE);
        next.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                drawable.currentFrame = frame;
                drawable.invalidateSelf();
                if (callback != null) {
                    callback.onStep(frame, (frame + 1) / (double) frames);
                }
            }
        });
        next.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancel by stopAnimation has already dropped this animator.
                if (animator != next) {
                    return;
                }
                animator = null;
                animating = false;
                if (clearsAfterStop) {
                    clear();
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = next;
        animating = true;
        next.start();
    }
}
