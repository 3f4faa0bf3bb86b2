/*
 * Tomorrow-reward popup with a close button and an operation button, both of which dismiss it
 * after BaseDialog sees the click; window setup uses the shared default, and the layout comes from
 * its id.
 */
package xyz.zendenor.happytribe.luckydraw.dialog;

import android.view.View;
import android.view.Window;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

/**
 * @describe 明日奖励弹窗
 */
public class TomorrowRewardDialog extends BaseDialog {
    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_operation).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tomorrow_reward;
    }

    /**
     * Hands no activity to BaseDialog, and only subclasses or code in the same package can call
     * it.
     */
    protected TomorrowRewardDialog() {
        super(null);
    }
}
