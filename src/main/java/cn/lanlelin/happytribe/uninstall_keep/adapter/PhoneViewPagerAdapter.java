/*
 * Shows a list of drawable resource ids as image pages: each holder inflates item_phone_view_pager
 * and puts its id into the iv_phone ImageView.
 */
package cn.lanlelin.happytribe.uninstall_keep.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import xyz.zendenor.happytribe.R;

public class PhoneViewPagerAdapter extends BaseRecyclerAdapter<Integer> {

    @Override
    public BaseRecyclerViewHolder<Integer> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new PhoneViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<Integer> holder, Integer integer, int position) {

    }

    public static class PhoneViewHolder extends BaseRecyclerViewHolder<Integer> {

        private ImageView imageView;

        public PhoneViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_phone_view_pager);
        }

        @Override
        public void findViews() {
            // bindData reads imageView, so this lookup has to run before any bind.
            imageView = (ImageView) findView(R.id.iv_phone);
        }

        @Override
        public void bindData(Integer integer, int position) {
            // The item is used directly as a resource id, so every entry in the list must be a
            // valid drawable.
            imageView.setImageResource(integer);
        }
    }
}
