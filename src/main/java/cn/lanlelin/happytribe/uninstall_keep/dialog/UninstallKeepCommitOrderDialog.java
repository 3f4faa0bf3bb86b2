/*
 * Shows an order dialog with a 30-minute countdown split into minutes and seconds. The timer
 * starts each time the dialog is shown and stops on dismiss or cancel. A tap on tv_commit reports
 * back through notifyResult.
 */
package cn.lanlelin.happytribe.uninstall_keep.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class UninstallKeepCommitOrderDialog extends BaseDialog {

    protected UninstallKeepCommitOrderDialog() {
        super(null);
    }

    private CountDownTimer countDownTimer;
    private TextView secondsText;
    private TextView minutesText;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_uninstall_keep_commit_order;
    }

    /**
     * Splits milliseconds into clock parts. For example, 1800000 gives 1800 total seconds, seconds
     * 0, 30 total minutes and minutes 30, so the views read "30" and "0". Minutes wrap at 60.
     */
    private void showRemaining(long remainingTime) {
        long totalSeconds = remainingTime / 1000;
        long seconds = totalSeconds % 60L;
        long totalMinutes = totalSeconds / 60L;
        long minutes = totalMinutes % 60L;
        long hours = totalMinutes / 60L;
        minutesText.setText(String.valueOf(minutes));
        secondsText.setText(String.valueOf(seconds));
    }

    private void startCountdown() {
        // 1800000 ms is 30 minutes, ticking once per second.
        long duration = 1800000;
        // Stops any earlier timer first, so a second show does not leave two timers writing to the
        // same views.
        cancel();
        // Fills in the full time at once, so the text is set before the first tick arrives.
        showRemaining(duration);
        countDownTimer = new CountDownTimer(duration, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks under one second are skipped and onFinish does nothing, so the display
                // stays at the last whole second, e.g. "0" and "1".
                if (millisUntilFinished < 1000) return;
                showRemaining(millisUntilFinished);
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    @Override
    public void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void initViews() {
        minutesText = findViewById(R.id.tv_minutes);
        secondsText = findViewById(R.id.tv_seconds);
        // Only tv_commit gets a click listener here.
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_commit:
                notifyResult(this);
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the timer so it does not keep updating the views of a hidden dialog.
        cancel();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Each show restarts the countdown from 30 minutes.
        startCountdown();
    }
}
