/*
 * A dialog that only supplies its layout: no views are bound, no clicks are handled and the window
 * is left as is.
 */
package xyz.zendenor.happytribe.withdrawcash.dialog;

import android.view.Window;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class WithdrawCashMammonMultipleDialog extends BaseDialog {

    protected WithdrawCashMammonMultipleDialog() {
        super(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_withdraw_cash_mammon_multiple;
    }

    /**
     * Unlike the sibling dialogs, this does not call applyDefaultWindow, so the window keeps
     * whatever BaseDialog gives it.
     */
    @Override
    public void applyWindow(Window window) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }
}
