/*
 * Final reward screen for a wish draw. bindReward reads the CommonRewardVo extra, shows the first
 * reward's icon, count and name, hands the reward to RewardHelper.dispatchRewards and, on a
 * level-up, shows the VIP level-up dialog. Back is ignored; the receive button closes the screen
 * and the share button opens the invite share dialog.
 */
package xyz.zendenor.happytribe.wishdraws.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import lib.quick.core.util.bar.ActivityBarHelper;

import com.zhang.library.view.XMStrokeTextView;

import com.ui.library.util.CollectionUtils;

import app.api.ShareHelper;
import app.helper.RewardHelper;
import app.helper.RewardIconMapper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.RewardVo;
import xyz.zendenor.happytribe.presenter.VipWelfarePresenter;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;

public class ZendeVexTribeRewardActivity extends BaseActivity {
    /**
     * Private key, so start is the only way this extra gets set.
     */
    private static final String KEY_WISH_DRAW_REWARD = "key_wish_draw_reward";

    public RewardViews views;
    /**
     * Kept after bindReward; stays null when the extra is missing.
     */
    public CommonRewardVo reward;

    public static void start(Context context, CommonRewardVo reward) {
        Intent starter = new Intent(context, ZendeVexTribeRewardActivity.class);
        starter.putExtra(KEY_WISH_DRAW_REWARD, reward);
        context.startActivity(starter);
    }

    public final void bindReward() {
        reward = (CommonRewardVo) getIntent().getSerializableExtra(KEY_WISH_DRAW_REWARD);
        if (reward == null || CollectionUtils.isEmpty(reward.getRewardVos())) {
            return;
        }
        RewardVo rewardVo = reward.getRewardVos().get(0);
        // Unlike the reveal screen, the icon here always comes from the key mapping, never from a
        // URL.
        views.rewardIcon.setImageResource(RewardIconMapper.getIconByKey(rewardVo.getRewardKey()));
        // Shown with an x prefix, e.g. a count of 3 reads x3.
        views.numText.setText("x" + rewardVo.getRewardNum());
        views.nameText.setText(rewardVo.getRewardName());
        // Dispatch happens only after the extra passes the null and empty checks and the views are
        // filled.
        RewardHelper.dispatchRewards(reward);
        if (reward.isLevelUp()) {
            // Shown only when isLevelUp is true, with the reward's upgrade data and no callback.
            VipWelfarePresenter.getInstance().showLevelUpDialog(this, reward.getUpgradeVo(), null);
        }
    }

    public final void bindListeners() {
        views.shareView.setOnClickListener(this);
        views.receiveView.setOnClickListener(this);
    }

    /**
     * Empty body, so the screen can only be left through the receive button.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_receive:
                finish();
                break;
            case R.id.iv_share:
                ShareHelper.showInviteShareDialog(activity);
                break;
            default:
                // Ids other than receive and share fall through to the base class handler.
                super.onClick(v);
                break;
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        views = new RewardViews(getLayoutInflater().inflate(R.layout.activity_wish_draw_reward, null));
        setContentView(views.root);
        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(false, activity);
        // Listeners are attached before the reward is bound, matching the reveal screen's order.
        bindListeners();
        bindReward();
    }

    public static class RewardViews {
        public View root;
        public ImageView shareView;
        public ImageView rewardIcon;
        public XMStrokeTextView numText;
        public TextView nameText;
        public ImageView receiveView;

        public RewardViews(View root) {
            this.root = root;
            FrameLayout expressContainer = root.findViewById(R.id.express_container);
            RelativeLayout bannerFeedAdContain = root.findViewById(R.id.banner_feed_ad_contain);
            shareView = root.findViewById(R.id.iv_share);
            rewardIcon = root.findViewById(R.id.iv_reward);
            numText = root.findViewById(R.id.tv_num);
            nameText = root.findViewById(R.id.tv_name);
            TextView descText = root.findViewById(R.id.tv_desc);
            receiveView = root.findViewById(R.id.iv_receive);
        }
    }
}
