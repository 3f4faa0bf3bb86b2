/*
 * A dialog that plays an SVGA animation and reveals the WeChat account layout once the animation
 * finishes. Every registered view except that layout dismisses the dialog when tapped.
 */
package xyz.zendenor.happytribe.withdrawcash.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;

import app.callback.BaseAppListener;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class WithdrawCashWXTransferAccountsDialog extends BaseDialog {
    public ConstraintLayout layoutWechatAccount;
    public SVGAImageView mammonSvga;

    public WithdrawCashWXTransferAccountsDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_withdraw_cash_wx_trans_acc;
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
        findViewById(R.id.view_click_close).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_transfer_days_3_operation).setOnClickListener(this);
        findViewById(R.id.tv_transfer_days_7_operation).setOnClickListener(this);
        // The account layout is registered so that taps on it reach onClick. There they return
        // early, so tapping the layout never closes the dialog.
        findViewById(R.id.layout_wechat_transfer_acc).setOnClickListener(this);
        layoutWechatAccount = findViewById(R.id.layout_wechat_transfer_acc);
        mammonSvga = (SVGAImageView) findViewById(R.id.svga_mammon);
        // The only place the account layout is made visible is when the animation reports it has
        // finished.
        mammonSvga.setCallback(new BaseAppListener() {
            @Override
            public void onFinished() {
                layoutWechatAccount.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // All other registered views, the close area, the close icon and both transfer-day
        // buttons, fall through to dismiss.
        if (v.getId() == R.id.layout_wechat_transfer_acc) {
            return;
        }
        dismiss();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
    }
}
