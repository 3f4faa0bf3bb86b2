/*
 * Shows one reward from a RewardVo, with its count, icon and name, over a 60% translucent black
 * window. It closes on a tap of the background view, on back, or on a touch outside. Dismissing
 * stops the SVGA view's animation before the base dismissal runs.
 */
package xyz.zendenor.happytribe.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGAImageView;

import app.slotmachine.SlotMachineIcons;
import app.helper.ImageLoader;
import app.helper.RewardIconMapper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.enums.AppRewardEnum;
import xyz.zendenor.happytribe.data.model.RewardVo;

/**
 * 奖励弹窗
 */
public class RewardDialog extends BaseDialog {

    public ImageView iconView;
    public TextView numText;

    public TextView nameText;
    public SVGAImageView svgaView;

    public RewardDialog(@NonNull Activity activity) {
        this(activity, null);
    }


    /**
     * Both cancel flags are set so back and outside taps close it; a non-empty expressAd is shown
     * through showExpressAd.
     */
    public RewardDialog(@NonNull Activity activity, String expressAd) {
        super(activity, R.style.dialog_40);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        if(!TextUtils.isEmpty(expressAd)){
            showExpressAd(expressAd);
        }
    }

    @Override
    public void applyWindow(Window window) {
        // Default window settings are applied first, and then the background is replaced with the
        // translucent colour.
        applyDefaultWindow(window);
        window.setBackgroundDrawableResource(R.color.translucent_60_black);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reward;
    }

    @Override
    public void initViews() {
        iconView = findViewById(R.id.iv_reward);
        numText = findViewById(R.id.tv_num);
        nameText = findViewById(R.id.tv_name);
        svgaView = findViewById(R.id.iv_dialog_reward_svga);
        findViewById(R.id.view_bg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void showReward(RewardVo rewardVo) {
        // The count is prefixed with x; for example, 3 shows as x3.
        numText.setText("x" + rewardVo.getRewardNum());
        // A non-empty remote icon is loaded from its URL; without one, the icon comes from
        // RewardIconMapper by reward key.
        if(!TextUtils.isEmpty(rewardVo.getRewardIcon())){
            ImageLoader.loadImageNoPlaceholder(iconView.getContext(), rewardVo.getRewardIcon(), iconView);
        }else {
            iconView.setImageResource(RewardIconMapper.getIconByKey(rewardVo.getRewardKey()));
        }
        // For the YOYO_CARD key, SlotMachineIcons is applied to the same view after the icon
        // above, and the name is shown as a redemption code.
        if(AppRewardEnum.YOYO_CARD.getKey().equals(rewardVo.getRewardKey())){
            SlotMachineIcons.showRewardIcon(iconView, rewardVo.getRewardName(), rewardVo.getRewardIcon());
        }
        if(AppRewardEnum.YOYO_CARD.getKey().equals(rewardVo.getRewardKey())){
            nameText.setText("兑换码："+rewardVo.getRewardName());
        }else{
            nameText.setText(rewardVo.getRewardName());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(svgaView != null){
            svgaView.stopAnimation(true);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void initData() {

    }
}
