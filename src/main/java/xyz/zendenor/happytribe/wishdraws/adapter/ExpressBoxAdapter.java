package xyz.zendenor.happytribe.wishdraws.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.ImageLoader;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMStrokeTextView;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.wishdraws.model.RewardPreviewVo;

/**
 * 极速宝箱的奖励列表adapter
 */
public class ExpressBoxAdapter extends BaseRecyclerAdapter<RewardPreviewVo> {

    //生成ViewHolder
    @Override
    public BaseRecyclerViewHolder<RewardPreviewVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new ExpressBoxHolder(parent);
    }

    /**
     * Left empty; every view of the row is filled by the holder's c.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<RewardPreviewVo> holder, RewardPreviewVo rewardPreviewVo, int position) {}

    /**
     * One row per RewardPreviewVo, inflated from item_express_box, showing its icon, name and
     * probability text.
     */
    public static final class ExpressBoxHolder extends BaseRecyclerViewHolder<RewardPreviewVo> {

        private ImageView imageView;
        private XMStrokeTextView nameText;
        private TextView probabilityText;

        public ExpressBoxHolder(ViewGroup parent) {
            super(parent, R.layout.item_express_box);
        }

        @Override
        public void findViews() {
            // c reads these three fields, so they stay null until this lookup has run.
            imageView = findView(R.id.iv_icon);
            nameText = findView(R.id.tv_name);
            probabilityText = findView(R.id.tv_probability);
        }

        @Override
        public void bindData(RewardPreviewVo rewardPreviewVo, int position) {
            ImageLoader.load(imageView.getContext(), rewardPreviewVo.getImage(), imageView);
            nameText.setText(rewardPreviewVo.getName());
            probabilityText.setText(rewardPreviewVo.getProbability());
        }
    }
}
