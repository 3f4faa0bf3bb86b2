/*
 * Binds debris log records into item_debris_record rows. Each holder looks up its views once in
 * findViews and fills them in bindData, choosing the icon, its tilt and the name text by whether
 * the record is a coupon reward.
 */
package xyz.zendenor.happytribe.luckydraw.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import lib.quick.core.base.util.AppContext;

import app.slotmachine.SlotMachineIcons;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.luckydraw.model.DebrisLogVo;

/**
 * 碎片记录列表适配器
 */

public class DebrisRecordAdapter extends BaseRecyclerAdapter<DebrisLogVo> {

    @Override
    public BaseRecyclerViewHolder<DebrisLogVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new DebrisRecordHolder(parent);
    }

    /**
     * Does nothing with the holder; the row content is set by DebrisRecordHolder.bindData.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<DebrisLogVo> holder, DebrisLogVo itemData, int position) {

    }

    public static final class DebrisRecordHolder extends BaseRecyclerViewHolder<DebrisLogVo> {

        /**
         * Assigned in findViews and reused for every record this holder is bound to.
         */
        public TextView rewardNameText, timeText, nameText, numText;
        public ImageView iconView;

        public DebrisRecordHolder(ViewGroup parent) {
            super(parent, R.layout.item_debris_record);
        }

        @Override
        public void findViews() {
            rewardNameText = (TextView) findView(R.id.tv_reward_name);
            timeText = (TextView) findView(R.id.tv_time);
            nameText = (TextView) findView(R.id.tv_name);
            iconView = (ImageView) findView(R.id.iv_icon);
            numText = (TextView) findView(R.id.tv_num);

        }

        @Override
        public void bindData(DebrisLogVo itemData, int position) {
            rewardNameText.setText(itemData.getRewardName());
            timeText.setText(itemData.getCreateTime());
            numText.setText(itemData.getChangeNum());
            // Coupon rewards show the icon for the code returned by getName, tilted by -25
            // degrees.
            if (itemData.isCouponReward()) {
                iconView.setImageResource(SlotMachineIcons.getIconResByCode(itemData.getName()));
                iconView.setRotation(-25);
                nameText.setText(AppContext.getString(R.string.debris_record_name_coupon, itemData.getName()));
            } else {
                iconView.setImageResource(R.mipmap.qd_icon_jinbi);
                // Rotation is reset to 0 because a reused holder may still carry the -25 tilt from
                // an earlier coupon row.
                iconView.setRotation(0);
                nameText.setText(AppContext.getString(R.string.debris_record_name_coupon, itemData.getName()));
            }
        }
    }
}
