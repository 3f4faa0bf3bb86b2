/*
 * Renders each ResourceSiteListVo as a single image row from item_resource_site. The adapter only
 * creates holders; the holder finds its one ImageView in findViews and loads the entry's picture
 * into it in bindData.
 */
package xyz.zendenor.happytribe.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.ResourceSiteListVo;

public class ResourceSiteAdapter extends BaseRecyclerAdapter<ResourceSiteListVo> {

    @Override
    public BaseRecyclerViewHolder<ResourceSiteListVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new ResourceSiteViewHolder(parent, R.layout.item_resource_site);
    }

    /**
     * Does nothing here; row contents are set in the holder's bindData.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<ResourceSiteListVo> holder, ResourceSiteListVo item, int position) {

    }

    public static final class ResourceSiteViewHolder extends BaseRecyclerViewHolder<ResourceSiteListVo> {

        public ImageView imageView;

        public ResourceSiteViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void findViews() {

            imageView = (ImageView) findView(R.id.iv_image);

        }

        @Override
        public void bindData(ResourceSiteListVo item, int position) {

            // The picture URL is loaded with the row's own context and no placeholder. item is
            // dereferenced without a null check, so entries must be non-null.
            ImageLoader.loadImageNoPlaceholder(itemView.getContext(), item.getPic(), imageView);

        }

    }

}
