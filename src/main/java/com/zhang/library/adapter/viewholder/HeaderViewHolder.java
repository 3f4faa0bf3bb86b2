package com.zhang.library.adapter.viewholder;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * The first row of a list ({@code BaseRecyclerAdapter.addHeader}); its owner fills it through its
 * own methods, so the adapter's bind leaves it alone.
 */
public abstract class HeaderViewHolder<T> extends BaseRecyclerViewHolder<T> {

    public HeaderViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void bindData(T item, int position) {
    }
}
