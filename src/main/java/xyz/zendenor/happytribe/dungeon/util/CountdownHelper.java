/*
 * Runs a one-second-step countdown that writes the remaining time into a TextView and disables an
 * optional view until it ends. bindAndStart registers as a lifecycle observer, so onDestroy stops
 * the timer. The running flag guards bindAndStart against starting twice. prefix, numericOnly,
 * showHours and listener are read when text is written or callbacks fire, so set them before
 * starting.
 */
package xyz.zendenor.happytribe.dungeon.util;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import lib.quick.core.base.util.AppContext;

import xyz.zendenor.happytribe.R;

/**
 * 倒计时帮助类，
 * 提供给各个页面简单的使用方式，
 * 支持页面销毁时停止倒计时
 */
public class CountdownHelper implements DefaultLifecycleObserver {

    /**
     * Set by bindAndStart and startCountdown, and cleared by stop and onFinish.
     */
    public boolean running = false;

    public CountDownTimer timer;

    public boolean numericOnly = false;

    public String prefix = "";

    public CountdownListener listener;

    public boolean showHours = true;

    public interface CountdownListener {

        void onCountdownStart();

        void onFinished();
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void setShowHours(boolean showHours) {
        this.showHours = showHours;
    }

    public void bindAndStart(LifecycleOwner lifecycleOwner, long timeout, View view, TextView tv) {
        // A null owner or a countdown already running makes the call do nothing, so no second
        // observer is added.
        if (lifecycleOwner != null && !running) {
            running = true;
            lifecycleOwner.getLifecycle().addObserver(this);
            startCountdown(timeout, view, tv);
        }
    }

    /**
     * 开始倒计时
     */
    public final void startCountdown(long timeout, View view, @NonNull TextView tv) {
        // Cancels any earlier timer first, so two timers never write to the same TextView.
        stop();
        // A non-positive timeout enables the view and shows zero text at once, without firing
        // either listener callback.
        if (timeout <= 0) {
            if (view != null) {
                view.setEnabled(true);
            }
            tv.setText(prefix + (numericOnly ? "0" : showHours ? "00:00:00" : "00:00"));
            return;
        }
        if (view != null) {
            view.setEnabled(false);
        }
        timer = new CountDownTimer(timeout, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For 3,725,000 ms left, time is 3725, giving 5 seconds, 2 minutes and 1 hour.
                // With numericOnly set, only the seconds within the current minute are shown.
                long time = millisUntilFinished / 1000;
                long seconds = time % 60;
                long minutes = time / 60 % 60;
                long hours = time / 60 / 60;
                String text = numericOnly ? prefix + seconds : prefix + (showHours ? AppContext.getString(R.string.text_countdown_timer_hhmmss, hours, minutes, seconds) : AppContext.getString(R.string.text_countdown_timer_mmss, minutes, seconds));
                tv.setText(text);
            }

            @Override
            public void onFinish() {
                // running is cleared before onFinished, so a listener that calls bindAndStart
                // again is not blocked.
                running = false;
                if (view != null) {
                    view.setEnabled(true);
                }
                String text = prefix + (numericOnly ? "0" : (showHours ? "00:00:00" : "00:00"));
                tv.setText(text);
                if (listener != null) {
                    listener.onFinished();
                }
            }
        };
        // onCountdownStart fires before the first tick.
        if (listener != null) {
            listener.onCountdownStart();
        }
        running = true;
        timer.start();
    }

    public void stop() {
        running = false;
        if (timer != null) {
            timer.cancel();
            // Nulling the timer makes repeated stop calls harmless.
            timer = null;
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        stop();
    }

    public static CountdownHelper create() {
        return new CountdownHelper();
    }

}
