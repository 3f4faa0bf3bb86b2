/*
 * Lays out selectable reward previews in alternating left and right slots. The constructor puts
 * the adapter's select manager in single mode. Each RewardViewHolder then uses the row's position
 * parity to choose the base image and the box's horizontal bias, loads the preview image and name,
 * and marks the box selected when the select manager reports that model as selected.
 */
package xyz.zendenor.happytribe.dungeon.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMAutoHeightImageView;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.dungeon.model.ChooseAwardPreviewVo;

/**
 * 地牢矿场奖励选择适配器
 */
public class DungeonChooseRewardAdapter extends BaseRecyclerAdapter<ChooseAwardPreviewVo> {





    public DungeonChooseRewardAdapter() {
        // In single mode the select manager holds at most one selected model, which bindData reads
        // to set the box's selected state.
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE);
    }

    @Override
    public BaseRecyclerViewHolder<ChooseAwardPreviewVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new RewardViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<ChooseAwardPreviewVo> holder, ChooseAwardPreviewVo model, int position) {

    }




    public static final class RewardViewHolder extends BaseRecyclerViewHolder<ChooseAwardPreviewVo> {

        public XMAutoHeightImageView baseImage;
        public XMAutoHeightImageView boxImage;

        public ImageView image;
        public TextView nameText;



        public RewardViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_dungeon_choose_reward);
        }

        @Override
        public void findViews() {
            baseImage = (XMAutoHeightImageView) findView(R.id.iv_base);
            boxImage = (XMAutoHeightImageView) findView(R.id.iv_box);
            image = (ImageView) findView(R.id.iv_image);
            nameText = (TextView) findView(R.id.tv_name);
        }

        @Override
        public void bindData(final ChooseAwardPreviewVo model, int position) {
            // Even positions use the left layout and odd ones the right; for example, position 3
            // gives 3 % 2 = 1, so isLeft is false.
            boolean isLeft = position % 2 == 0;

            baseImage.setImageResource(isLeft ? R.mipmap.tk_jiangpinxuanze_jiazizuo : R.mipmap.tk_jiangpinxuanze_jiaziyou);

            nameText.setText(model.getName());

            ImageLoader.loadImageNoPlaceholder(image.getContext(), model.getImage(), image);

            boolean selected = getAdapter().getSelectManager().isSelected(model);
            boxImage.setSelected(selected);

            // The cast requires boxImage to sit directly in a ConstraintLayout, or a
            // ClassCastException is thrown.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) boxImage.getLayoutParams();
            // A bias of 0.7 pushes the box toward the right of its constraints for left rows, and
            // 0.3 pushes it toward the left for right rows; setLayoutParams is what applies the
            // change.
            layoutParams.horizontalBias = isLeft ? 0.7f : 0.3f;
            boxImage.setLayoutParams(layoutParams);
        }


    }


}
