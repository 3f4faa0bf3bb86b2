/*
 * Opening screen for a special tribe draw. onCreate either plays the box-opening animation at once
 * or waits until the drawing board goes idle or five seconds pass; drawStarted makes sure the
 * animation starts only once. A five-second fallback, cancelled by the first animation step,
 * dispatches the reward if playback does not begin. dispatchReward reads the reward from the
 * intent: entity-type rewards finish this screen with RESULT_OK, others launch
 * OpenTribeZendeVexAnimActivity for a result, and its return also finishes this screen with
 * RESULT_OK.
 */
package xyz.zendenor.happytribe.wishdraws.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.bar.ActivityBarHelper;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zhang.library.view.XMAutoHeightImageView;

import com.ui.library.util.CollectionUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;

import app.helper.AppDataCache;

import java.util.List;
import java.util.concurrent.TimeUnit;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.enums.AppRewardEnum;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.RewardVo;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;
import xyz.zendenor.happytribe.wishdraws.view.DrawingBoardView;

/**
 * 开启部落特殊抽卡
 */
public class OpenTribeExpressDrawActivity extends BaseActivity implements Runnable {
    public ExpressDrawViews views;

    /**
     * Set in onCreate and used by onBackPressed to block back presses during the first five
     * seconds.
     */
    public long startTime;

    /**
     * Set after the first playOpenAnimation call and never reset, so the delayed start, the idle
     * callback and a direct call together decode the animation once.
     */
    public boolean drawStarted;

    /**
     * Fallback that dispatches the reward when the animation shows no steps within five seconds of
     * being scheduled.
     */
    public final Runnable autoFinishTask = new Runnable() {
        @Override
        public void run() {
            dispatchReward();
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, OpenTribeExpressDrawActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code finishes the screen with RESULT_OK, whatever result
        // code came back.
        if (requestCode == OpenTribeZendeVexAnimActivity.REQUEST_OPEN_TRIBE_WISH_REWARD) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 4,999 ms after start is ignored, one at 5,001 ms goes to the normal
        // back handling.
        if (System.currentTimeMillis() - startTime <= TimeUnit.SECONDS.toMillis(5)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        views = new ExpressDrawViews(getLayoutInflater().inflate(R.layout.activity_express_open_draw, null));
        setContentView(views.root);
        ActivityBarHelper.initStatusBar(activity);

        startTime = System.currentTimeMillis();

        views.boxAnim.setCallback(new SVGACallback() {
            @Override
            public void onStep(int frame, double percentage) {
                // Any call to onStep() cancels the 5-second fallback, so onFinished is left to dispatch
                // the reward.
                AppContext.getHandler().removeCallbacks(autoFinishTask);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                dispatchReward();
            }
        });
        views.drawBoard.setCallback(new DrawingBoardView.IdleListener() {
            @Override
            public void onIdle() {
                // Cancels the pending five-second start so run is not posted again, then starts
                // the animation at once.
                AppContext.getHandler().removeCallbacks(OpenTribeExpressDrawActivity.this);
                OpenTribeExpressDrawActivity.this.run();
            }
        });

        // A switch value of 0 plays the animation straight away; any other value waits for the
        // board's idle callback or five seconds, whichever comes first.
        if (AppDataCache.getInstance().getDrawSwitch() == 0) {
            playOpenAnimation();
        } else {
            AppContext.getHandler().postDelayed(this, TimeUnit.SECONDS.toMillis(5));
        }
    }

    @Override
    public void onDestroy() {
        if (views.boxAnim != null) {
            // Playback is stopped and the drawable cleared before the activity goes away.
            views.boxAnim.stopAnimation(true);
            views.boxAnim.clear();
        }
        // The delayed start and the fallback are removed so neither can run after the activity is gone.
        AppContext.getHandler().removeCallbacks(this);
        AppContext.getHandler().removeCallbacks(autoFinishTask);
        super.onDestroy();
    }

    public final void dispatchReward() {
        // Returns without doing anything when the extra is missing or has no rewards, leaving the
        // screen open.
        CommonRewardVo wishReward = (CommonRewardVo) getIntent().getSerializableExtra(OpenTribeZendeVexAnimActivity.KEY_OPEN_REWARD);
        if (wishReward == null) {
            return;
        }
        List<RewardVo> rewards = wishReward.getRewardVos();
        if (CollectionUtils.isEmpty(rewards)) {
            return;
        }
        // Only the first reward decides where the flow goes.
        RewardVo reward = rewards.get(0);
        // A reward counts as an entity when its key matches ENTITY, SPECIAL_ENTITY or LUCKY_CARD.
        boolean isEntityReward = AppRewardEnum.ENTITY.getKey().equals(reward.getRewardKey())
                || AppRewardEnum.SPECIAL_ENTITY.getKey().equals(reward.getRewardKey())
                || AppRewardEnum.LUCKY_CARD.getKey().equals(reward.getRewardKey());
        if (isEntityReward) {
            setResult(RESULT_OK);
            finish();
        } else {
            // This screen stays open under the animation screen so onActivityResult can finish it;
            // the box animation is hidden behind it.
            OpenTribeZendeVexAnimActivity.start(activity, wishReward);
            views.boxAnim.setVisibility(View.INVISIBLE);
        }
    }

    public final void playOpenAnimation() {
        if (!drawStarted) {
            // The board is removed and the static box hidden so only the animated box shows.
            views.drawBoard.setVisibility(View.GONE);
            views.box.setVisibility(View.INVISIBLE);
            SVGAParser parser = new SVGAParser(activity);
            parser.decodeFromAssets("open_express.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    views.boxAnim.setImageDrawable(drawable);
                    views.boxAnim.setVisibility(View.VISIBLE);
                    views.boxAnim.startAnimation();
                    // Restarts the fallback timer from the moment playback begins, replacing the
                    // one posted when decoding started.
                    AppContext.getHandler().removeCallbacks(autoFinishTask);
                    AppContext.getHandler().postDelayed(autoFinishTask, TimeUnit.SECONDS.toMillis(5));
                }

                @Override
                public void onError() {
                    // On a decode error the fallback is cancelled and the reward dispatched at
                    // once.
                    AppContext.getHandler().removeCallbacks(autoFinishTask);
                    dispatchReward();
                }
            }, null);
            // Posted as soon as decoding is requested, so a decode that never completes still ends
            // in dispatchReward after five seconds.
            AppContext.getHandler().postDelayed(autoFinishTask, TimeUnit.SECONDS.toMillis(5));
            drawStarted = true;
        }
    }

    @Override
    public void run() {
        // Runnable entry used by the delayed start in onCreate and by the board's idle callback.
        playOpenAnimation();
    }

    public static final class ExpressDrawViews {
        public View root;
        public SVGAImageView boxAnim;
        public XMAutoHeightImageView box;
        public DrawingBoardView drawBoard;

        public ExpressDrawViews(View root) {
            this.root = root;
            ImageView bg = root.findViewById(R.id.iv_bg);
            Space boxSpace = root.findViewById(R.id.space_box);
            boxAnim = root.findViewById(R.id.iv_express_box_anim);
            box = root.findViewById(R.id.iv_express_box);
            drawBoard = root.findViewById(R.id.view_draw_board);
        }
    }
}
