package com.zhang.library.adapter.viewholder.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.zhang.library.adapter.BaseRecyclerAdapter;

/**
 * A list row: it finds its views once, when it is made, and shows one item at each bind.
 */
public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    private BaseRecyclerAdapter<T> adapter;

    /** Inflates the layout as the row's view, not yet attached to the parent. */
    public BaseRecyclerViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        findViews();
    }

    /** Looks up the row's views; runs from the constructor. */
    public abstract void findViews();

    /** Shows the item, which is null for a position past the data. */
    public abstract void bindData(T item, int position);

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(@IdRes int id) {
        return (V) itemView.findViewById(id);
    }

    /** The adapter that made this holder, or null when none did. */
    public BaseRecyclerAdapter<T> getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseRecyclerAdapter<T> adapter) {
        this.adapter = adapter;
    }
}
