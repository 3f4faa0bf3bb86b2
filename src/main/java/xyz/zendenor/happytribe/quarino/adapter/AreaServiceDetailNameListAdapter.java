/*
 * Shows a list of plain strings, each a detailed server name, with each row's selected state read
 * from the adapter's select manager. The constructor sets the select mode before any row is bound.
 * Each holder looks its string up in that manager and marks its text view selected or not.
 */
package xyz.zendenor.happytribe.quarino.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import xyz.zendenor.happytribe.R;

/**
 * 功能: 具体分区，列表适配器
 */
public class AreaServiceDetailNameListAdapter extends BaseRecyclerAdapter<String> {

    public AreaServiceDetailNameListAdapter() {
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE);
    }

    @Override
    public BaseRecyclerViewHolder<String> onCreateItemHolder(ViewGroup viewGroup, int position) {
        return new AreaServiceDetailViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<String> holder, String item, int position) {

    }

    public static class AreaServiceDetailViewHolder extends BaseRecyclerViewHolder<String> {

        public TextView nameText;

        public AreaServiceDetailViewHolder(ViewGroup parent) {
            // findViews must run before bindData, because nameText is first assigned there and
            // bindData reads it.
            super(parent, R.layout.item_area_service_detail_list);
        }

        @Override
        public void findViews() {
            nameText = (TextView) findView(R.id.tv_area_detail_name);
        }

        @Override
        public void bindData(String areaDetailName, int position) {
            nameText.setText(areaDetailName);
            boolean select = getAdapter().getSelectManager().isSelected(areaDetailName);
            nameText.setSelected(select);
        }
    }

}
