/*
 * Explanation popup for the lucky draw with a single wired button; it uses the default window
 * setup, loads its layout by id and has no data to fill.
 */
package xyz.zendenor.happytribe.luckydraw.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

/**
 * @describe 幸运抽奖说明弹窗
 */
public class LuckyDrawGuideDialog extends BaseDialog {

    public LuckyDrawGuideDialog(@NonNull Activity ctx) {
        super(ctx);
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_operation).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Only one view is wired, so every click goes to BaseDialog and then closes the dialog.
        super.onClick(v);
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lucky_draw_guide;
    }
}
