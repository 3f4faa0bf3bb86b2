/*
 * Offers extra puzzle strength. It shows the amount that getVideoIncreaseHealth returns from the
 * app data cache and reports a confirm when the operation button is tapped. It also calls
 * showExpressAd with a fixed key as soon as it is constructed.
 */
package xyz.zendenor.happytribe.puzzle.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.quick.core.base.util.AppContext;

import app.helper.AppDataCache;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

/**
 * @function: 添加拼图体力
 */
public class PuzzleStrengthDialog extends BaseDialog {

    public TextView strengthText;

    @SuppressLint("WrongConstant")
    public PuzzleStrengthDialog(@NonNull Activity activity) {
        super(activity);
        showExpressAd("pt_tp002");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_puzzle_strength;
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }


    @Override
    public void initViews() {
        strengthText = (TextView) findViewById(R.id.tv_strength);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_operation).setOnClickListener(this);
    }

    @Override
    public void initData() {
        int increase = AppDataCache.getInstance().getVideoIncreaseHealth();
        strengthText.setText(AppContext.getString(R.string.puzzle_strength_increase_desc_2, increase));
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // Confirm is notified before dismiss, so listeners hear it while the dialog is still open.
        // The close icon and any other view fall through to the base class handling.
        if (viewId == R.id.tv_operation) {
            notifyConfirm();
            dismiss();
        } else {
            super.onClick(v);
        }
    }
}
