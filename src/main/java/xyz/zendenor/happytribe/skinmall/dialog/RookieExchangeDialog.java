/*
 * Shows an image with a close button and an operation button, reporting the user's choice through
 * the base dialog's cancel and confirm notifications. The close button and the back key both
 * notify cancel, the operation button notifies confirm, and both buttons then dismiss. loadImage
 * relies on the image view found in initViews, so it must run after the views exist.
 */
package xyz.zendenor.happytribe.skinmall.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class RookieExchangeDialog extends BaseDialog {

    public ImageView imageView;

    public RookieExchangeDialog(@NonNull Activity owner) {
        super(owner);
    }

    @Override
    public void initViews() {
        this.imageView = findViewById(R.id.iv_image);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_operation).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rookie_exchange;
    }

    @Override
    public void onBackPressed() {
        // The back key reports a cancel before the base class handles the key.
        notifyCancel();
        super.onBackPressed();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // The base class's click handling runs first, then the two buttons are matched by id.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            notifyCancel();
            dismiss();
        } else if (viewId == R.id.iv_operation) {
            notifyConfirm();
            dismiss();
        }
    }

    public RookieExchangeDialog loadImage(String imageUrl) {
        // Returns this dialog so loading can be chained with other calls.
        ImageLoader.loadImageNoPlaceholder(this.imageView.getContext(), imageUrl, this.imageView);
        return this;
    }
}
