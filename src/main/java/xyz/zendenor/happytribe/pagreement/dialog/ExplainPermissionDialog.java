/*
 * Explains a permission request in a centered dialog with the same close, confirm and refuse
 * controls as the location variant, each notifying an optional Listener and then dismissing. The
 * layout comes from getLayoutId rather than from a constructor call. The protected no-argument
 * constructor passes null to BaseDialog, so instances come from subclasses or this package. There
 * is no setter, so callers assign the public listener field themselves.
 */
package xyz.zendenor.happytribe.pagreement.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import lib.common.core.tools.util.ScreenUtil;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class ExplainPermissionDialog extends BaseDialog {

    public TextView refuseView;

    protected ExplainPermissionDialog() {
        super(null);
    }

    @Override
    public void applyWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;//设置中间位置显示
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置视图高度
        // The width is 88% of the screen width, truncated to whole pixels, and the height wraps
        // the content.
        lp.width = (int) (ScreenUtil.getScreenWidth(getOwnerActivity()) * 0.88);
        getWindow().setAttributes(lp);
    }

    @Override
    public void initData() {
    }

    /**
     * refuseView is kept as a field so callers can reach the refuse control after the views are
     * bound.
     */
    @Override
    public void initViews() {
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tv_title);
        refuseView = findViewById(R.id.tv_refuse);
        refuseView.setOnClickListener(this);

        TextView tv_desc1 = findViewById(R.id.tv_desc1);
        TextView tv_desc2 = findViewById(R.id.tv_desc2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_explain_permission;
    }

    @Override
    public void onClick(View v) {
        // Unlisted view ids do nothing after the parent handler runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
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
     * A null listener means taps only dismiss the dialog.
     */
    public Listener listener;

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
