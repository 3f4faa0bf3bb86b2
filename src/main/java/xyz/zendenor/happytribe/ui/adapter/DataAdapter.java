/*
 * Simple list whose rows show only their position. Tapping a row's text passes its position and
 * item to the public listener field.
 */
package xyz.zendenor.happytribe.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.base.RecyclerViewAdapter;
import cn.lanlelin.quicklibrary.ui.viewholder.BaseRecyclerViewHolder;

import java.util.List;

import xyz.zendenor.happytribe.R;

public class DataAdapter extends RecyclerViewAdapter {

    public OnItemClickListener listener;

    public DataAdapter(List dataList) {
        super(dataList);
        // Empty handling is switched on and load-more switched off for this list.
        emptyEnabled = true;
        loadMoreEnabled = false;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_data, viewGroup, false);
        return new DataViewHolder(view);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder receives its position and item before bind runs.
        BaseRecyclerViewHolder dataViewHolder = (BaseRecyclerViewHolder) holder;
        dataViewHolder.position = position;
        dataViewHolder.data = dataList.get(position);
        dataViewHolder.bind();
    }

    @Override
    public int getDataViewType(int position) {
        return 0;
    }

    public class DataViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView textView;

        public DataViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_name);
            textView.setOnClickListener(this);
        }

        @Override
        public void bind() {
            // Only the position is shown, so the fourth row reads Item position: 3; the item
            // itself is not displayed.
            textView.setText("Item position: " + position);
        }

        @Override
        public void onClick(View v) {
            // Ignores clicks from any view other than tv_name, the only one this holder listens
            // to.
            if (v.getId() != R.id.tv_name) {
                return;
            }
            if (listener != null) {
                // With no listener the click is dropped. There is no setter, so callers assign the
                // field directly.
                listener.onItemClick(position, data);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Object obj);
    }

}
