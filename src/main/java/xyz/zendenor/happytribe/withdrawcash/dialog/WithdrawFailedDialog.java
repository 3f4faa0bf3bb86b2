/*
 * A dialog with one button that notifies the confirm listener and then closes.
 */
package xyz.zendenor.happytribe.withdrawcash.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

/**
 * 提现失败弹框
 */
public class WithdrawFailedDialog extends BaseDialog {

    public WithdrawFailedDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_withdraw_failed;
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
        findViewById(R.id.tv_operation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The confirm listener is notified before the dialog is dismissed.
        if (v.getId() == R.id.tv_operation) {
            notifyConfirm();
            dismiss();
        }
    }
}
