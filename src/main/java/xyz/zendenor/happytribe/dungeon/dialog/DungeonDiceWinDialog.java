/*
 * Shows the dice-game win result in stages. showResult fills the bet and reward numbers, then
 * after one second starts an SVGA animation whose frame callbacks drive the rest of the sequence.
 * From frame 40 the background image is hidden, the reward group appears and the animated number
 * text gets the bet and reward values. From frame 65 a single scale-and-slide animation moves that
 * text toward the bet number's height, and when the SVGA finishes the receive button appears.
 * Views are bound in createContentView, so showResult and initViews depend on it running first.
 */
package xyz.zendenor.happytribe.dungeon.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;

import com.opensource.svgaplayer.SVGAImageView;
import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMAutoSizeTextView;
import com.zhang.library.view.XMStrokeTextView;

import lib.quick.core.base.util.AppContext;

import lib.quick.core.util.bar.ActivityBarHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.widget.NumberAnimStrokeTextView;

import app.callback.BaseAppListener;

public class DungeonDiceWinDialog extends BaseDialog {

    public DiceWinViews views;

    public int betNum;
    public int rewardNum;

    /**
     * Set on the first frame at or past 65, so the shrink-and-move animation starts once per
     * dialog. Nothing in this class resets it.
     */
    public boolean rewardDoubled = false;

    public DungeonDiceWinDialog(@NonNull Activity activity) {
        super(activity);

        // With back press and outside touch disabled, the way out this class provides is the
        // receive button, which appears when the animation finishes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Call this after the content view exists, because it writes to views. The two numbers are
     * also stored because the frame callback reads them later. Returns this so calls can be
     * chained.
     */
    public DungeonDiceWinDialog showResult(int betNum, int rewardNum) {
        this.betNum = betNum;
        this.rewardNum = rewardNum;
        views.betNumText.setText(String.valueOf(betNum));
        views.rewardNumText.setText(String.valueOf(rewardNum));

        // The 1000 ms delay lets the plain numbers show before the animation becomes visible and
        // starts.
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                views.doubleAnim.setVisibility(View.VISIBLE);
                views.doubleAnim.startAnimation();
            }
        }, 1000);
        return this;
    }

    @Override
    public View createContentView() {
        // Inflated with a null parent and wrapped in DiceWinViews so every later method reaches
        // its widgets through one holder.
        View rootView = getLayoutInflater().inflate(getLayoutId(), null);
        views = new DiceWinViews(rootView);
        return rootView;
    }

    @Override
    public void initViews() {
        // The group's members are set in code, so the single visibility change on rewardNumGroup
        // at frame 40 shows the title image, the reward text and both spacers together.
        views.rewardNumGroup.setReferencedIds(new int[]{views.doubleTitleImage.getId(), views.rewardNumText.getId(),
                views.rewardNumLeftSpace.getId(), views.rewardNumRightSpace.getId()});

        views.doubleAnim.setCallback(new BaseAppListener() {

            @Override
            public void onStep(int frame, double percentage) {
                // Frames before 40 leave the layout as showResult set it.
                if (frame < 40) {
                    return;
                }
                // 第 40 到 64 帧显示金币数文本变化
                if (frame < 65) {
                    // onStep fires for every frame in the range, so these visibility checks
                    // turn each switch into a one-time step.
                    if (views.numberAnimText.getVisibility() != View.VISIBLE) {
                        views.numberAnimText.setVisibility(View.VISIBLE);
                        views.numberAnimText.setNumber(String.valueOf(betNum), String.valueOf(rewardNum));
                    }
                    if (views.bgImage.getVisibility() == View.VISIBLE) {
                        views.bgImage.setVisibility(View.INVISIBLE);
                        views.rewardNumGroup.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                if (rewardDoubled) {
                    return;
                }
                rewardDoubled = true;
                // The text shrinks from full size to 0.7333 of it while it moves.
                float[] scales = new float[]{1, 0.7333f};
                // Vertical offset that brings the number text to the bet text's screen Y. For
                // example, bet text at 300 and number text at 500 gives -200, which moves it up
                // 200 pixels.
                float tX = ActivityBarHelper.getScreenY(views.betNumText) - ActivityBarHelper.getScreenY(views.numberAnimText);

                ObjectAnimator oXA = ObjectAnimator.ofFloat(views.numberAnimText, "scaleX", scales).setDuration(350);
                ObjectAnimator oYA = ObjectAnimator.ofFloat(views.numberAnimText, "scaleY", scales).setDuration(350);
                ObjectAnimator oAT = ObjectAnimator.ofFloat(views.numberAnimText, "translationY", tX).setDuration(350);
                AnimatorSet animatorSet = new AnimatorSet();
                // All three animators run together for 350 ms.
                animatorSet.play(oXA).with(oYA).with(oAT);
                animatorSet.start();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The receive button stays hidden until the SVGA reports it has finished, so the
                // reward can't be claimed mid-animation.
                views.receiveButton.setVisibility(View.VISIBLE);
            }
        });

        views.receiveButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == views.receiveButton) {
            notifyConfirm();
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the animation and clears it when the dialog goes away, so it does not keep running
        // against views that are no longer shown.
        if (views.doubleAnim != null) {
            views.doubleAnim.stopAnimation(true);
            views.doubleAnim.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dungeon_dice_win;
    }

    /**
     * Holds every widget the dialog touches, each looked up once from the inflated root.
     */
    public static final class DiceWinViews {

        public View rootView;

        public XMAutoHeightImageView bgImage;

        public XMStrokeTextView betNumText;

        public Group rewardNumGroup;
        public XMAutoHeightImageView doubleTitleImage;
        public Space rewardNumLeftSpace;
        public Space rewardNumRightSpace;
        public XMAutoSizeTextView rewardNumText;

        public SVGAImageView doubleAnim;

        public NumberAnimStrokeTextView numberAnimText;
        public XMAutoHeightImageView receiveButton;

        public DiceWinViews(View itemView) {
            this.rootView = itemView;
            bgImage = itemView.findViewById(R.id.iv_bg);
            betNumText = itemView.findViewById(R.id.tv_bet_num);

            rewardNumGroup = itemView.findViewById(R.id.group_reward_num);
            doubleTitleImage = itemView.findViewById(R.id.iv_double_title);
            rewardNumLeftSpace = itemView.findViewById(R.id.space_reward_num_left);
            rewardNumRightSpace = itemView.findViewById(R.id.space_reward_num_right);
            rewardNumText = itemView.findViewById(R.id.tv_reward_num);

            doubleAnim = itemView.findViewById(R.id.iv_double_anim);

            numberAnimText = itemView.findViewById(R.id.tv_number_anim);

            receiveButton = itemView.findViewById(R.id.iv_receive);
        }
    }
}
