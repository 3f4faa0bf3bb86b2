package cn.lanlelin.quicklibrary.ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a {@code RecyclerViewAdapter}: the adapter sets {@link #position} and {@link #data}, then
 * calls {@link #bind()}.
 */
public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public int position;

    public Object data;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind();

    public View findView(int id) {
        return itemView.findViewById(id);
    }
}
