/*
 * Runs a dice bet: the player bets small or big, the server returns the reward and the total
 * points, and the dialog animates a roll before reporting. placeBet stores the choice, locks both
 * buttons and calls the event API with the bound drill's number. On success it keeps the reward,
 * splits its total into three dice faces with decomposeDicePoints and starts the SVGA roll. The
 * animation callback shows the dice once frame 44 is reached. When playback ends, scheduleResult
 * waits half a second, reports the three points, the choice and the reward, then dismisses.
 */
package xyz.zendenor.happytribe.dungeon.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.Logger;

import app.callback.BaseAppListener;
import app.dungeon.api.DungeonApi;
import app.dungeon.state.DungeonResources;

import java.util.Random;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.dungeon.model.GroundDrillDto;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class DungeonDiceGameDialog extends BaseDialog {

    public DiceGameViews views;

    /**
     * Set through bindDrill; placeBet reads its number, so it must be bound before a bet button is
     * tapped.
     */
    public GroundDrillDto drill;

    /**
     * Faces chosen by decomposeDicePoints; the three always add up to the total the server sent.
     */
    public int firstPoint;
    public int secondPoint;
    public int thirdPoint;

    /**
     * Turned on at the first animation step at or past frame 44, so the dice are revealed only
     * once.
     */
    public boolean rolling;

    /**
     * Holds 0 for the small bet and 1 for the big bet, as onClick passes them to placeBet.
     */
    public int betChoice;

    /**
     * The server's bet result, stored by placeBet and passed on unchanged in the final
     * notifyResult.
     */
    public CommonRewardVo reward;

    /** Log tag of the dice split (android.app.Dialog's own TAG is private). */
    public static final String TAG = "DungeonDiceGameDialog";

    public DungeonDiceGameDialog(@NonNull Activity context) {
        super(context);
        // Whether the dialog can be cancelled follows the app-wide setting from AppContext.
        setCancelable(AppContext.isDialogCancelable());
    }

    public DungeonDiceGameDialog bindDrill(GroundDrillDto drill) {
        this.drill = drill;
        return this;
    }

    @Override
    public void initViews() {
        views.betSmall.setOnClickListener(this);
        views.betBig.setOnClickListener(this);
        views.anim.setCallback(new BaseAppListener() {

            @Override
            public void onStep(int currentFrame, double percentage) {
                // 播放到第 44 帧后，只执行一次：把三个骰子显示出来
                if (currentFrame < 44) {
                    return;
                }

                // Later frames find rolling already true and return, so the dice are made visible
                // only once.
                if (rolling) {
                    return;
                }

                rolling = true;

                views.firstDice.setVisibility(View.VISIBLE);
                views.secondDice.setVisibility(View.VISIBLE);
                views.thirdDice.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                // The result goes out only after playback ends, through the half-second delay in
                // scheduleResult.
                scheduleResult();
            }
        });

        SVGAParser svgaParser = new SVGAParser(getOwnerActivity());
        // Decoding runs asynchronously. On success the video is held on frame 0 without playing,
        // so the roll starts only when placeBet calls startAnimation. On error nothing is done.
        svgaParser.decodeFromAssets("dungeon_roll_dice.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                views.anim.setVideoItem(svgaVideoEntity);
                views.anim.stepToFrame(0, false);
            }

            @Override
            public void onError() {

            }
        }, null);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_bet_small:
                placeBet(v, 0);
                break;
            case R.id.iv_bet_big:
                placeBet(v, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public View createContentView() {
        views = new DiceGameViews(getLayoutInflater().inflate(getLayoutId(), null));
        return views.root;
    }

    /**
     * Splits the server total into three faces, and the third face always gets at least 1. The
     * first face is capped at 6 and at total minus 2, and the second applies the same rule to what
     * remains. nextInt needs a positive bound, so totalPoints must be at least 3. For example,
     * total 10 gives the first face a range of 1..6. If the first face is 2, the remaining 8 gives
     * the second face 2..6, with draws above 6 clamped to 6. A second face of 5 leaves a third
     * face of 3.
     */
    public final void decomposeDicePoints(int totalPoints) {

        Logger.log(TAG, "decomposeDicePoints()>>>totalPoints = " + totalPoints);

        Random random = new Random();

        int firstMax = Math.min(totalPoints - 2, 6);
        int firstMin = Math.max(totalPoints - (2 * firstMax), 1);
        Log.e(TAG, "decomposeDicePoints()>>>第一最大：" + firstMax + "  第一最小：" + firstMin);

        firstPoint = Math.min(random.nextInt(firstMax) + firstMin, firstMax);
        Log.i(TAG, "decomposeDicePoints()>>>第一个点数：" + firstPoint);

        int remainPoint = totalPoints - firstPoint;

        int secondMax = Math.min(remainPoint - 1, 6);
        int secondMin = Math.max(remainPoint - secondMax, 1);
        Log.e(TAG, "decomposeDicePoints()第二个最大：" + secondMax + "  第二个最小：" + secondMin);

        secondPoint = Math.min(random.nextInt(secondMax) + secondMin, secondMax);
        Log.i(TAG, "decomposeDicePoints()>>>第二个点数：" + secondPoint);

        thirdPoint = remainPoint - secondPoint;
        Log.i(TAG, "decomposeDicePoints()>>>第三个点数：" + thirdPoint);
        Log.w(TAG, "decomposeDicePoints()>>>总点数：" + totalPoints + "  拆分点数：" + firstPoint + "  " + secondPoint + "  " + thirdPoint);
        Log.w(TAG, "=================================");

        // The faces are set while the dice are still hidden; onStep makes them visible partway
        // through the roll.
        views.firstDice.setImageResource(DungeonResources.diceFace(firstPoint));
        views.secondDice.setImageResource(DungeonResources.diceFace(secondPoint));
        views.thirdDice.setImageResource(DungeonResources.diceFace(thirdPoint));
    }

    public final void scheduleResult() {
        // The points, choice and reward read here are the ones stored by the last successful bet.
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyResult(firstPoint, secondPoint, thirdPoint, betChoice, reward);
                dismiss();
            }
        }, 500L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dungeon_dice_game;
    }

    @Override
    public void initData() {
    }

    /**
     * Both bet buttons are disabled, so only one bet is sent per dialog. A null response leaves
     * them disabled and no dice shown; an error enables them again so another bet can be placed.
     */
    public final void placeBet(final View view, int choice) {

        betChoice = choice;

        // Marks the tapped button as the chosen bet; an error response clears this mark again.
        view.setSelected(true);
        views.betSmall.setEnabled(false);
        views.betBig.setEnabled(false);

        // The third argument is always false for a dice bet.
        DungeonApi.clickEvent(getOwnerActivity(), drill.getNumber(),
                choice, Boolean.FALSE,
                new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object res) {
                        if (res == null) {
                            return;
                        }
                        // Kept in a field because scheduleResult reports it only after the
                        // animation finishes.
                        reward = (CommonRewardVo) ((AppResponseDto) res).data;

                        int totalPoint = reward.getTotalPoints();
                        decomposeDicePoints(totalPoint);

                        views.anim.startAnimation();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean bean) {
                        view.setSelected(false);
                        views.betSmall.setEnabled(true);
                        views.betBig.setEnabled(true);
                    }
                });

    }

    public static final class DiceGameViews {
        public View root;
        public SVGAImageView anim;
        public ImageView firstDice;
        public ImageView secondDice;
        public ImageView thirdDice;
        public ImageView betSmall;
        public ImageView betBig;

        public DiceGameViews(View root) {
            this.root = root;
            ImageView bg = root.findViewById(R.id.iv_bg);
            this.anim = root.findViewById(R.id.iv_roll_anim);
            this.firstDice = root.findViewById(R.id.iv_dice_first);
            this.secondDice = root.findViewById(R.id.iv_dice_second);
            this.thirdDice = root.findViewById(R.id.iv_dice_third);
            this.betSmall = root.findViewById(R.id.iv_bet_small);
            this.betBig = root.findViewById(R.id.iv_bet_big);
        }
    }

}
