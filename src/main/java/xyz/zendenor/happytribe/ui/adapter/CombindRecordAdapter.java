/*
 * Lists compound records. Each row has a picture, a name, and either a submit button or a
 * description, depending on whether the record is written. The holder keeps the last bound record,
 * so a submit click hands that record and its position to the listener set through setListener.
 * With no listener the click is ignored.
 */
package xyz.zendenor.happytribe.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanlelin.quicklibrary.custom.base.RecyclerViewAdapter;
import cn.lanlelin.quicklibrary.ui.viewholder.BaseRecyclerViewHolder;

import app.helper.ImageLoader;

import lib.quick.core.util.bar.ActivityBarHelper;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.GoodsCompoundRecordListVo;

public class CombindRecordAdapter extends RecyclerViewAdapter {
    public OnItemSubmitListener listener;

    public void setListener(OnItemSubmitListener listener) {
        this.listener = listener;
    }

    public CombindRecordAdapter(List dataList) {
        super(dataList);
        // Only the empty flag is changed here; the other base settings keep their defaults.
        emptyEnabled = true;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_combind_record, viewGroup, false);
        return new DataViewHolder(view);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position and data are set before bind; bind reads data and the click handler reads
        // position.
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
        public ImageView iconView;
        public TextView nameView;
        public TextView descView;
        public TextView submitView;
        /**
         * Set on each bind and read by onClick, so a click reports the record this reused holder
         * currently shows.
         */
        public GoodsCompoundRecordListVo record;

        public DataViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.item_view);
            iconView = itemView.findViewById(R.id.iv_content);
            nameView = itemView.findViewById(R.id.tv_name);
            itemView.findViewById(R.id.tv_state);
            descView = itemView.findViewById(R.id.tv_desc);
            submitView = itemView.findViewById(R.id.tv_submit);
            // Only the submit button is wired; clicks elsewhere in the row reach no handler here.
            submitView.setOnClickListener(this);
        }

        @Override
        public void bind() {
            record = (GoodsCompoundRecordListVo) data;

            ImageLoader.loadImageNoPlaceholder(CombindRecordAdapter.this.context, record.picture, iconView);
            nameView.setText(record.name);

            //根据状态显示控件
            if (record.isHaveWrite()) {
                submitView.setVisibility(View.INVISIBLE);
                descView.setVisibility(View.VISIBLE);
            } else {
                submitView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.INVISIBLE);
            }

            //普通合成样式不一样
            ActivityBarHelper.setHighlighted(submitView, record.isNormalType());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only tv_submit is handled; any other id falls through.
                case R.id.tv_submit:
                    if (listener != null) {
                        listener.onSubmit(position, record);
                    }
                    break;
            }
        }
    }


    /**
     * Callback for the submit button, receiving the row position and its record.
     */
    public interface OnItemSubmitListener {
        void onSubmit(int position, GoodsCompoundRecordListVo record);
    }
}
