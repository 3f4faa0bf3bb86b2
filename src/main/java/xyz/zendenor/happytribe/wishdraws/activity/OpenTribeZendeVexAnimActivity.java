/*
 * Reward reveal screen. A box animation plays; from frame 50 the congratulation layout appears,
 * the circle animation starts and the cube light stops, and when the box animation ends it is
 * hidden. The reward comes from the KEY_OPEN_REWARD extra, showing the first reward's count and
 * icon. Back is ignored; only the operation button leaves, returning RESULT_OK to whoever started
 * it for REQUEST_OPEN_TRIBE_WISH_REWARD.
 */
package xyz.zendenor.happytribe.wishdraws.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.bar.ActivityBarHelper;

import com.opensource.svgaplayer.SVGAImageView;
import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMStrokeTextView;

import com.ui.library.util.CollectionUtils;

import app.callback.BaseAppListener;
import app.helper.ImageLoader;
import app.helper.RewardIconMapper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.RewardVo;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;

/**
 * 开启部落抽卡动画界面
 */
public class OpenTribeZendeVexAnimActivity extends BaseActivity {
    /**
     * Same key that OpenTribeExpressDrawActivity reads in dispatchReward, so both screens read one
     * extra.
     */
    public static final String KEY_OPEN_REWARD = "KEY_OPEN_REWARD";
    /**
     * OpenTribeExpressDrawActivity.onActivityResult matches on this code to finish itself.
     */
    public static final int REQUEST_OPEN_TRIBE_WISH_REWARD = 0x101;

    public AnimViews views;

    public static void start(Activity context, CommonRewardVo reward) {
        Intent starter = new Intent(context, OpenTribeZendeVexAnimActivity.class);
        starter.putExtra(KEY_OPEN_REWARD, reward);
        context.startActivityForResult(starter, REQUEST_OPEN_TRIBE_WISH_REWARD);
        // Turns off the enter/exit transition; the fragment start path does not do this.
        context.overridePendingTransition(0, 0);
    }

    public static void startFromFragment(Fragment fragment, CommonRewardVo reward) {
        Intent starter = new Intent(fragment.getActivity(), OpenTribeZendeVexAnimActivity.class);
        starter.putExtra(KEY_OPEN_REWARD, reward);
        // The result is delivered to the fragment's onActivityResult rather than the activity's.
        fragment.startActivityForResult(starter, REQUEST_OPEN_TRIBE_WISH_REWARD);
    }

    public final void bindReward() {
        CommonRewardVo reward = (CommonRewardVo) getIntent().getSerializableExtra(KEY_OPEN_REWARD);
        // A missing extra or empty reward list leaves the views as laid out.
        if (reward == null || CollectionUtils.isEmpty(reward.getRewardVos())) {
            return;
        }
        RewardVo rewardVo = reward.getRewardVos().get(0);
        // The count is formatted through the text_num string resource.
        views.numText.setText(AppContext.getString(R.string.text_num, rewardVo.getRewardNum()));
        // A non-empty icon URL is loaded remotely; otherwise a local drawable is looked up from
        // the reward key.
        if (!TextUtils.isEmpty(rewardVo.getRewardIcon())) {
            ImageLoader.loadImageNoPlaceholder(views.iconView.getContext(), rewardVo.getRewardIcon(), views.iconView);
        } else {
            views.iconView.setImageResource(RewardIconMapper.getIconByKey(rewardVo.getRewardKey()));
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Only the operation button is handled; other ids fall into an empty default and do not
        // reach the base onClick.
        switch (v.getId()) {
            case R.id.iv_operation:
                setResult(RESULT_OK);
                finish();
                break;
            default:

        }
    }

    /**
     * Empty body, so back does nothing and the result is only returned through the operation
     * button.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        views = new AnimViews(getLayoutInflater().inflate(R.layout.activity_wish_draw_open_anim, null));
        setContentView(views.root);
        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(false, activity);
        // Listeners are attached before the reward is bound.
        bindListeners();
        bindReward();
    }

    @Override
    public void onDestroy() {
        if (views.boxAnimView != null) {
            views.boxAnimView.stopAnimation(true);
            views.boxAnimView.clear();
        }
        if (views.circleAnim != null) {
            views.circleAnim.stopAnimation(true);
            views.circleAnim.clear();
        }
        super.onDestroy();
    }

    public final void bindListeners() {
        this.views.operationView.setOnClickListener(this);
        this.views.boxAnimView.setCallback(new BaseAppListener() {
            @Override
            public void onStep(int frame, double percentage) {
                super.onStep(frame, percentage);
                // Frames below 50 are ignored; the visibility check makes the reveal happen once,
                // e.g. frame 50 reveals and frame 51 skips.
                if (frame < 50) {
                    return;
                }
                if (views.congratulationLayout.getVisibility() != View.VISIBLE) {
                    views.congratulationLayout.setVisibility(View.VISIBLE);
                    views.circleAnim.startAnimation();
                    views.cubeLight.stopAnimation(true);
                    views.cubeLight.clear();
                }
            }

            @Override
            public void onFinished() {
                // The box view is hidden and stopped once playback ends, leaving the
                // congratulation layout in view.
                hideBoxAnim();
            }
        });
    }

    public final void hideBoxAnim() {
        this.views.boxAnimView.setVisibility(View.INVISIBLE);
        this.views.boxAnimView.stopAnimation();
    }

    public static final class AnimViews {
        public View root;
        public SVGAImageView cubeLight;
        public SVGAImageView circleAnim;
        public ImageView iconView;
        public XMStrokeTextView numText;
        public XMAutoHeightImageView operationView;
        public ConstraintLayout congratulationLayout;
        public SVGAImageView boxAnimView;

        public AnimViews(View root) {
            this.root = root;
            XMAutoHeightImageView bgTop = root.findViewById(R.id.iv_bg_top);
            cubeLight = root.findViewById(R.id.iv_cube_light);
            circleAnim = root.findViewById(R.id.iv_circle_anim);
            XMAutoHeightImageView iconBorder = root.findViewById(R.id.iv_icon_border);
            iconView = root.findViewById(R.id.iv_icon);
            numText = root.findViewById(R.id.tv_num);
            operationView = root.findViewById(R.id.iv_operation);
            congratulationLayout = root.findViewById(R.id.layout_congratulation);
            boxAnimView = root.findViewById(R.id.iv_box_anim);
        }
    }
}
