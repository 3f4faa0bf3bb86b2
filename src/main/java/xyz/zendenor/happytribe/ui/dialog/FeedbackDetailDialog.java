/*
 * Shows one feedback text in a scrollable view. showDetail builds the dialog without an ad, sets
 * the text and shows it. Both the close and next icons simply dismiss it.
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

public class FeedbackDetailDialog extends BaseDialog {
    public TextView contentView;

    public FeedbackDetailDialog(@NonNull Activity activity) {
        // Passes null, so no banner ad is shown.
        this(activity, null);
    }

    public FeedbackDetailDialog(@NonNull Activity activity, String adId) {
        super(activity, R.style.dialog_40);
        if (!TextUtils.isEmpty(adId)) {
            showExpressAd(adId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_feedback_detail;
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        contentView = findViewById(R.id.tv_content);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    /**
     * Usable before show, since contentView is found during construction.
     */
    public void setContent(CharSequence text) {
        contentView.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Every click reaching here closes the dialog, whichever of the two icons was pressed.
        dismiss();
    }

    public static void showDetail(Activity activity, String text) {
        FeedbackDetailDialog dialog = new FeedbackDetailDialog(activity);
        dialog.setContent(text);
        dialog.show();
    }
}
