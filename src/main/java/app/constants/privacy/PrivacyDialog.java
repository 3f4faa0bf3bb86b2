/*
 * Shows a centered consent dialog that cannot be cancelled and whose title, body, button labels
 * and agreement toggle are filled in by the caller after construction. The constructor builds
 * every view through initViews, so the setters can be called as soon as the object exists. Button
 * taps go through onClick, which reports the choice to the optional PrivacyDialogListener and then
 * dismisses. While the agreement toggle is visible, confirm is refused until the toggle has been
 * selected.
 */
package app.constants.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import lib.quick.core.base.util.AppContext;
import lib.common.core.tools.util.ScreenUtil;
import lib.quick.core.util.common.LinkClickMovementMethod;
import lib.quick.core.util.common.ToastUtil;
import lib.quick.core.util.bar.ActivityBarHelper;

import wendu.dsbridge.R;

public class PrivacyDialog extends Dialog implements View.OnClickListener{

    public PrivacyDialogListener listener;
    public Context context;

    public PrivacyDialog(Context context){
        super(context, R.style.dialog_20);
        this.context = context;
        initViews();
    }

    /**
     * Called from the constructor; every view field stays null until it has run.
     */
    public final void initViews(){
        setContentView(xyz.zendenor.happytribe.R.layout.dialog_privacyagreement);

        // Back presses and taps outside cannot close the dialog, so only the cancel and confirm
        // buttons end it.
        setCancelable(false);

        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER; // 居中显示
        params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
        // Width is 85% of the screen width, truncated to int; on a 1080-pixel-wide screen that
        // gives 918 pixels.
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.85);
        getWindow().setAttributes(params);

        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        agreeProtocolView = findViewById(xyz.zendenor.happytribe.R.id.tv_agree_protocol);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        View dividerView = findViewById(R.id.tv_divider);

        agreeProtocolView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // Lets link spans in the body text respond to taps instead of showing as plain text.
        contentView.setMovementMethod(new LinkClickMovementMethod(context));
    }

    public TextView contentView;
    public TextView cancelView;
    public TextView confirmView;
    public TextView titleView;
    public TextView agreeProtocolView;

    public void setListener(PrivacyDialogListener listener){
        this.listener = listener;
    }

    public void setCancelText(CharSequence cancel){
        cancelView.setText(cancel);
    }

    public void setConfirmText(CharSequence confirm){
        confirmView.setText(confirm);
    }

    public void setContentText(CharSequence content){
        contentView.setText(content);
    }

    public void setTitleText(CharSequence title){
        titleView.setText(title);
    }

    /**
     * Hiding the toggle also switches off the agreement check in onClick, because that check
     * applies only while the toggle is VISIBLE.
     */
    public void setAgreeProtocolVisible(boolean isVisible) {
        ActivityBarHelper.setVisible(agreeProtocolView, isVisible);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (listener != null){
                listener.onCancel();
            }

            dismiss();
        } else if (id == R.id.tv_confirm) {
            boolean privacyVisible = agreeProtocolView.getVisibility() == View.VISIBLE;
            // A visible but unselected toggle gets a toast, and the method returns without calling
            // the listener, leaving the dialog open.
            if (privacyVisible && !agreeProtocolView.isSelected()) {
                ToastUtil.show(AppContext.getString(xyz.zendenor.happytribe.R.string.agree_protocol_check_first));
                return;
            }

            if (listener != null) {
                listener.onConfirm();
            }

            dismiss();
        } else if (id == xyz.zendenor.happytribe.R.id.tv_agree_protocol) {
            // The selected state acts as a checkbox: each tap flips it, and the confirm branch
            // reads it back.
            agreeProtocolView.setSelected(!agreeProtocolView.isSelected());

        }
    }

    public interface PrivacyDialogListener{
        void onCancel();

        void onConfirm();
    }
}
