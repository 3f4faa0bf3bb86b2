/*
 * A dialog with a single action: pressing tv_operation closes it and opens the withdraw page
 * through WithdrawFlowHelper.
 */
package xyz.zendenor.happytribe.withdrawcash.dialog;

import android.view.View;
import android.view.Window;

import app.withdraw.flow.WithdrawFlowHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class WithdrawCashAmountInflationDialog extends BaseDialog {

    protected WithdrawCashAmountInflationDialog() {
        super(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_withdraw_cash_amount_inflation;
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
    public void cancel() {

    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, then the withdraw page is opened from the dialog's owner
        // activity.
        dismiss();
        WithdrawFlowHelper.openWithdrawPage(getOwnerActivity());
    }
}
