/*
 * Shows the result of a failed box open. An SVGA animation chosen from Constants.boxType plays
 * first, and then the main layout is revealed. The dialog stays non-cancelable until the animation
 * finishes or fails to decode. Both buttons only dismiss it, and onDismiss stops and clears the
 * animation view.
 */
package xyz.zendenor.happytribe.valnoto.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.opensource.svgaplayer.SVGADrawable;

import app.callback.BaseAppListener;
import app.valnoto.controller.ValnoToManager;
import app.constants3.Constants;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class ValnoToOpenFailedDialog extends BaseDialog {

    @SuppressLint("WrongConstant")
    public ValnoToOpenFailedDialog(@NonNull Activity context) {
        super(context);
        setCancelable(false);

        showExpressAd("mh_tp001");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lucky_bag_open_failed;
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        // Outside standard mode the title image and the description text are replaced; otherwise
        // the layout's own values stay.
        if (!ValnoToManager.getInstance().isStandardMode()) {
            ImageView titleImage = findViewById(R.id.iv_lucky_bag_title);
            TextView descText = findViewById(R.id.tv_desc);
            titleImage.setImageResource(R.mipmap.fuli_biaoti_manghe);
            descText.setText(R.string.hidden_box_open_failed_desc_hidden);
        }

        final SVGAImageView svgaView = findViewById(R.id.iv_open_anim);
        // When the animation ends it is stopped, cleared and hidden, and then the main layout and
        // cancel are turned on.
        svgaView.setCallback(new BaseAppListener() {
            @Override
            public void onFinished() {
                svgaView.stopAnimation(true);
                svgaView.clear();
                svgaView.setVisibility(View.GONE);

                ValnoToOpenFailedDialog.this.findViewById(R.id.layout_main).setVisibility(View.VISIBLE);

                ValnoToOpenFailedDialog.this.setCancelable(true);
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_operation).setOnClickListener(this);

        ImageView iconView = findViewById(R.id.iv_icon);
        // Reads the box type that HiddenValnoToDialog.bindData stored. Type 2 picks one icon and
        // asset; any other value picks the others.
        boolean isHp = Constants.boxType == 2;
        iconView.setImageResource(isHp ? R.mipmap.icon_hezi_hp : R.mipmap.icon_hezi_wz);

        // Type 2 selects the first asset and any other value selects the second, matching the icon
        // chosen above.
        String assertName = isHp ? "lucky_bag_open_failed_hpjy.svga" : "lucky_bag_open_failed_wzry.svga";

        SVGAParser svgaParser = new SVGAParser(getOwnerActivity());

        svgaParser.decodeFromAssets(assertName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                // Decoding finishes later; if the dialog was dismissed in the meantime, the result
                // is dropped so nothing plays on a hidden dialog.
                if (!isShowing()) return;

                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaView.setImageDrawable(drawable);
                svgaView.startAnimation();
            }

            @Override
            public void onError() {
                // A decode failure goes straight to the same end state as onFinished, so the
                // dialog does not stay non-cancelable.
                svgaView.setVisibility(View.GONE);
                ValnoToOpenFailedDialog.this.findViewById(R.id.layout_main).setVisibility(View.VISIBLE);
                ValnoToOpenFailedDialog.this.setCancelable(true);
            }
        }, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Close and operation are the only views given this listener, and both just dismiss.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops and clears the animation in case the dialog is dismissed while it is still
        // playing.
        SVGAImageView svgaView = findViewById(R.id.iv_open_anim);
        svgaView.stopAnimation(true);
        svgaView.clear();
    }
}
