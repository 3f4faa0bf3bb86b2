/*
 * A general prompt with a title, scrollable content, and either a confirm and cancel pair or one
 * third button. createContentView inflates the layout and builds the DialogViews holder, which
 * initViews and every setter then use, so the setters work only after the content view exists.
 * Confirm and the third button both report confirm, cancel reports cancel, and the close icon
 * dismisses without a callback. showTip builds, configures and shows a dialog in one call.
 */
package xyz.zendenor.happytribe.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zhang.library.view.XMAutoHeightImageView;

import lib.quick.core.util.bar.ActivityBarHelper;

import app.helper.LogUtil;

import xyz.zendenor.happytribe.R;

/**
 * 提示弹窗
 */
public class TipDialog extends BaseDialog {

    /**
     * Holds the views found by id; it is set in createContentView, where subclasses put their own
     * holder type.
     */
    public DialogViews viewHolder;

    public TipDialog(@NonNull Activity activity) {
        this(activity, null);
    }

    public void setContentGravity(int gravity) {
        viewHolder.contentText.setGravity(gravity);
    }

    public void setTitleText(CharSequence title) {
        ActivityBarHelper.setText(viewHolder.titleText, title);
    }

    public void setContentText(CharSequence content) {
        viewHolder.contentText.setText(content);
    }

    public void setCancelText(CharSequence cancel) {
        ActivityBarHelper.setText(viewHolder.cancelText, cancel);
    }

    public void setConfirmText(CharSequence confirm) {
        ActivityBarHelper.setText(viewHolder.confirmText, confirm);
    }

    public void setThirdText(CharSequence third) {
        ActivityBarHelper.setText(viewHolder.thirdText, third);
    }

    /**
     * true shows only the third button and hides confirm and cancel; false does the reverse.
     */
    public void setOperationVisible(boolean visible) {
        ActivityBarHelper.setVisible(viewHolder.thirdText, visible);
        ActivityBarHelper.setVisible(viewHolder.confirmText, !visible);
        ActivityBarHelper.setVisible(viewHolder.cancelText, !visible);
    }

    public void showVideoIcon() {
        viewHolder.videoIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 展示弹窗
     *
     * @param activity Activity
     * @param title    标题
     * @param content  内容
     * @param ok       确定
     * @param cancel   取消
     * @param callback 结果回调
     */
    public static void showTip(Activity activity, String title, CharSequence content, CharSequence ok, CharSequence cancel, DialogCallback callback) {
        TipDialog dialog = new TipDialog(activity, title);
        dialog.setContentText(content);
        dialog.setThirdText(ok);
        dialog.setConfirmText(ok);
        dialog.setCancelText(cancel);
        // The ok text goes to both the confirm and third buttons so either layout has it. A null
        // or empty cancel switches to the single third button; for example, cancel "" leaves one
        // button labelled with ok.
        dialog.setOperationVisible(TextUtils.isEmpty(cancel));
        dialog.setListener(callback);
        dialog.show();
    }

    public TipDialog(@NonNull Activity activity, String expressAd) {
        super(activity);
        if (!TextUtils.isEmpty(expressAd)) {
            showExpressAd(expressAd);
        }
    }

    @Override
    public View createContentView() {
        // Inflated without a parent and then wrapped in the holder that the later methods read.
        viewHolder = new DialogViews(getLayoutInflater().inflate(getLayoutId(), null));
        return viewHolder.rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tip;
    }

    @Override
    public void initViews() {
        viewHolder.contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        viewHolder.cancelText.setOnClickListener(this);
        viewHolder.confirmText.setOnClickListener(this);
        viewHolder.thirdText.setOnClickListener(this);
        viewHolder.rootView.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The video icon's visibility is decided here from LogUtil.isVideoEnabled(context).
        if (LogUtil.isVideoEnabled(context)) {
            viewHolder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoIcon.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // tv_confirm and tv_operation_third share one branch, so both report confirm.
        switch (v.getId()) {
            case R.id.tv_confirm:
            case R.id.tv_operation_third: {
                notifyConfirm();
                dismiss();
                break;
            }
            case R.id.tv_cancel:
                notifyCancel();
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Finds the dialog's views once by id from the inflated root; subclasses extend it to find
     * more.
     */
    public static class DialogViews {
        public View rootView;
        public TextView titleText;
        public TextView contentText;
        public TextView cancelText;
        public TextView confirmText;
        public TextView thirdText;
        public View videoIcon;

        public DialogViews(View rootView) {
            this.rootView = rootView;
            XMAutoHeightImageView bgImage = rootView.findViewById(R.id.iv_bg);
            titleText = rootView.findViewById(R.id.tv_title);
            contentText = rootView.findViewById(R.id.tv_content);
            cancelText = rootView.findViewById(R.id.tv_cancel);
            confirmText = rootView.findViewById(R.id.tv_confirm);
            thirdText = rootView.findViewById(R.id.tv_operation_third);
            ConstraintLayout operationLayout = rootView.findViewById(R.id.layout_operation);
            ImageView closeImage = rootView.findViewById(R.id.iv_close);
            videoIcon = rootView.findViewById(R.id.iv_video);
        }
    }
}
