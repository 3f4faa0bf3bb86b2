/*
 * Confirms leaving the app with a description whose reward part is colored, and shows a fixed
 * banner ad slot. Its three buttons map onto callbacks: leave sends notifyCancel, continue sends
 * notifyConfirm, and the close icon only dismisses, with no callback.
 */
package xyz.zendenor.happytribe.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import xyz.zendenor.happytribe.R;

public class ExitAppDialog extends BaseDialog {
    @SuppressLint("WrongConstant")
    public ExitAppDialog(@NonNull Activity activity) {
        super(activity, R.style.dialog_40);
        showExpressAd("sc_tp008");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit_app;
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        // 文字高亮
        SpannableString spannableString = new SpannableString("1000金币");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF00AEFB"));
        // The color span covers the whole highlighted string, from 0 to its length;
        // EXCLUSIVE_EXCLUSIVE keeps text appended next to it uncolored.
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The plain prefix and the colored part are joined so that only the latter carries the
        // color.
        stringBuilder.append("有金币福利未领取\n最高领取").append(spannableString);
        TextView descView = findViewById(R.id.tv_desc);
        descView.setText(stringBuilder);

        View closeButton = findViewById(R.id.iv_close);
        View leave = findViewById(R.id.tv_leave);
        View confirm = findViewById(R.id.tv_continue);
        closeButton.setOnClickListener(this);
        leave.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_leave) {
            // Callbacks fire before dismiss, so onCancel or onConfirm reach listeners ahead of
            // onDismiss.
            notifyCancel();
            dismiss();
        } else if (id == R.id.tv_continue) {
            notifyConfirm();
            dismiss();
        }
    }
}
