/*
 * Asks the user to confirm an exchange, with cancel and confirm buttons and optional tips text.
 * Confirming reports the dialog itself through notifyResult, while cancelling only closes it. A
 * ButtonHolder finds the views under the root view and routes their clicks back to the dialog's
 * onClick.
 */
package xyz.zendenor.happytribe.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import xyz.zendenor.happytribe.R;

public class ExchangeConfirmDialog extends BaseDialog {
    public ButtonHolder holder;

    public ExchangeConfirmDialog(@NonNull Activity activity) {
        // An empty ad id means no banner ad is shown.
        this(activity, "");
    }

    public ExchangeConfirmDialog(@NonNull Activity activity, String adId) {
        super(activity, R.style.dialog_40);
        if (!TextUtils.isEmpty(adId)) {
            showExpressAd(adId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exchange_confirm;
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        holder = new ButtonHolder(findViewById(R.id.dialog_root_view));
    }

    @Override
    public void initData() {

    }

    public ExchangeConfirmDialog setTipsContent(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            // Null or empty tips keep whatever text the layout provides.
            holder.tipsView.setText(tips);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (isShowing()) {
                dismiss();
            }
        } else if (id == R.id.tv_confirm) {
            // The single result is this dialog, sent before dismiss; the cancel branch sends no
            // callback at all.
            notifyResult(this);
            dismiss();
        }
    }

    /**
     * Inner rather than static, so it can register the enclosing dialog as the click listener.
     */
    public class ButtonHolder {
        public TextView cancelView;
        public TextView confirmView;
        public TextView tipsView;

        public ButtonHolder(View view) {
            cancelView = view.findViewById(R.id.tv_cancel);
            confirmView = view.findViewById(R.id.tv_confirm);
            tipsView = view.findViewById(R.id.tv_tips_content);

            setClickListeners(cancelView, confirmView);
        }

        public final void setClickListeners(View... views) {
            for (View view : views) {
                view.setOnClickListener(ExchangeConfirmDialog.this);
            }
        }
    }
}
