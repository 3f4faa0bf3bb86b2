/*
 * Lists DebrisCollectionDto items in a recycler where at most one row can be marked selected. The
 * adapter switches its selection manager to single mode and creates one holder per row from
 * item_collect_activity. All binding happens in the holder: it reads the title and small image URL
 * from the item, asks the adapter's selection manager whether its position is selected, and shows
 * that as the selected state of the frame image.
 */
package xyz.zendenor.happytribe.collectcards.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMAutoHeightImageView;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.collectcards.model.DebrisCollectionDto;

public class CollectActivityAdapter extends BaseRecyclerAdapter<DebrisCollectionDto> {

    public CollectActivityAdapter() {
        // Set in the constructor so the mode is in force before any row binds and reads
        // isSelectedAt.
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE);
    }

    @Override
    public BaseRecyclerViewHolder<DebrisCollectionDto> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new CollectActivityViewHolder(parent);
    }

    /**
     * Left empty because the holder's bindData() already binds the title, image and selected state.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<DebrisCollectionDto> holder, DebrisCollectionDto itemModel, int position) {
       //do nothing
    }

    public static final class CollectActivityViewHolder extends BaseRecyclerViewHolder<DebrisCollectionDto> {

        public XMAutoHeightImageView boxImage;
        public ImageView image;
        public TextView nameView;


        public CollectActivityViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_collect_activity);
        }

        @Override
        public void findViews() {
            boxImage = findView(R.id.iv_box);
            image = findView(R.id.iv_image);
            nameView = findView(R.id.tv_name);
        }

        @Override
        public void bindData(DebrisCollectionDto data, int position) {
            nameView.setText(data.getTitle());
            ImageLoader.loadImageNoPlaceholder(image.getContext(), data.getSmallImgUrl(), image);
            // The frame's selected state is set only here, so it changes on screen when the row is
            // bound again.
            boolean isSelect = getAdapter().getSelectManager().isSelectedAt(position);
            boxImage.setSelected(isSelect);
        }


    }


}
