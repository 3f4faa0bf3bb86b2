/*
 * Reward popup shown after a slot-machine draw. createContentView inflates the layout into a
 * ViewHolder that caches the views the dialog fills later, and initViews wires the close, cancel
 * and confirm buttons from it. bindReward chooses the background, the description and the
 * visibility of the text by whether the reward key is the crystal one. setCountTime fills the
 * countdown text. Cancel and close only dismiss, while confirm calls notifyConfirm first.
 */
package xyz.zendenor.happytribe.luckydraw.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import com.zhang.library.view.XMAutoHeightImageView;

import lib.quick.core.base.util.AppContext;

import lib.quick.core.util.bar.ActivityBarHelper;

import app.slotmachine.SlotMachineIcons;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.enums.AppRewardEnum;
import xyz.zendenor.happytribe.data.model.RewardVo;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

/**
 * @describe 老虎机抽奖奖励弹窗
 */
public class SlotMachineRewardDialog extends BaseDialog {
    /**
     * Set by createContentView. initViews, bindReward and setCountTime all read it, so each must
     * run after the content view is created.
     */
    public ViewHolder holder;

    @SuppressLint("WrongConstant")
    public SlotMachineRewardDialog(@NonNull Activity ctx) {
        super(ctx);
        showExpressAd("yyl_tp001");
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        holder.closeButton.setOnClickListener(this);
        holder.cancelButton.setOnClickListener(this);
        holder.confirmButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_cancel:
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_confirm:
                notifyConfirm();
                dismiss();
                break;
        }
    }

    @Override
    public View createContentView() {
        // Inflating with a null parent returns the layout root itself as the dialog content, and
        // the root tag's layout params are not resolved against any parent.
        holder = new ViewHolder(getLayoutInflater().inflate(getLayoutId(), null));
        return holder.rootView;
    }

    public void setCountTime(String time) {
        holder.countTime.setText(time);
    }

    public void bindReward(RewardVo rewardVo) {
        // A crystal reward shows the failed layout and hides the success text. Any other key does
        // the opposite and gets the other background.
        boolean crystal = AppRewardEnum.CRYSTAL.getKey().equals(rewardVo.getRewardKey());
        holder.background.setImageResource(crystal ? R.mipmap.tc_bj_canyujiangli : R.mipmap.tc_bj_xydjiang);

        ActivityBarHelper.setVisible(holder.failedLayout, crystal);

        // The failed description is formatted even when its layout is hidden, so it always matches
        // the current reward count.
        String failedDesc = AppContext.getString(R.string.slot_machine_reward_desc_failed, rewardVo.getRewardNum());
        holder.failedDesc.setText(failedDesc);

        ActivityBarHelper.setVisible(holder.successDesc, !crystal);

        // SlotMachineIcons receives both the reward name and the icon and decides what the reward
        // image shows.
        SlotMachineIcons.showRewardIcon(holder.rewardImage, rewardVo.getRewardName(), rewardVo.getRewardIcon());
        holder.rewardNum.setText(AppContext.getString(R.string.text_num, rewardVo.getRewardNum()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_slot_machine_reward;
    }

    /**
     * View缓存
     */
    public static final class ViewHolder {
        public View rootView;

        // 背景
        public XMAutoHeightImageView background;
        // 关闭按钮
        public ImageView closeButton;

        // 倒计时
        public TextView countTime;

        // 奖励图
        public ImageView rewardImage;
        public TextView rewardNum;

        // 奖品说明
        public TextView successDesc;
        public TextView failedDesc;

        public LinearLayout failedLayout;

        public XMAutoHeightImageView cancelButton;
        public XMAutoHeightImageView confirmButton;

        /**
         * Looks up each view of the inflated layout once. Guidelines, ad containers, title and
         * time backgrounds and the spacer are found only as locals, so code outside this
         * constructor reaches just the public fields.
         */
        public ViewHolder(View v) {
            rootView = v;
            FrameLayout expressContainer = v.findViewById(R.id.express_container);
            RelativeLayout bannerExpressContainer = v.findViewById(R.id.banner_feed_ad_contain);
            background = v.findViewById(R.id.iv_bg);
            Guideline guideCloseTop = v.findViewById(R.id.guide_close_top);
            closeButton = v.findViewById(R.id.iv_close);
            Guideline guideTitleTop = v.findViewById(R.id.guide_title_top);
            XMAutoHeightImageView titleBackground = v.findViewById(R.id.iv_title);
            Guideline guideTimeTop = v.findViewById(R.id.guide_time_top);
            XMAutoHeightImageView timeBackground = v.findViewById(R.id.iv_time_bg);
            countTime = v.findViewById(R.id.tv_count_time);
            LinearLayout countTimeLayout = v.findViewById(R.id.layout_click_time);
            Guideline guideImageTop = v.findViewById(R.id.guide_image_top);
            XMAutoHeightImageView rewardBackground = v.findViewById(R.id.iv_border);
            rewardImage = v.findViewById(R.id.iv_image);
            rewardNum = v.findViewById(R.id.tv_num);
            Guideline guideDescTop = v.findViewById(R.id.guide_desc_top);
            successDesc = v.findViewById(R.id.tv_desc_success);
            failedDesc = v.findViewById(R.id.tv_desc_failed);
            failedLayout = v.findViewById(R.id.layout_desc_failed);
            Space space = v.findViewById(R.id.space_target);
            cancelButton = v.findViewById(R.id.iv_cancel);
            confirmButton = v.findViewById(R.id.iv_confirm);
        }
    }
}
