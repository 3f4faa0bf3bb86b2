/*
 * Binds FinalDuelMarquee entries into rows that show a user name, a reward name and how long ago
 * the entry happened, each row with a random vertical offset and a slightly random height. The
 * adapter only creates MarqueeViewHolder instances. The holder's findViews resolves its views and
 * bindData fills them, so bindData relies on findViews having run first. The item at position 0
 * also gets a margin equal to the screen width.
 */
package xyz.zendenor.happytribe.finalduel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import quick.lib.core.util.time.TimeManager;

import lib.quick.core.util.bar.ActivityBarHelper;

import ui.kit.base.common.metrics.DisplayUtils;
import lib.common.core.tools.util.ScreenUtil;

import java.util.Random;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.finalduel.model.FinalDuelMarquee;

/**
 * Marquee adapter
 */

public class FinalDuelMarqueeAdapter extends BaseRecyclerAdapter<FinalDuelMarquee> {

    @Override
    public BaseRecyclerViewHolder<FinalDuelMarquee> onCreateItemHolder(
            ViewGroup parent, int viewType) {
        // Every view type gets the same holder, because viewType is ignored.
        return new MarqueeViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(
            BaseRecyclerViewHolder<FinalDuelMarquee> holder, FinalDuelMarquee marquee, int position) {

    }

    public static final class MarqueeViewHolder extends BaseRecyclerViewHolder<FinalDuelMarquee> {

        public TextView nameView;
        public TextView timeView;
        public TextView rewardView;

        /**
         * bodyView must sit inside a ConstraintLayout, since bindData casts its layout params to
         * ConstraintLayout.LayoutParams.
         */
        public View bodyView;

        public MarqueeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_final_duel_marquee);
        }

        @Override
        public void findViews() {
            nameView = (TextView) findView(R.id.tv_name);
            timeView = (TextView) findView(R.id.tv_time);
            rewardView = (TextView) findView(R.id.tv_reward);

            bodyView = findView(R.id.layout_body);
        }

        @Override
        public void bindData(FinalDuelMarquee marquee, int position) {
            nameView.setText(marquee.getUserName());
            rewardView.setText(marquee.getRewardName());

            long mills = marquee.getTimeInSecond();
            // The stored value is subtracted from the current time and the difference is divided
            // by 1000, so diff is in whole seconds when both values are milliseconds; a gap of
            // 125000 gives 125.
            long diff = (TimeManager.getInstance().getCurrentTime() - mills) / 1000;

            String timeTxt;
            // Picks the largest unit that fits and truncates: 125 seconds shows as 2 minutes ago
            // and 7300 as 2 hours ago. A negative diff, from a time ahead of the clock, lands in
            // the seconds branch.
            if (diff < 60) {
                timeTxt = diff + "秒钟前";
            } else if (diff < 3600) {
                timeTxt = diff / 60 + "分钟前";
            } else {
                timeTxt = diff / 3600 + "小时前";
            }
            timeView.setText(timeTxt);

            Random random = new Random();

            ConstraintLayout.LayoutParams layoutParams
                    = (ConstraintLayout.LayoutParams) bodyView.getLayoutParams();
            // nextInt(101) yields 0 to 100, so the bias runs from 0.0 to 1.0 in steps of 0.01. A
            // new Random is made on each bind, so the same item can move every time it is rebound.
            layoutParams.verticalBias = random.nextInt(101) / 100f;
            bodyView.setLayoutParams(layoutParams);

            // Adds 0 to 19 dp on top of three quarters of the screen width.
            int extraHeight = random.nextInt(20);
            // On a screen 1080 px wide this is 810 px, plus the random dp extra converted to
            // pixels.
            int itemHeight = (ScreenUtil.getScreenWidth(itemView.getContext()) * 3 / 4) + DisplayUtils.dp2px(extraHeight);
            ActivityBarHelper.setViewSize(itemView, itemHeight);
            // Only the first item gets a margin of the screen width. Others are set back to 0
            // because recycled holders keep the last margin they had.
            if (position == 0) {
                ActivityBarHelper.setViewMargin(itemView, ScreenUtil.getScreenWidth(itemView.getContext()));
            } else {
                ActivityBarHelper.setViewMargin(itemView,  0);
            }
        }

    }
}
