/*
 * A leave-confirmation dialog: the leave button notifies the confirm listener and closes, while
 * the close icon and the OK button only close.
 */
package xyz.zendenor.happytribe.withdrawcash.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

/**
 * 提现离开确认弹框
 */
public class WithdrawLeaveConfirmDialog extends BaseDialog {

    public WithdrawLeaveConfirmDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_withdraw_cash_leave_confirm;
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_operation_leave).setOnClickListener(this);
        findViewById(R.id.tv_operation_ok).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only tv_operation_leave reaches notifyConfirm(). The close icon and OK both just
        // dismiss, so the caller hears about a leave choice only, never about staying.
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.tv_operation_ok:
                dismiss();
                break;
            case R.id.tv_operation_leave:
                notifyConfirm();
                dismiss();
                break;
        }
    }
}
