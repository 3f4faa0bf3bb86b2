/*
 * Shows a list of image URLs, one per row, each loaded into an image view that sizes its own
 * height, with no placeholder while loading. The adapter only creates holders; each holder finds
 * its view once and loads the URL it is given on bind.
 */
package xyz.zendenor.happytribe.skinmall.adapter;

import android.view.ViewGroup;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMAutoHeightImageView;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;

public class MallDetailImageAdapter extends BaseRecyclerAdapter<String> {

    @Override
    public BaseRecyclerViewHolder<String> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new MallDetailImageViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<String> holder, String data, int i) {
    }

    public static final class MallDetailImageViewHolder extends BaseRecyclerViewHolder<String> {

        public XMAutoHeightImageView imageView;

        public MallDetailImageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_mall_detail_image);
        }

        @Override
        public void findViews() {
            // The iv_image view in item_mall_detail_image must be an XMAutoHeightImageView, or
            // this cast fails.
            this.imageView = (XMAutoHeightImageView) findView(R.id.iv_image);
        }

        @Override
        public void bindData(String data, int index) {
            ImageLoader.loadImageNoPlaceholder(this.imageView.getContext(), data, this.imageView);
        }
    }
}
