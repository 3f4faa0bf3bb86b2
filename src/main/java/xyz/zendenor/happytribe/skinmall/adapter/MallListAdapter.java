/*
 * Renders mall goods as rows with picture, name, price, tag label, out-of-stock marker and a
 * favourite button. Each holder binds one MallInfoVo: the picture loads with a default image as
 * both placeholder and error image, the label and out-of-stock marker are driven by the item's tag
 * name and exchange limit, and the favourite button's text and selected state follow isFavorite.
 * Clicks on the operation icon and the collect button are both forwarded with the item and its
 * index to the adapter's callback holder, so the receiver tells them apart by the clicked view.
 */
package xyz.zendenor.happytribe.skinmall.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMAutoSizeTextView;

import lib.quick.core.util.bar.ActivityBarHelper;

import com.bumptech.glide.request.RequestOptions;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.skinmall.model.MallInfoVo;

public class MallListAdapter extends BaseRecyclerAdapter<MallInfoVo> {

    @Override
    public BaseRecyclerViewHolder<MallInfoVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new MallListViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<MallInfoVo> holder, MallInfoVo data, int i) {
    }

    public static final class MallListViewHolder extends BaseRecyclerViewHolder<MallInfoVo> {

        public ImageView imageView;
        public TextView nameView;
        public TextView labelView;
        public TextView outOfStockView;
        public ImageView operationView;
        public XMAutoSizeTextView priceView;
        public TextView collectView;

        public MallListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_mall_list);
        }

        @Override
        public void findViews() {
            this.imageView = (ImageView) findView(R.id.iv_image);
            this.nameView = (TextView) findView(R.id.tv_name);
            this.labelView = (TextView) findView(R.id.tv_label);
            this.outOfStockView = (TextView) findView(R.id.tv_out_of_stock);
            this.operationView = (ImageView) findView(R.id.iv_operation);
            this.priceView = (XMAutoSizeTextView) findView(R.id.tv_price);
            this.collectView = (TextView) findView(R.id.tv_collect);
        }

        @Override
        public void bindData(MallInfoVo data, int index) {
            // TextUtils.isEmpty treats null as empty, so a missing picture skips the loader and
            // shows the default image directly.
            if (!TextUtils.isEmpty(data.getPicture())) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.home_moren_tupian)
                        .error(R.mipmap.home_moren_tupian);
                ImageLoader.loadImageWithOptions(data.getPicture(), this.imageView, options);
            } else {
                this.imageView.setImageResource(R.mipmap.home_moren_tupian);
            }
            this.nameView.setText(data.getName());
            // The price view shows the item's magic value as a plain number, with no unit or
            // formatting.
            this.priceView.setText(String.valueOf(data.getMagic()));

            // The label's text and visibility both come from the tag name through setTextOrHide.
            ActivityBarHelper.setTextOrHide(this.labelView, data.getTagName());
            ActivityBarHelper.setVisible(this.outOfStockView, data.isExchangeLimited());
            // Both the operation button and the collect button report to the adapter's item click listener
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view is passed along so the receiver can tell the operation icon
                    // from the collect button; data and index are captured per bind, so a recycled
                    // holder reports its current item.
                    getAdapter().getCallbackHolder().dispatchClick(v, data, index);
                }
            };
            this.operationView.setOnClickListener(listener);
            this.collectView.setOnClickListener(listener);

            // Selected state and text change together, so after the favourite flag flips the row
            // must be rebound for the button to update.
            this.collectView.setSelected(data.isFavorite());
            if (data.isFavorite()) {
                this.collectView.setText("已收藏");
            } else {
                this.collectView.setText("收藏");
            }
        }
    }
}
