/*
 * Recycler adapter that turns CustomVo items into list rows through one holder type.
 * onCreateItemHolder builds a CustomizedItemHolder per row, and its constructor inflates the row
 * layout. findViews then looks up the image and the three text views, and bindData fills them from
 * the item and keeps the item and its position on the holder.
 */
package xyz.zendenor.happytribe.customized.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.customized.model.CustomVo;

public class CustomizedItemAdapter extends BaseRecyclerAdapter<CustomVo> {

    @Override
    public BaseRecyclerViewHolder<CustomVo> onCreateItemHolder(ViewGroup parent, int i) {
        // The view type argument is ignored, so every row uses the same holder and layout.
        return new CustomizedItemHolder(parent);
    }

    /**
     * Empty on purpose in this class; all field binding is done in CustomizedItemHolder.bindData.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<CustomVo> viewHolder, CustomVo item, int position) {

    }

    /**
     * 定制列表项ViewHolder
     */
    public static final class CustomizedItemHolder extends BaseRecyclerViewHolder<CustomVo> {

        /**
         * 列表项数据
         */
        public CustomVo item;

        /**
         * 列表项位置
         */
        public int position;

        public CustomizedItemHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_customized_item);
        }

        public TextView priceView, titleView, labelView;
        public ImageView imageView;

        @Override
        public void findViews() {

            // These fields stay null until findViews runs, and bindData dereferences them without
            // checks.
            imageView = findView(R.id.iv_content);
            titleView = findView(R.id.tv_title);
            labelView = findView(R.id.tv_label);
            priceView = findView(R.id.tv_price);

        }

        @Override
        public void bindData(CustomVo item, int position) {
            //保存列表项数据
            this.item = item;
            //列表项位置
            this.position = position;
            //加载列表项图片
            ImageLoader.loadImageNoPlaceholder(imageView.getContext(), item.picture, imageView);

            // The code decides the pairing, not the field names: titleView shows goodsTag and
            // priceView shows goodsContent. The item's id and url are not read here.
            titleView.setText(item.goodsTag);
            priceView.setText(item.goodsContent);
            labelView.setText(item.label);

        }
    }
}
