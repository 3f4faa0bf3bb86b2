/*
 * A bottom sheet of share choices. Each click is reported through one of the base dialog's
 * callbacks and then closes the sheet. The window is pinned to the bottom edge, fills the width,
 * is as tall as its content and has a transparent background.
 */
package xyz.zendenor.happytribe.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import xyz.zendenor.happytribe.R;

/**
 * 分享
 */
public class ShareDialog extends BaseDialog {

    public ShareDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void applyWindow(Window window) {
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void initViews() {
        findViewById(R.id.view_wechat_friend).setOnClickListener(this);
        findViewById(R.id.view_wechat_circle).setOnClickListener(this);
        findViewById(R.id.view_save_image).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, before the choice below.
        super.onClick(v);
        switch (v.getId()) {
            // Each choice maps to a different base callback: friend reports cancel, circle reports
            // confirm and save image reports result 1, so a listener tells them apart by which
            // callback fires. Each callback fires before dismiss. The cancel button closes without
            // any callback.
            case R.id.view_wechat_friend: {
                notifyCancel();
                dismiss();
                break;
            }
            case R.id.view_wechat_circle: {
                notifyConfirm();
                dismiss();
                break;
            }
            case R.id.view_save_image: {
                notifyResult(1);
                dismiss();
                break;
            }
            case R.id.tv_cancel: {
                dismiss();
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void initData() {

    }
}
