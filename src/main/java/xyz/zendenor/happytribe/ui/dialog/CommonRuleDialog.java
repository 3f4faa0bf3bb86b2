/*
 * Shows a title and scrollable rule text set by the caller through chainable setters, using
 * BaseDialog's default theme and full-screen window. The close button dismisses it.
 */
package xyz.zendenor.happytribe.ui.dialog;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import xyz.zendenor.happytribe.R;

public class CommonRuleDialog extends BaseDialog {
    public TextView titleView;
    public TextView contentView;

    public CommonRuleDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_rule;
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        // Lets long rule text scroll inside the TextView itself.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Usable right after construction because initViews already ran; returns this so title and
     * content can be chained before show.
     */
    public CommonRuleDialog setTitleText(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public CommonRuleDialog setContentText(CharSequence text) {
        contentView.setText(text);
        return this;
    }

    @Override
    public void onClick(View v) {
        // dismiss follows super so that any click routed here closes the dialog, not only
        // iv_close.
        super.onClick(v);
        dismiss();
    }
}
