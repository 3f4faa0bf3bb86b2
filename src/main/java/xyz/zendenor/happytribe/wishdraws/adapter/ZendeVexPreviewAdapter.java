package xyz.zendenor.happytribe.wishdraws.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.ImageLoader;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.wishdraws.model.RewardPreviewVo;

/**
 * Preview row showing each RewardPreviewVo's image and name; unlike ExpressBoxAdapter there is no
 * probability text.
 */
public class ZendeVexPreviewAdapter extends BaseRecyclerAdapter<RewardPreviewVo> {

    //生成ViewHolder
    @Override
    public BaseRecyclerViewHolder<RewardPreviewVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new ZendeVexPreviewHolder(parent);
    }

    /**
     * Left empty; the holder's c does all of the binding.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<RewardPreviewVo> holder, RewardPreviewVo rewardPreviewVo, int position) {}

    public static final class ZendeVexPreviewHolder extends BaseRecyclerViewHolder<RewardPreviewVo> {

        private ImageView imageView;
        private TextView nameText;

        public ZendeVexPreviewHolder(ViewGroup parent) {
            super(parent, R.layout.item_wish_draw_preview);
        }

        @Override
        public void findViews() {
            // c depends on these fields, which stay null until this runs.
            imageView = findView(R.id.iv_image);
            nameText = findView(R.id.tv_name);
        }

        @Override
        public void bindData(RewardPreviewVo rewardPreviewVo, int position) {
            ImageLoader.load(imageView.getContext(), rewardPreviewVo.getImage(), imageView);
            nameText.setText(rewardPreviewVo.getName());
        }
    }
}
