/*
 * A dialog whose close icon and operation icon both simply dismiss it; it reports nothing to any
 * listener.
 */
package xyz.zendenor.happytribe.withdrawcash.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.Window;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class WithdrawCashInternalDialog extends BaseDialog {
    protected  WithdrawCashInternalDialog(){
        super(null);
    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_withdraw_cash_internal;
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
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_operation).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Both ids share one branch. Clicks from any other view with this listener fall through
        // and do nothing.
        switch (v.getId()) {
            case R.id.iv_operation:
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
