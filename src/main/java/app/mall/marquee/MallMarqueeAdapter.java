/*
 * Binds the mall's vertical exchange ticker: each item inflates a row and splits its broadcast
 * text into a prefix and a reward name shown in two TextViews.
 */
package app.mall.marquee;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.third.verticalbannerview.VerticalBannerView;

import lib.banner.adapter.BaseBannerAdapter;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.RoundListVo;

/**
 * 商城兑换播报竖向滚动 Adapter。
 */
public class MallMarqueeAdapter extends BaseBannerAdapter<RoundListVo> {

    public MallMarqueeAdapter(List<RoundListVo> lists) {
        super(lists);
    }

    @Override
    public View onCreateView(VerticalBannerView vgBanner) {
        return LayoutInflater.from(vgBanner.getContext()).inflate(R.layout.item_mall_marquee, vgBanner, false);
    }

    @Override
    public void onBindView(View parent, RoundListVo data) {
        // Empty text leaves the recycled row showing whatever it had before.
        if (TextUtils.isEmpty(data.getRoundData())) {
            return;
        }
        TextView tvText = parent.findViewById(R.id.tv_text);
        TextView tvRewardName = parent.findViewById(R.id.tv_reward_name);
        String roundData = data.getRoundData();
        // 找到"兑换了"位置，拆分成前缀和奖品名
        int idx = roundData.indexOf("兑换了");
        // For example "用户A兑换了 红包" gives idx 3 and splitAt 7: the prefix "用户A兑换了 " and the name
        // "红包". If the marker is missing, idx is -1 and the split falls at 3, or at the end for
        // shorter text.
        int splitAt = Math.min(idx + 3 + 1, roundData.length()); // 跳过"兑换了"及其后一个字符
        tvText.setText(roundData.substring(0, splitAt));
        tvRewardName.setText(roundData.substring(splitAt));
    }
}
