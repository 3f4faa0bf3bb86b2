/*
 * Shows the three dice faces of a finished bet and whether it won, then lets the player go on or
 * leave. showResult sets the faces through DungeonResources.diceFace and the win or lose text.
 * Only on a win does it also show the cancel button and the reward amount. The confirm label reads
 * continue-betting on a win and plain confirm otherwise. Close and cancel hand the dialog to
 * notifyEvent without dismissing it, while confirm calls notifyConfirm and then dismisses.
 */
package xyz.zendenor.happytribe.dungeon.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.quick.core.util.bar.ActivityBarHelper;

import app.dungeon.state.DungeonResources;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class DungeonDiceResultDialog extends BaseDialog {

    /**
     * Filled by createContentView; initViews and showResult write into it, so the content view
     * must exist before they run.
     */
    public DiceResultViews views;

    public DungeonDiceResultDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public void initViews() {
        views.close.setOnClickListener(this);
        views.cancel.setOnClickListener(this);
        views.confirm.setOnClickListener(this);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
            // Close and cancel share one branch, and the listener receives this dialog to decide
            // what follows.
            case R.id.tv_cancel:
                notifyEvent(this);
                break;
            case R.id.tv_confirm:
                // The confirmation is reported first, and only then is the dialog dismissed.
                notifyConfirm();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View createContentView() {
        views = new DiceResultViews(getLayoutInflater().inflate(getLayoutId(), null));
        return views.root;
    }

    @Override
    public void initData() {

    }

    /**
     * 展示押注结果
     *
     * @param firstPoint 第一个骰子点数
     * @param secondPoint 第二个骰子点数
     * @param thirdPoint 第三个骰子点数
     * @param isWin 押注是否赢了
     * @param betReward 押注的奖励
     */
    public DungeonDiceResultDialog showResult(int firstPoint, int secondPoint, int thirdPoint,
                                              int betReward, boolean isWin) {

        // The signature takes the reward before the win flag, so showResult(2, 3, 5, 100, true)
        // shows faces 2, 3 and 5, the win text and 100.
        views.firstDice.setImageResource(DungeonResources.diceFace(firstPoint));
        views.secondDice.setImageResource(DungeonResources.diceFace(secondPoint));
        views.thirdDice.setImageResource(DungeonResources.diceFace(thirdPoint));

        views.content.setText(isWin ? R.string.dungeon_dice_bet_win : R.string.dungeon_dice_bet_lose);
        // On a loss the cancel button is hidden, leaving confirm and close as the ways out; on a
        // win both buttons show.
        ActivityBarHelper.setVisible(views.cancel, isWin);
        views.confirm.setText(isWin ? R.string.dungeon_dice_continue_bet : R.string.text_confirm);

        // The amount is written on a loss too, but it is visible only when isWin is true.
        views.betReward.setText(String.valueOf(betReward));
        ActivityBarHelper.setVisible(views.betReward, isWin);

        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dungeon_dice_result;
    }

    public static final class DiceResultViews {
        public View root;
        public ImageView close;
        public ImageView firstDice;
        public ImageView secondDice;
        public ImageView thirdDice;
        public TextView content;
        public TextView cancel;
        public TextView confirm;
        public TextView betReward;

        public DiceResultViews(View root) {
            this.root = root;
            ImageView bg = root.findViewById(R.id.iv_bg);
            this.close = root.findViewById(R.id.iv_close);
            ImageView bgDice = root.findViewById(R.id.iv_dice_base);
            this.firstDice = root.findViewById(R.id.iv_dice_first);
            this.secondDice = root.findViewById(R.id.iv_dice_second);
            this.thirdDice = root.findViewById(R.id.iv_dice_third);
            this.content = root.findViewById(R.id.tv_content);
            this.cancel = root.findViewById(R.id.tv_cancel);
            this.confirm = root.findViewById(R.id.tv_confirm);
            this.betReward = root.findViewById(R.id.tv_bet_reward);
        }
    }

}
