/*
 * Draws one indicator view per prize model, and the selected state of each indicator comes from
 * the adapter's select manager.
 */
package xyz.zendenor.happytribe.luckydraw.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.luckydraw.model.PrizeIndicatorModel;

/**
 * 奖品列表指示器适配器
 */

public class PrizeIndicatorAdapter extends BaseRecyclerAdapter<PrizeIndicatorModel> {

    public PrizeIndicatorAdapter() {
        // Set in the constructor so the mode is in place before any row is bound.
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE);
    }

    @Override
    public BaseRecyclerViewHolder<PrizeIndicatorModel> onCreateItemHolder(ViewGroup parent, int viewType) {

        return new PrizeIndicatorHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<PrizeIndicatorModel> holder, PrizeIndicatorModel itemData, int position) {

    }

    public static final class PrizeIndicatorHolder extends BaseRecyclerViewHolder<PrizeIndicatorModel> {

        /**
         * The single view whose selected state gives the indicator its look.
         */
        public View indicatorView;

        public PrizeIndicatorHolder(ViewGroup parent) {
            super(parent, R.layout.item_prize_indicator);
        }

        @Override
        public void findViews() {
            indicatorView = findView(R.id.view_indicator);
        }

        @Override
        public void bindData(PrizeIndicatorModel itemData, int position) {
            // Selection is read only at bind time, so after it changes the affected rows must be
            // rebound for their indicators to update.
            indicatorView.setSelected(getAdapter().getSelectManager().isSelectedAt(position));

        }
    }
}
