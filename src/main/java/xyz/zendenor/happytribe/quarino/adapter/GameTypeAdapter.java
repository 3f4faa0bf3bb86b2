/*
 * Lists game types as rows, each with a category name and a check icon, under the select mode set
 * in the constructor. Each holder shows GameTypeHolder.getGameName. It uses the manager's selected
 * state for the row's position to mark the name selected and to toggle the check icon through
 * ActivityBarHelper.setVisible.
 */
package xyz.zendenor.happytribe.quarino.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import lib.quick.core.util.bar.ActivityBarHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.quarino.bean.GameTypeHolder;

/**
 * 功能: 游戏类型列表Adapter
 */
public class GameTypeAdapter extends BaseRecyclerAdapter<GameTypeHolder> {

    public GameTypeAdapter() {
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE);
    }

    @Override
    public BaseRecyclerViewHolder<GameTypeHolder> onCreateItemHolder(ViewGroup viewGroup, int position) {
        return new GameTypeViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<GameTypeHolder> holder, GameTypeHolder item, int position) {

    }

    public static class GameTypeViewHolder extends BaseRecyclerViewHolder<GameTypeHolder> {

        public TextView categoryNameText;
        public ImageView checkIcon;

        public GameTypeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_game_account_category);
        }

        @Override
        public void findViews() {
            categoryNameText = (TextView) findView(R.id.tv_category_name);
            checkIcon = (ImageView) findView(R.id.iv_check);
        }

        @Override
        public void bindData(final GameTypeHolder gameHolder, int position) {
            categoryNameText.setText(gameHolder.getGameName());
            // Selection here is looked up by adapter position rather than by item, so it refers to
            // whatever item sits at that index when the row is bound.
            boolean select = getAdapter().getSelectManager().isSelectedAt(position);
            categoryNameText.setSelected(select);
            ActivityBarHelper.setVisible(checkIcon, select);
        }
    }

}
