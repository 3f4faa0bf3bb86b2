/*
 * Lists RewardItemModel entries in rows from item_reward_dialog, each with an icon, an amount and
 * a prize name. The icon comes either from a bundled resource id on the model or from a remote
 * image URL loaded through ImageLoader.
 */
package xyz.zendenor.happytribe.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.RewardItemModel;

public class RewardDetailAdapter extends BaseRecyclerAdapter<RewardItemModel> {

    @Override
    public BaseRecyclerViewHolder<RewardItemModel> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new RewardDetailViewHolder(parent, R.layout.item_reward_dialog);
    }

    /**
     * Does nothing here; row contents are set in the holder's bindData.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<RewardItemModel> holder, RewardItemModel item, int position) {

    }

    public static class RewardDetailViewHolder extends BaseRecyclerViewHolder<RewardItemModel> {

        public ImageView iconView;

        public TextView countView;

        public TextView nameView;

        public RewardDetailViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void findViews() {

            iconView = (ImageView) findView(R.id.iv_icon);

            countView = (TextView) findView(R.id.tv_count);

            nameView = (TextView) findView(R.id.tv_name);

        }

        @Override
        public void bindData(RewardItemModel item, int position) {

            // A local resource takes precedence over the remote image
            if (item.resId != null) {
                // resId is a boxed value, so null means there is no local image. When it is set,
                // it is unboxed and shown directly with no network load.
                iconView.setImageResource(item.resId);
            } else {
                ImageLoader.loadImageNoPlaceholder(itemView.getContext(), item.getPrizeImg(), iconView);
            }

            // The amount and prize name are shown as the model supplies them, with no formatting
            // here.
            countView.setText(item.getAmount());

            nameView.setText(item.getPrizeName());

        }

    }

}
