/*
 * Feeds ResourceSiteListVo entries to a youth Banner, using the library's recycler holder type for
 * each page. onCreateHolder inflates item_banner_image, and onBindView hands each page to the
 * holder's bindData, which loads the entry's picture into the page's root view.
 */
package xyz.zendenor.happytribe.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.adapter.BannerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.ResourceSiteListVo;

public class ResourceSiteBannerAdapter extends BannerAdapter<ResourceSiteListVo, ResourceSiteBannerAdapter.ViewHolder> {

    public ResourceSiteBannerAdapter() {
        // Passing null starts the adapter with no data list.
        super(null);
    }

    @Override
    public void onBindView(ViewHolder holder, ResourceSiteListVo data, int position, int size) {
        // position and size are not used; each page's image depends only on its data.
        holder.bindData(data, position);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_banner_image);
    }

    public static class ViewHolder extends BaseRecyclerViewHolder<ResourceSiteListVo> {

        public Context context;

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);

            // The context is captured once from the parent so bindData can load images without
            // looking it up again.
            context = parent.getContext();

        }

        @Override
        public void findViews() {
        }

        @Override
        public void bindData(ResourceSiteListVo item, int position) {
            // The cast requires the root of item_banner_image to be an ImageView itself, which is
            // why findViews looks nothing up.
            ImageView imageView = (ImageView) itemView;
            ImageLoader.loadImageNoPlaceholder(context, item.getPic(), imageView);
        }

    }

}
