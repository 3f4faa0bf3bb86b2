/*
 * Shows game client choices as rows, each with a name and a selected-flag image, using the SINGLE
 * select mode set in the constructor. Each holder asks the adapter's select manager whether its
 * GameClientHolder is selected. It uses that one answer both to mark the name text selected and,
 * through ActivityBarHelper.setVisible, to set the flag image's visibility.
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
import xyz.zendenor.happytribe.quarino.bean.GameClientHolder;

/**
 * 功能: 游戏客户端选择适配器
 */
public class GameClientSelectAdapter extends BaseRecyclerAdapter<GameClientHolder> {

    public GameClientSelectAdapter() {
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE);
    }

    @Override
    public BaseRecyclerViewHolder<GameClientHolder> onCreateItemHolder(ViewGroup viewGroup, int position) {
        return new GameClientViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<GameClientHolder> holder, GameClientHolder gameHolder, int position) {

    }

    public static class GameClientViewHolder extends BaseRecyclerViewHolder<GameClientHolder> {

        public TextView clientNameText;
        public ImageView selectedFlag;

        public GameClientViewHolder(ViewGroup parent) {
            // findViews must have run before bindData, since both view fields are first assigned
            // there.
            super(parent, R.layout.item_game_client);
        }

        @Override
        public void findViews() {
            clientNameText = (TextView) findView(R.id.tv_client_name);
            selectedFlag = (ImageView) findView(R.id.iv_selected_flag);
        }

        @Override
        public void bindData(final GameClientHolder gameHolder, int position) {
            // Reading the state once keeps the text and the flag from disagreeing within a single
            // bind.
            boolean selected = getAdapter().getSelectManager().isSelected(gameHolder);
            clientNameText.setSelected(selected);
            clientNameText.setText(gameHolder.getClientName());
            ActivityBarHelper.setVisible(selectedFlag, selected);
        }
    }

}
