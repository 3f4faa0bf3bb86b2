/*
 * Shows compositing progress on a 0 to 100 scale. setIncrease turns a new total and the latest
 * gain into three things: a secondary bar for the total, a primary bar for the value before the
 * gain, and a "+gain%" label. updateProgress draws the bars and the percent label, and moves a
 * Space marker along its constraint by horizontal bias so the label follows the total. The views
 * must be found in initViews before updateProgress runs, because it uses them directly. Any wired
 * click dismisses the dialog.
 */
package xyz.zendenor.happytribe.luckydraw.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.math.BigDecimal;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

/**
 * @describe 合成进度弹窗
 */
public class CompositeProgressDialog extends BaseDialog {

    public TextView increaseText;
    public ProgressBar progressBar;
    public Space progressSpace;
    public TextView progressText;

    public CompositeProgressDialog(@NonNull Activity ctx) {
        super(ctx);
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        increaseText = findViewById(R.id.tv_increase);
        progressBar = findViewById(R.id.pb_progress);
        progressSpace = findViewById(R.id.space_progress);
        progressText = findViewById(R.id.tv_progress);

        progressBar.setMax(100);

        findViewById(R.id.view_continue).setOnClickListener(this);
        findViewById(R.id.tv_continue).setOnClickListener(this);
    }

    @Override
    public void initData() {
        updateProgress(BigDecimal.ZERO, BigDecimal.ZERO);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        dismiss();
    }

    public void setIncrease(BigDecimal total, BigDecimal increase) {
        if (total == null) total = BigDecimal.ZERO;
        if (increase == null) increase = BigDecimal.ZERO;

        // The primary bar shows the value before this increase. For example, total 60 and increase
        // 15 give 45, drawn under a secondary bar at 60. Null inputs count as zero.
        float progress = total.floatValue() - increase.floatValue();
        updateProgress(total, new BigDecimal(progress));

        String text = String.format("+%s%%", increase.toPlainString());
        increaseText.setText(text);
    }

    public final void updateProgress(BigDecimal total, BigDecimal current) {
        // intValue truncates, so a total of 45.9 draws the bar at 45 while the label still reads
        // 45.9%.
        progressBar.setSecondaryProgress(total.intValue());
        progressBar.setProgress(current.intValue());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) progressSpace.getLayoutParams();
        // A bias between 0 and 1 places the marker. A total of 60 puts it at 0.6 of the free
        // width.
        params.horizontalBias = total.floatValue() / 100;
        progressSpace.setLayoutParams(params);

        String progress = String.format("%s%%", total.toPlainString());
        progressText.setText(progress);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_composite_progress;
    }
}
