/*
 * Base class for a turntable prize cell. initData binds the background, icon, name and count
 * views. Subclasses supply the layout and, after calling super.initData, the border through
 * setRewardBorder. setRewardInfo fills the cell from a TurntableInfoVo, and setSelected passes the
 * highlight state on to the background so its selector drawable changes.
 */
package xyz.zendenor.happytribe.turntable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhang.library.view.XMAutoHeightImageView;
import com.zhang.library.view.XMStrokeTextView;

import lib.quick.core.base.util.AppContext;

import lib.quick.core.util.bar.ActivityBarHelper;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.turntable.model.TurntableInfoVo;
import xyz.zendenor.happytribe.ui.widget.BaseAppView;

/**
 * 转盘奖品显示的View
 *
 */
public abstract class TurntableRewardView extends BaseAppView {

    public XMAutoHeightImageView bgImage;
    public ImageView iconImage;
    public TextView nameText;
    public XMStrokeTextView numText;

    /**
     * Null until setRewardInfo is called; matchesId and getRewardInfo read it.
     */
    public TurntableInfoVo rewardInfo;

    public TurntableRewardView(@NonNull Context context) {
        super(context);
    }

    public TurntableRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TurntableRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        //绑定控件
        bgImage = (XMAutoHeightImageView) findViewById(R.id.iv_reward_bg);
        iconImage = (ImageView) findViewById(R.id.iv_reward_icon);
        nameText = (TextView) findViewById(R.id.tv_reward_name);
        numText = (XMStrokeTextView) findViewById(R.id.tv_reward_num);
    }

    @Override
    public void initViews() {
    }

    /**
     * Returns false before any info is set, so an empty cell never matches an id.
     */
    public boolean matchesId(int id) {
        return rewardInfo != null && rewardInfo.getId() == id;
    }

    public TurntableInfoVo getRewardInfo() {
        return rewardInfo;
    }

    /**
     * Needs initData to have bound bgImage first.
     */
    public void setRewardBorder(int rewardBackgroundResId) {
        bgImage.setImageResource(rewardBackgroundResId);
    }

    /**
     * 设置奖品信息
     */
    public void setRewardInfo(TurntableInfoVo rewardInfo) {
        // rewardInfo is stored first and then dereferenced, so it must not be null.
        this.rewardInfo = rewardInfo;
        //设置名称
        nameText.setText(rewardInfo.getGoodsName());
        //设置数量
        final int rewardNum = rewardInfo.getDisplayRewardNum();
        // A ranged reward gives 0, so the count text is set but hidden by the visibility check
        // below.
        numText.setText(AppContext.getString(R.string.text_num, Integer.valueOf(rewardNum)));
        //根据奖励数量决定是否显示数量
        ActivityBarHelper.setVisible(numText, rewardNum > 0);

        if (rewardInfo.isPropsReward()) {
            //如果是道具奖励 使用app内置图片
            iconImage.setImageResource(rewardInfo.getPropsResId());
        } else {
            //否则使用网络图片
            ImageLoader.loadImageNoPlaceholder(iconImage.getContext(), rewardInfo.getPicture(), iconImage);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Passed on to the background so its selector drawable shows the highlighted border.
        super.setSelected(selected);
        bgImage.setSelected(selected);
    }
}
