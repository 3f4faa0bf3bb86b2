package com.zhang.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zhang.library.adapter.callback.DataSource;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.adapter.viewholder.HeaderViewHolder;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import java.util.List;

import f.p.a.adapter.manager.DataList;
import f.p.a.adapter.manager.ItemListenerDispatcher;
import f.p.a.adapter.manager.SelectionManagerImpl;

/**
 * List adapter whose rows are {@link BaseRecyclerViewHolder}s. It holds the items (a
 * {@link DataList}), their selection (a {@link SelectionManagerImpl}) and the item-click listeners
 * (an {@link ItemListenerDispatcher}); a change of the items refreshes the list by itself, and a
 * tap on a row reaches the item-click listeners.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder<T>> {

    /** View type of the header row; the subclasses use small positive types. */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final DataList<T> dataSource = new DataList<>();

    private final ItemListenerDispatcher<T> callbackHolder = new ItemListenerDispatcher<>();

    private final SelectionManagerImpl<T> selectManager;

    private BaseRecyclerViewHolder<T> header;

    private Context context;

    public BaseRecyclerAdapter() {
        // The select manager observes the items first, so a row is rebound with its new state.
        selectManager = new SelectionManagerImpl<>(this);
        dataSource.addObserver(new DataSource.DataObserver<T>() {
            @Override
            public void onDataChanged(List<T> items) {
                notifyDataSetChanged();
            }

            @Override
            public void onDataRemoved(int position, T t) {
                int adapterPosition = position + getHeaderCount();
                notifyItemRemoved(adapterPosition);
                // The rows after it move up one and are bound again with their new positions.
                notifyItemRangeChanged(adapterPosition, getItemCount() - adapterPosition);
            }
        });
    }

    /** Makes the row holder for a view type. */
    public abstract BaseRecyclerViewHolder<T> onCreateItemHolder(ViewGroup parent, int viewType);

    /** Called after the holder has bound the item; item is null for a position past the data. */
    public abstract void onBindViewHolder(BaseRecyclerViewHolder<T> holder, T item, int position);

    public DataSource<T> getDataSource() {
        return dataSource;
    }

    public SelectManager<T> getSelectManager() {
        return selectManager;
    }

    public ItemListenerDispatcher<T> getCallbackHolder() {
        return callbackHolder;
    }

    /** Shows the header as the first row, before the items. */
    @SuppressWarnings("unchecked")
    public void addHeader(HeaderViewHolder<?> header) {
        this.header = (BaseRecyclerViewHolder<T>) (BaseRecyclerViewHolder<?>) header;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        return dataSource.size() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        if (viewType == TYPE_HEADER && header != null) {
            return header;
        }
        BaseRecyclerViewHolder<T> holder = onCreateItemHolder(parent, viewType);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder<T> holder, int position) {
        if (holder == header) {
            // The header's owner binds it.
            return;
        }
        final int index = position - getHeaderCount();
        final T item = dataSource.getItemAt(index);
        holder.bindData(item, index);
        onBindViewHolder(holder, item, index);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbackHolder.dispatchClick(v, item, index);
            }
        });
    }

    private int getHeaderCount() {
        return header == null ? 0 : 1;
    }
}
