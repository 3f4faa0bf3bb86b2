/*
 * Shows a pass dialog that the user cannot dismiss, grows its success icon from a small dot to
 * full size, and then closes itself. The animation listener starts a one-second timer on the icon
 * once scaling ends, and that timer calls dismiss.
 */
package xyz.zendenor.happytribe.puzzle.dialog;

import android.app.Activity;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import f.p.a.anim.builder.ScaleAnimationBuilder;

import f.p.a.anim.listener.AnimationListenerAdapter;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class PuzzlePassDialog extends BaseDialog {


    public PuzzlePassDialog(@NonNull Activity activity) {
        super(activity);
        // Touch-outside and back-key cancellation are both off, so the timed dismiss set up in
        // initViews is the only way shown here for the dialog to close.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_puzzle_pass;
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        final ImageView icon = (ImageView) findViewById(R.id.iv_success_icon);

        // Pivot values are relative to the icon, so 0.5, 0.5 scales it about its centre from 5
        // percent to full size, with a duration of 400.
        ScaleAnimationBuilder builder = ScaleAnimationBuilder.withPivotType(Animation.RELATIVE_TO_SELF);
        builder.setFromX(0.05f);
        builder.setToX(1);
        builder.setFromY(0.05f);
        builder.setToY(1);
        builder.setPivot(0.5f,0.5f);
        builder.setDuration(400);
        // The dismiss is posted 1000 ms after scaling ends, so the dialog stays on screen for
        // about a second at full size.
        builder.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画执行结束  菜需要消失
                icon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 1000);

            }
        });
        icon.startAnimation(builder.build());
    }

    @Override
    public void initData() {

    }
}
