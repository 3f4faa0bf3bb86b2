/*
 * Lists replies to a feedback entry. Each row shows the audit time and a read or unread state, and
 * tapping the row hands its position and reply to the listener. Empty handling and load-more are
 * both turned off for this list.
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

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.FeedBackReplyListVo;

public class FeedbackDetailAdapter extends RecyclerViewAdapter {

    public OnReplyClickListener listener;

    public FeedbackDetailAdapter(List dataList) {
        super(dataList);
        emptyEnabled = false;
        loadMoreEnabled = false;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_feedback_detail, viewGroup, false);
        return new DataViewHolder(view);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position and data are set before bind; bind casts data and onClick reads position.
        BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;
        viewHolder.position = position;
        viewHolder.data = dataList.get(position);
        viewHolder.bind();
    }

    @Override
    public int getDataViewType(int position) {
        return 0;
    }

    public class DataViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        /**
         * The last bound reply, read by onClick so a click reports what this reused holder now
         * shows.
         */
        public FeedBackReplyListVo feedback;

        public ImageView iconView;
        public TextView timeView;
        public TextView statusView;

        public DataViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            timeView = itemView.findViewById(R.id.tv_time);
            statusView = itemView.findViewById(R.id.tv_status);

            // findView is the base holder's lookup, and the whole item_view is the click target.
            findView(R.id.item_view).setOnClickListener(this);
        }

        @Override
        public void bind() {
            feedback = (FeedBackReplyListVo) data;

            timeView.setText(feedback.auditTime);
            // Read state sets the selected look of both the icon and the status label, and it also
            // picks the status text below.
            iconView.setSelected(feedback.isRead());
            statusView.setSelected(feedback.isRead());

            if (feedback.isRead()) {
                statusView.setText("已读");
            } else {
                statusView.setText("查看回复");
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_view:
                    if (listener != null) {
                        // With no listener set, the tap does nothing.
                        listener.onReplyClick(position, feedback);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface OnReplyClickListener {
        void onReplyClick(int position, FeedBackReplyListVo feedback);
    }

    /**
     * Replaces any earlier listener; passing null turns row clicks off.
     */
    public void setListener(OnReplyClickListener listener) {
        this.listener = listener;
    }
}
