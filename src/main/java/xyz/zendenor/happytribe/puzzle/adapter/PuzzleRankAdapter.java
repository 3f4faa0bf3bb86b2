/*
 * Fills a ranking list whose rows show a rank number, an avatar, an account name and a
 * passed-level count. The adapter reports a fixed row count. Each holder binds either a real
 * ranking entry or, when the entry is null, a placeholder row with the default avatar, a no-data
 * name and zero levels. Both kinds of row format the level count through the same string resource
 * in setPassLevel.
 */
package xyz.zendenor.happytribe.puzzle.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import lib.quick.core.base.util.AppContext;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.puzzle.model.PuzzleRankListVo;

public class PuzzleRankAdapter extends BaseRecyclerAdapter<PuzzleRankListVo> {


    @Override
    public BaseRecyclerViewHolder<PuzzleRankListVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<PuzzleRankListVo> holder, PuzzleRankListVo data, int position) {
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 27 and does not depend on the data list.
        return 27;
    }

    public static final class RankViewHolder extends BaseRecyclerViewHolder<PuzzleRankListVo> {

        public TextView rankIndexView;
        public ImageView headView;
        public TextView nameView;
        public TextView passNumView;

        public RankViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_puzzle_rank);
        }

        @Override
        public void findViews() {
            rankIndexView = findView(R.id.tv_index);
            headView = findView(R.id.iv_head);
            nameView = findView(R.id.tv_name);
            passNumView = findView(R.id.tv_pass_num);
        }

        @Override
        public void bindData(PuzzleRankListVo data, int position) {
            if (data == null) {
                headView.setImageResource(R.mipmap.pic_mrtx);
                // Placeholder rows show their position plus 4 as the rank, so position 0 shows 4
                // and position 5 shows 9.
                rankIndexView.setText(String.valueOf(position + 3 + 1));
                nameView.setText(R.string.puzzle_rank_no_data);
                setPassLevel(0);
            } else {
                // An empty avatar URL skips loading and shows the default picture.
                if (!TextUtils.isEmpty(data.getHeadAvatar())) {
                    ImageLoader.loadImageNoPlaceholder(headView.getContext(), data.getHeadAvatar(), headView);
                } else {
                    headView.setImageResource(R.mipmap.pic_mrtx);
                }
                // Real rows take the rank from the entry itself, not from the row position.
                rankIndexView.setText(String.valueOf(data.getRankIndex()));
                nameView.setText(data.getAccountName());
                setPassLevel(data.getTodayLevelNum());
            }
        }

        /**
         * Both branches call this, so the count always uses one format string; placeholder rows
         * pass 0.
         */
        public final void setPassLevel(int num) {
            String text = AppContext.getString(R.string.puzzle_pass_level_list, num);
            passNumView.setText(text);
        }


    }
}
