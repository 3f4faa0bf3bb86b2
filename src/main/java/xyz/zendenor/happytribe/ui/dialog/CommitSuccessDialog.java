/*
 * Shown after a successful submission, it displays the contact value and group value from the
 * cached global app info. Each value has a copy button that puts the raw value on the clipboard,
 * and a third action opens the invite share dialog. initData runs inside BaseDialog's constructor,
 * so the texts are filled before the banner ad for this dialog's fixed slot is added.
 */
package xyz.zendenor.happytribe.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.quick.core.base.util.AppContext;
import app.common.util.clipboard.ClipboardHelper;

import app.api.ShareHelper;
import app.helper.AppDataCache;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppGlobalInfoDto;

public class CommitSuccessDialog extends BaseDialog {
    public TextView qqText;
    public TextView qqGroupText;
    public TextView copyQqView;
    public TextView copyGroupView;

    public CommitSuccessDialog(@NonNull Activity activity) {
        super(activity, R.style.dialog_40);
        showExpressAd("sc_tp005");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_commit_success;
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        qqText = findViewById(R.id.tv_qq);
        qqGroupText = findViewById(R.id.tv_qq_group);
        copyQqView = findViewById(R.id.tv_copy_qq);
        copyGroupView = findViewById(R.id.tv_copy_group);

        View close = findViewById(R.id.iv_close);
        View operation = findViewById(R.id.tv_operation);
        close.setOnClickListener(this);
        operation.setOnClickListener(this);
        copyQqView.setOnClickListener(this);
        copyGroupView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        AppGlobalInfoDto infoDto = AppDataCache.getInstance().getAppGlobalInfo();
        // Missing global info falls back to empty strings; the formatted texts still show, and the
        // copy buttons then do nothing.
        String qq = infoDto == null ? "" : infoDto.getQq();
        String qqGroup = infoDto == null ? "" : infoDto.getQqGroup();

        qqText.setText(AppContext.getString(R.string.commit_success_custom_service_qq, qq));
        // The view tag keeps the raw value apart from the formatted display text, and the copy
        // handlers read the tag, not the text.
        qqText.setTag(qq);
        qqGroupText.setText(AppContext.getString(R.string.commit_success_custom_service_qq_group, qqGroup));
        qqGroupText.setTag(qqGroup);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_operation:
                // The share dialog is opened from the owner activity before this dialog closes.
                ShareHelper.showInviteShareDialog(getOwnerActivity());
                dismiss();
                break;
            case R.id.tv_copy_qq:
                // A null or empty tag returns without copying or relabeling. On success the button
                // label switches to the done text and keeps it for the rest of this dialog's life.
                if (qqText.getTag() == null || TextUtils.isEmpty((CharSequence) qqText.getTag())) {
                    return;
                }
                ClipboardHelper.copyText(getOwnerActivity(), (String) qqText.getTag(), AppContext.getString(R.string.text_copy_done));
                copyQqView.setText(R.string.text_copy_done);
                break;
            case R.id.tv_copy_group:
                if (qqGroupText.getTag() == null || TextUtils.isEmpty((CharSequence) qqGroupText.getTag())) {
                    return;
                }
                ClipboardHelper.copyText(getOwnerActivity(), (String) qqGroupText.getTag(), AppContext.getString(R.string.text_copy_done));
                copyGroupView.setText(R.string.text_copy_done);
            default:
                break;
        }
    }
}
