/*
 * Feeds marquee entries into a vertical banner view. It inflates one row layout per item and fills
 * in the user name, the reward name and a relative-time label. It starts with an empty list, and
 * the data is supplied through the base adapter.
 */
package app.withdraw.marquee;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.third.verticalbannerview.VerticalBannerView;

import lib.banner.adapter.BaseBannerAdapter;

import java.util.ArrayList;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.withdrawcash.model.BattleMarqueeVo;

public class WithdrawMarqueeAdapter extends BaseBannerAdapter<BattleMarqueeVo>{

    public WithdrawMarqueeAdapter() {
        super(new ArrayList<BattleMarqueeVo>());
    }

    @Override
    public View onCreateView(VerticalBannerView root) {
        return LayoutInflater.from(root.getContext()).inflate(R.layout.item_withdraw_cash_marquee, root, false);
    }

    @Override
    public void onBindView(View view, BattleMarqueeVo battleMarqueeVo) {
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvReward = view.findViewById(R.id.tv_reward);

        tvName.setText(battleMarqueeVo.getUserName());
        tvReward.setText(battleMarqueeVo.getRewardName());

        // Picks seconds, minutes or hours using integer division. For example, 45 gives 45秒钟前, 150
        // gives 2分钟前 and 7300 gives 2小时前. Hours are not capped, so several days show as a large
        // hour count.
        long second = battleMarqueeVo.getTimeInSecond();
        String time;
        if (second < 60) {
            time = second + "秒钟前";
        } else if (second < 60 * 60) {
            time = second / 60 + "分钟前";
        } else {
            time = second / 60 / 60 + "小时前";
        }
        tvTime.setText(time);
    }

}
