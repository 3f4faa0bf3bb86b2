/*
 * Shows a centered location-permission explanation dialog that the back key and outside taps
 * cannot close, and reports which of its three controls was tapped. The constructor inflates the
 * layout and then wires the views. Each tap on close, confirm or refuse calls the matching
 * Listener method when one is set, then dismisses the dialog. applyWindow sizes the window to wrap
 * its content in height and to 88% of the owner activity's screen width.
 */
package xyz.zendenor.happytribe.pagreement.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import lib.common.core.tools.util.ScreenUtil;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

/**
 * 申请定位权限
 *
 */
public class ExplainLocationPermissionDialog extends BaseDialog {
    public TextView titleView;
    public TextView refuseView;

    public ExplainLocationPermissionDialog(Activity activity) {
        // The content view is set here in the constructor, so the views exist as soon as the
        // dialog is built.
        super(activity, R.style.DialogStyle);
        setContentView(R.layout.dialog_explain_permission_location);
        setCancelable(false);

        // This must follow setContentView, because findViewById returns null before the layout is
        // inflated and setting the click listeners would then throw.
        initViews();
    }

    /**
     * titleView is assigned in initViews during construction, so this works on any constructed
     * dialog.
     */
    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    @Override
    public void applyWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;//设置中间位置显示
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置视图高度
        // The product is truncated by the int cast: a 1080-pixel-wide screen gives 950.4, which
        // becomes 950.
        lp.width = (int) (ScreenUtil.getScreenWidth(getOwnerActivity()) * 0.88);
        getWindow().setAttributes(lp);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        titleView = findViewById(R.id.tv_title);
        refuseView = findViewById(R.id.tv_refuse);
        refuseView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_explain_permission_location;
    }

    @Override
    public void onClick(View v) {
        // The parent handler runs first; ids other than the three below fall through with no
        // action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                // With no listener the tap still dismisses the dialog, so each control always
                // closes it.
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            case R.id.tv_refuse:
                if (listener != null) {
                    listener.onRefuse();
                }
                dismiss();
                break;
        }
    }

    /**
     * Public and nullable: callers may set it directly or through setListener, and a null value
     * only skips the notification.
     */
    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        /*
         * 确认
         * */
        void onConfirm();

        /*
         * 拒绝
         * */
        void onRefuse();

        /*
         * 关闭
         * */
        void onClose();
    }
}
