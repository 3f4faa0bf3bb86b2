package xyz.zendenor.happytribe.wishdraws.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import app.helper.ImageLoader;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.wishdraws.model.RewardPreviewVo;

/**
 * Image-only preview: each RewardPreviewVo is shown just as its picture, with no name or
 * probability.
 */
public class WishRewardPreviewAdapter extends BaseRecyclerAdapter<RewardPreviewVo> {

    //生成ViewHolder
    @Override
    public BaseRecyclerViewHolder<RewardPreviewVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new WishRewardPreviewHolder(parent);
    }

    /**
     * Left empty; the holder's c loads the image.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<RewardPreviewVo> holder, RewardPreviewVo rewardPreviewVo, int position) {}

    public static final class WishRewardPreviewHolder extends BaseRecyclerViewHolder<RewardPreviewVo> {

        private ImageView imageView;

        public WishRewardPreviewHolder(ViewGroup parent) {
            super(parent, R.layout.item_wish_reward_preview);
        }

        @Override
        public void findViews() {
            // c uses imageView, so it must be looked up here first.
            imageView = findView(R.id.iv_image);
        }

        @Override
        public void bindData(RewardPreviewVo rewardPreviewVo, int position) {
            ImageLoader.load(imageView.getContext(), rewardPreviewVo.getImage(), imageView);
        }
    }
}
