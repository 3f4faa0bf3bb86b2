/*
 * Binds comment rows. Each holder shows the author's avatar, name, date and text, plus up to three
 * attached images in fixed slots. bindDataViewHolder stores the row's position and item on the
 * holder before calling bind, which casts the item to CommentVo.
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

import java.util.ArrayList;
import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.CommentVo;

public class ActivityCommentsAdapter extends RecyclerViewAdapter {

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_activity_comments, viewGroup, false);
        return new DataViewHolder(view);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position and data go on the holder first because bind reads data from it.
        BaseRecyclerViewHolder dataViewHolder = (BaseRecyclerViewHolder) holder;
        dataViewHolder.position = position;
        dataViewHolder.data = dataList.get(position);
        dataViewHolder.bind();
    }

    @Override
    public int getDataViewType(int position) {
        // There is a single row layout, so every position reports type 0.
        return 0;
    }

    /**
     * Holder for one comment row. Views are looked up once in the constructor and refilled on each
     * bind.
     */
    public class DataViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ImageView headImage;
        public TextView nameView;
        public TextView dateView;
        public TextView contentView;
        public ImageView commentImage1,commentImage2,commentImage3;

        /**
         * Slot order maps URL index to image view: the first URL goes to iv_comment, the second to
         * iv_comment2, and the third to iv_comment3.
         */
        public List<ImageView> list = new ArrayList<>();

        public DataViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_date);
            contentView = itemView.findViewById(R.id.tv_content);
            commentImage1 = itemView.findViewById(R.id.iv_comment);
            commentImage2 = itemView.findViewById(R.id.iv_comment2);
            commentImage3 = itemView.findViewById(R.id.iv_comment3);

            list.add(commentImage1);
            list.add(commentImage2);
            list.add(commentImage3);
        }

        @Override
        public void bind() {
            // The cast assumes every item in dataList is a CommentVo.
            CommentVo commentVo = (CommentVo) data;
            ImageLoader.loadAvatar(ActivityCommentsAdapter.this.context, commentVo.portraitUrl, headImage);
            nameView.setText(commentVo.name);
            dateView.setText(commentVo.dateTime);
            contentView.setText(commentVo.content);
            // Holders are reused, so all three slots are hidden before each bind.
            commentImage1.setVisibility(View.INVISIBLE);
            commentImage2.setVisibility(View.INVISIBLE);
            commentImage3.setVisibility(View.INVISIBLE);
            List<String> array = commentVo.conmentUrlArray;
            if(array!=null){
                // Requires at most three URLs, since i indexes the three-slot list. A null array
                // leaves all slots hidden.
                int i = 0;
                // With two URLs, slots one and two become visible with their images, and slot
                // three stays invisible from the reset above. INVISIBLE keeps that slot's layout
                // space.
                for (String url :
                        array) {
                    list.get(i).setVisibility(View.VISIBLE);
                    ImageLoader.loadImageNoPlaceholder(ActivityCommentsAdapter.this.context, url,list.get(i));
                    i++;
                }
            }

        }

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

}
