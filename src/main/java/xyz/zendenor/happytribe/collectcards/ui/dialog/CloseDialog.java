/*
 * Full-screen dialog with a title image and text, a content image loaded from a URL, and a blue
 * and a yellow button. Views are looked up in initViews. The setters and showYellowButton
 * dereference those fields, so they work only once initViews has run. Each of the three click
 * targets reports a different outcome to the BaseDialog listeners and then dismisses the dialog.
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

public class CloseDialog extends BaseDialog {

    public ImageView titleImage;
    public TextView titleText;
    public ImageView contentImage;
    public TextView blueButton;
    public TextView yellowButton;

    public CloseDialog(Activity context) {
        super(context, R.style.dialog_40);
        // The back key and outside touches can no longer cancel it, so the only exits are the
        // three click targets.
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm2_collectcard;
    }


    /**
     * Leaves only the yellow button visible; the blue one is set to GONE, so it is removed from
     * layout rather than merely hidden.
     */
    public void showYellowButton(){
        yellowButton.setVisibility(View.VISIBLE);
        blueButton.setVisibility(View.GONE);
    }

    public void setTitleImage(int resId) {
        titleImage.setImageResource(resId);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setYellowButtonText(CharSequence text) {
        yellowButton.setText(text);
    }



    @Override
    public void applyWindow(Window window) {
        //透明背景并铺满全屏
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams p = window.getAttributes();
        // -1 is the value of MATCH_PARENT, so the window spans the screen in both directions.
        p.height = -1;
        p.width = -1;
        window.setAttributes(p);
    }

    @Override
    public void initViews() {
        titleText = findViewById(R.id.tv_title);
        findViewById(R.id.iv_close).setOnClickListener(this);
        titleImage = findViewById(R.id.iv_title);
        contentImage = findViewById(R.id.iv_content);
        blueButton = findViewById(R.id.tv_blue);
        yellowButton = findViewById(R.id.tv_yellow);
        blueButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }


    @Override
    public void onClick(View v) {
        // The close icon reports a named "close" event instead of a cancel, so listeners can tell
        // it apart from the blue button; each notification is sent before dismiss.
        switch (v.getId()) {
            case R.id.iv_close:
                notifyEvent("close");
                dismiss();
                break;
            case R.id.tv_blue:
                notifyCancel();
                dismiss();
                break;
            case R.id.tv_yellow:
                notifyConfirm();
                dismiss();
                break;

        }
    }


    public void loadContentImage(String imageUrl) {
        ImageLoader.loadImageNoPlaceholder(context, imageUrl, contentImage);
    }
}
