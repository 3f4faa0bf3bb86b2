/*
 * Shows rules text in a scrollable label. setContentText fills the label once initViews has found
 * it, and both the close button and the action button just close the dialog.
 */
package xyz.zendenor.happytribe.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import xyz.zendenor.happytribe.R;

/**
 * 幸福部落规则
 */
public class RuleDialog extends BaseDialog {

    public TextView contentText;

    public RuleDialog(@NonNull Activity activity) {
        this(activity, null);
    }


    public RuleDialog(@NonNull Activity activity, String expressAd) {
        super(activity, R.style.dialog_40);
        if (!TextUtils.isEmpty(expressAd)) {
            showExpressAd(expressAd);
        }
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rule;
    }

    @Override
    public void initViews() {
        TextView titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        // ScrollingMovementMethod lets the text scroll when it is longer than the label.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_operation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void setContentText(CharSequence content) {
        contentText.setText(content);
    }

    @Override
    public void initData() {

    }
}
