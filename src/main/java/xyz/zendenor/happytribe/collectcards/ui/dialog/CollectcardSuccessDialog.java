/*
 * Full-screen dialog that shows a content image loaded from a URL and a description text, with a
 * close and a next button. Fields are set in initViews, so setDescText and loadContentImage depend
 * on it having run.
 */
package xyz.zendenor.happytribe.collectcards.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class CollectcardSuccessDialog extends BaseDialog {
    public ImageView contentImage;
    public TextView descText;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_collectcard_success;
    }

    public CollectcardSuccessDialog(Activity context) {
        // Cancelability is left as BaseDialog leaves it; nothing here calls setCancelable.
        super(context, R.style.dialog_40);

    }

    public void setDescText(CharSequence desc) {
        descText.setText(desc);
    }

    @Override
    public void applyWindow(Window window) {
        //透明背景并铺满全屏
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams p = window.getAttributes();
        // -1 is MATCH_PARENT for both dimensions, so the transparent window covers the screen.
        p.height = -1;
        p.width = -1;
        window.setAttributes(p);
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_close).setOnClickListener(this);
        contentImage = findViewById(R.id.iv_content);
        descText = findViewById(R.id.tv_desc);
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }


    @Override
    public void onClick(View v) {
        // Close dismisses silently with no listener callback, while next fires the confirm
        // notification first and then dismisses.
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();

                break;
            case R.id.tv_next:
                notifyConfirm();
                dismiss();
                break;

        }
    }


    public void loadContentImage(String imageUrl) {
        ImageLoader.loadImageNoPlaceholder(context, imageUrl, contentImage);
    }
}
