/*
 * Lists RewardShowVo entries as text-only rows from item_wish_draw_probability, each giving a
 * reward's name, rarity and probability. The holder inflates its own layout, looks up its three
 * TextViews in findViews and copies the three model values into them in bindData.
 */
package xyz.zendenor.happytribe.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.RewardShowVo;

public class ZendeVexProbabilityAdapter extends BaseRecyclerAdapter<RewardShowVo> {

    @Override
    public BaseRecyclerViewHolder<RewardShowVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new ZendeVexProbabilityViewHolder(parent);
    }

    /**
     * Does nothing here; row contents are set in the holder's bindData.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<RewardShowVo> holder, RewardShowVo item, int position) {

    }

    public static final class ZendeVexProbabilityViewHolder extends BaseRecyclerViewHolder<RewardShowVo> {

        public TextView nameView;

        public TextView rarityView;

        public TextView probabilityView;

        public ZendeVexProbabilityViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_wish_draw_probability);
        }

        @Override
        public void findViews() {

            nameView = (TextView) findView(R.id.tv_name);

            rarityView = (TextView) findView(R.id.tv_rarity);

            probabilityView = (TextView) findView(R.id.tv_probability);

        }

        @Override
        public void bindData(RewardShowVo item, int position) {

            // item is dereferenced without a null check, so every entry must be non-null.
            nameView.setText(item.getName());

            // No formatting is applied here, so rarity and probability appear exactly as the model
            // provides them.
            rarityView.setText(item.getRare());

            probabilityView.setText(item.getProbability());

        }

    }

}
