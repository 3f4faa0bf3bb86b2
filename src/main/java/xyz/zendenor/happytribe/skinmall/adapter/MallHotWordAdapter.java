/*
 * Lists hot search words as plain text rows, each holder setting its text view to the item's hot
 * word on bind. The adapter itself only creates holders from the item_search_hot_key layout and
 * leaves binding to them.
 */
package xyz.zendenor.happytribe.skinmall.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.skinmall.model.MallHotWordVo;

public class MallHotWordAdapter extends BaseRecyclerAdapter<MallHotWordVo> {

    @Override
    public BaseRecyclerViewHolder<MallHotWordVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new MallHotWordViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<MallHotWordVo> holder, MallHotWordVo data, int i) {
    }

    public static final class MallHotWordViewHolder extends BaseRecyclerViewHolder<MallHotWordVo> {

        public TextView textView;

        public MallHotWordViewHolder(ViewGroup parent) {
            // The item_search_hot_key layout must contain a TextView with id tv_text for
            // findViews.
            super(parent, R.layout.item_search_hot_key);
        }

        @Override
        public void findViews() {
            this.textView = (TextView) findView(R.id.tv_text);
        }


        @Override
        public void bindData(MallHotWordVo data, int index) {
            this.textView.setText(data.getHotWord());
        }
    }
}
