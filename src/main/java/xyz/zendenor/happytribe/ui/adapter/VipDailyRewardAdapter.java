/*
 * Shows WelfareRewardVo rewards in cells from item_vip_daily_reward, each with an icon, a count
 * and a name. The icon is a local drawable chosen by RewardIconMapper from the reward's key, so no
 * image is loaded over the network.
 */
package xyz.zendenor.happytribe.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMAutoSizeTextView;

import app.helper.RewardIconMapper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.WelfareRewardVo;

public class VipDailyRewardAdapter extends BaseRecyclerAdapter<WelfareRewardVo> {

    @Override
    public BaseRecyclerViewHolder<WelfareRewardVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new VipDailyRewardViewHolder(parent);
    }

    /**
     * Does nothing here; row contents are set in the holder's bindData.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<WelfareRewardVo> holder, WelfareRewardVo item, int position) {

    }

    public static final class VipDailyRewardViewHolder extends BaseRecyclerViewHolder<WelfareRewardVo> {

        public ImageView iconView;

        public TextView numView;

        public XMAutoSizeTextView nameView;

        public VipDailyRewardViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_vip_daily_reward);
        }

        @Override
        public void findViews() {

            iconView = (ImageView) findView(R.id.iv_image);

            numView = (TextView) findView(R.id.tv_num);

            nameView = (XMAutoSizeTextView) findView(R.id.tv_name);

        }

        @Override
        public void bindData(WelfareRewardVo item, int position) {

            // The mapped id goes straight to setImageResource, so every key the data can hold must
            // map to a valid drawable.
            int iconRes = RewardIconMapper.getIconByKey(item.getRewardKey());
            iconView.setImageResource(iconRes);

            // The count gets a literal X prefix, so a count of 5 shows as "X5".
            numView.setText("X" + item.getRewardNum());

            nameView.setText(item.getRewardName());

        }

    }

}
