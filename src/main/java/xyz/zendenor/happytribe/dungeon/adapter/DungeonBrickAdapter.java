/*
 * Shows the dungeon mine bricks from GroundDrillDto items. Each BrickViewHolder inflates
 * item_dungeon_brick and binds one item: it picks the brick image from the adapter-wide brickType,
 * shows the event icon until the item has triggered, and, when the item needs it, floats the
 * reward amount upward once. brickType is state shared by every holder through getAdapter(), so
 * set it before rows are bound; setBrickType itself does not rebind existing rows.
 */
package xyz.zendenor.happytribe.dungeon.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.bar.ActivityBarHelper;

import f.p.a.anim.builder.TranslateAnimationBuilder;
import f.p.a.anim.listener.AnimationListenerAdapter;

import app.dungeon.state.DungeonResources;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.dungeon.model.GroundDrillDto;

/**
 * 地牢矿场适配器
 */
public class DungeonBrickAdapter extends BaseRecyclerAdapter<GroundDrillDto> {


    /**
     * Read by every holder on bind to choose the brick drawable; it stays 0 until setBrickType is
     * called.
     */
    public int brickType;


    @Override
    public BaseRecyclerViewHolder<GroundDrillDto> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new BrickViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<GroundDrillDto> holder, GroundDrillDto model, int position) {

    }


    public void setBrickType(int brickType) {
        this.brickType = brickType;
    }

    public int getBrickType() {
        return brickType;
    }



    public static final class BrickViewHolder extends BaseRecyclerViewHolder<GroundDrillDto> {

        public ImageView brickImage;
        public ImageView eventIcon;
        public TextView rewardText;


        public BrickViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_dungeon_brick);
        }


        @Override
        public void findViews() {
            brickImage = (ImageView) findView(R.id.iv_brick);
            eventIcon = (ImageView) findView(R.id.iv_event_icon);
            rewardText = (TextView) findView(R.id.tv_reward_num);
        }

        @Override
        public void bindData(final GroundDrillDto model, int position) {
            // The selected state follows isOpened, so the drawable set on the next line can show
            // opened and unopened bricks differently.
            brickImage.setSelected(model.isOpened());
            // The cast means this holder works only inside a DungeonBrickAdapter.
            brickImage.setImageResource(DungeonResources.brickSelector(((DungeonBrickAdapter) getAdapter()).getBrickType()));

            eventIcon.setImageResource(DungeonResources.itemIcon(model.getType()));

            ActivityBarHelper.setVisible(eventIcon, !model.hasTriggered());

            // When no reward is to be shown, binding stops here and the reward text is left as it
            // was.
            if (!model.needShowReward()) {
                return;
            }

            rewardText.setText(AppContext.getString(R.string.dungeon_brick_reward_num, model.getRewardNum()));


            // The text slides vertically from 0.5 to -0.5 over 1500 ms, with no horizontal
            // movement, in the units of the builder's type 1.
            TranslateAnimationBuilder builder = TranslateAnimationBuilder.ofType(1);
            builder.setFromXValue(0);
            builder.setToXValue(0);
            builder.setFromYValue(0.5f);
            builder.setToYValue(-0.5f);
            builder.setDuration(1500L);
            builder.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationStart(Animation animation) {
                    rewardText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rewardText.setVisibility(View.INVISIBLE);

                    // This clears the reward number on the bound model itself, which is the same
                    // object the adapter holds, so the amount is not kept after one showing.
                    model.setRewardNum(0);
                }
            });
            TranslateAnimation animation = builder.build();

            rewardText.startAnimation(animation);
        }


    }


}
