/*
 * Binds dungeon ranking rows: each RankViewHolder shows the rank number zero-padded to two digits,
 * the player's avatar or a default image, the nickname, and a pass-count line formatted from a
 * string resource.
 */
package xyz.zendenor.happytribe.dungeon.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.helper.ImageLoader;

import lib.quick.core.base.util.AppContext;

import java.util.Locale;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.dungeon.model.RankListVo;

/**
 *
 * 地牢排行榜适配器
 */
public class DungeonRankAdapter extends BaseRecyclerAdapter<RankListVo.RankVo> {



    @Override
    public BaseRecyclerViewHolder<RankListVo.RankVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<RankListVo.RankVo> holder, RankListVo.RankVo model, int position) {

    }




    public static final class RankViewHolder extends BaseRecyclerViewHolder<RankListVo.RankVo> {

        public TextView rankIndex;
        public ImageView headImage;
        public TextView nameText;
        public TextView passNumText;



        public RankViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_dungeon_rank);
        }

        @Override
        public void findViews() {
            rankIndex = (TextView) findView(R.id.tv_rank_index);
            headImage = (ImageView) findView(R.id.iv_rank_head);
            nameText = (TextView) findView(R.id.tv_rank_name);
            passNumText = (TextView) findView(R.id.tv_rank_pass_num);
        }

        @Override
        public void bindData(RankListVo.RankVo model, int position) {
            // Formats the rank with at least two digits in the default locale; for example, 3
            // becomes "03", while 12 and 105 stay unchanged.
            rankIndex.setText(String.format(Locale.getDefault(), "%02d", model.getRank()));

            // TextUtils.isEmpty counts both null and "" as empty, so either one falls back to the
            // default head image. Setting it explicitly also replaces any avatar left from a
            // recycled row.
            if (!TextUtils.isEmpty(model.getHeadAvatar())) {
                ImageLoader.loadImageNoPlaceholder(headImage.getContext(), model.getHeadAvatar(), headImage);
            } else {
                headImage.setImageResource(R.mipmap.morentouxiang);
            }

            nameText.setText(model.getNickName());

            // The pass count is inserted into the dungeon_rank_pass_num format string.
            passNumText.setText(AppContext.getString(R.string.dungeon_rank_pass_num, model.getPassNum()));
        }
    }


}
