/*
 * Sign-in reward popup built on BaseDialog: it takes the default window setup, inflates its layout
 * by id, and dismisses after either of its two wired buttons passes its click to the parent
 * handler.
 */
package xyz.zendenor.happytribe.luckydraw.dialog;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

/**
 * @describe 签到奖励弹窗
 */
public class ClockInRewardDialog extends BaseDialog {

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        ImageView ivImage = findViewById(R.id.iv_image);
        TextView tvNum = findViewById(R.id.tv_num);
        TextView tvDesc = findViewById(R.id.tv_desc);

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
        return R.layout.dialog_clock_in_reward;
    }

    /**
     * Hands no activity to BaseDialog, and only subclasses or code in the same package can call
     * it.
     */
    protected ClockInRewardDialog() {
        super(null);
    }
}
