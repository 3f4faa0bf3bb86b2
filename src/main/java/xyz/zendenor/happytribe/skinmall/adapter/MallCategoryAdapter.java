/*
 * Binds category items to rows that show each category's image and draw a border only around the
 * selected row. The constructor puts the adapter's selection manager into single-selection mode,
 * and each holder asks the adapter at bind time whether its index is selected, so the border
 * follows the adapter's shared selection state rather than any field of the item.
 */
package xyz.zendenor.happytribe.skinmall.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import lib.quick.core.util.bar.ActivityBarHelper;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.skinmall.model.MallCategoryVo;

public class MallCategoryAdapter extends BaseRecyclerAdapter<MallCategoryVo> {

    public MallCategoryAdapter() {
        // Set in the constructor so the mode is in force before any row is bound and isSelectedAt
        // is queried.
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE);
    }

    @Override
    public BaseRecyclerViewHolder<MallCategoryVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new MallCategoryViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<MallCategoryVo> holder, MallCategoryVo data, int i) {
    }

    public static final class MallCategoryViewHolder extends BaseRecyclerViewHolder<MallCategoryVo> {

        public ImageView borderView;
        public ImageView imageView;

        public MallCategoryViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_mall_category);
        }

        @Override
        public void findViews() {
            // The item_mall_category layout must provide both ids as ImageViews, or these casts
            // fail.
            this.borderView = (ImageView) findView(R.id.iv_border);
            this.imageView = (ImageView) findView(R.id.iv_image);
        }

        @Override
        public void bindData(MallCategoryVo data, int index) {
            ImageLoader.loadImageNoPlaceholder(this.imageView.getContext(), data.getImage(), this.imageView);
            // Selection is read from the adapter, not the item, so a row's border only changes
            // when that row is bound again.
            boolean selected = getAdapter().getSelectManager().isSelectedAt(index);
            ActivityBarHelper.setVisible(borderView, selected);
        }
    }
}
