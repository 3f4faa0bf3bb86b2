/*
 * Full-screen dialog that shows version-update text with cancel and confirm buttons, and posts an
 * UpgradeDialogDismissEvent carrying the forced flag whenever it closes. BaseDialog drives setup
 * through getLayoutId, applyWindow and initViews; the text setters need initViews to have run
 * first.
 */
package xyz.zendenor.happytribe.versionupdate.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.versionupdate.event.UpgradeDialogDismissEvent;

public class VersionUpdateDialog extends BaseDialog {

    /**
     * These three views are null until initViews assigns them, so setContentText, setCancelText
     * and setConfirmText fail if called earlier.
     */
    public TextView contentView;
    public TextView cancelView;
    public TextView confirmView;

    /**
     * 是否强制执行
     */
    public boolean forced;

    public VersionUpdateDialog(@NonNull Activity activity) {
        super(activity, R.style.dialog_40);
    }

    public void setCancelText(CharSequence text) {
        cancelView.setText(text);
    }

    public void setConfirmText(CharSequence text) {
        confirmView.setText(text);
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_version_update;
    }

    @Override
    public void applyWindow(Window window) {
        // The window fills the screen in both directions behind a translucent black background, so
        // the whole screen is covered while the dialog shows.
        window.setBackgroundDrawableResource(R.color.translucent_60_black);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    public void initViews() {
        TextView titleView = findViewById(R.id.tv_version_update_title);
        contentView = findViewById(R.id.tv_version_update_content);
        cancelView = findViewById(R.id.tv_version_update_cancel);
        confirmView = findViewById(R.id.tv_version_update_confirm);

        // Lets long update notes scroll inside the TextView instead of being cut off.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first, then the cancel or confirm notification.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_version_update_cancel:
                notifyCancel();
                break;
            case R.id.tv_version_update_confirm:
                notifyConfirm();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, whichever button closed the dialog, so listeners learn
        // whether the update was forced.
        UpgradeDialogDismissEvent.notifyCloseDialog(forced);
    }
}
