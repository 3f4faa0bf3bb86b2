/*
 * Lists game district records by name, with each row's selected state read from the adapter's
 * select manager. The constructor sets the manager's mode before any row is bound. Each holder
 * finds its single text view once. On each bind it shows the district name and marks the view
 * selected when the manager reports that record as selected.
 */
package xyz.zendenor.happytribe.quarino.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.quarino.bean.GameDistrictVo;

/**
 * 功能: 区服列表适配器
 */
public class GameAreaServiceListAdapter extends BaseRecyclerAdapter<GameDistrictVo> {

    public GameAreaServiceListAdapter() {
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE);
    }

    @Override
    public BaseRecyclerViewHolder<GameDistrictVo> onCreateItemHolder(ViewGroup viewGroup, int position) {
        return new GameAreaServiceViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<GameDistrictVo> holder, GameDistrictVo item, int position) {

    }

    public static class GameAreaServiceViewHolder extends BaseRecyclerViewHolder<GameDistrictVo> {

        public TextView areaNameText;

        public GameAreaServiceViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_area_service_list);
        }

        @Override
        public void findViews() {
            areaNameText = (TextView) findView(R.id.tv_area_list_item);
        }

        @Override
        public void bindData(final GameDistrictVo areaServieVo, final int position) {
            // Selection is queried with the record itself, unlike GameTypeAdapter, which queries
            // by position.
            boolean select = getAdapter().getSelectManager().isSelected(areaServieVo);
            areaNameText.setText(areaServieVo.getDistrictName());
            areaNameText.setSelected(select);
        }
    }

}
