/*
 * Dialog that shows the points just earned and the current total, with an operation button and a
 * close button. The constructor requests an express ad, and every dismissal requests an
 * interstitial ad through StatisticsHelper. Callers set the text through setOperationText and
 * updateIntegral, which use views assigned in initViews, so initViews must run first. Button
 * clicks report to the base dialog through notifyConfirm and notifyCancel.
 */
package xyz.zendenor.happytribe.finalduel.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import lib.quick.core.base.util.AppContext;

import app.helper.StatisticsHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class DuelIntegralRewardDialog extends BaseDialog {
    public TextView integralRewardView;
    public TextView currentIntegralView;
    public TextView operationView;

    @SuppressLint("WrongConstant")
    public DuelIntegralRewardDialog(@NonNull Activity context) {
        super(context);

        showExpressAd("dj_tp001");
    }

    public void setOperationText(@StringRes int txtId) {
        operationView.setText(txtId);
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_duel_integral_reward;
    }

    @Override
    public void initViews() {
        integralRewardView = (TextView) findViewById(R.id.tv_integral_reward);
        currentIntegralView = (TextView) findViewById(R.id.tv_integral_current);
        operationView = (TextView) findViewById(R.id.tv_operation);
        findViewById(R.id.iv_operation).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Because of the fall-through, tapping the operation button calls notifyConfirm, then
            // notifyCancel, and calls dismiss twice. A listener sees both events in that order.
            case R.id.iv_operation:
                notifyConfirm();
                dismiss();
                // falls through
            case R.id.iv_close:
                notifyCancel();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismissal, whichever button or path closed the dialog.
        StatisticsHelper.showInterstitialAd(getOwnerActivity(), "dj_cp001", null);
    }

    public void updateIntegral(int rewardIntegral, int currentIntegral) {
        integralRewardView.setText(String.valueOf(rewardIntegral));
        // The current total is formatted into the duel_integral_current string resource, while the
        // reward is shown as a bare number. String.valueOf matters here, because passing an int to
        // setText would treat it as a resource id.
        currentIntegralView.setText(AppContext.getString(R.string.duel_integral_current, currentIntegral));
    }
}
