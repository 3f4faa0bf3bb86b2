/*
 * Lists VIP levels as selectable tiles in the library's SINGLE_MUST_ONE select mode. The number of
 * tiles depends on a global show-all flag and on the level set through setLevel, which also
 * refreshes the list. bindData reads each position's selection from the adapter's SelectManager to
 * fade and inset the unselected tiles, and maps each level number to its badge image.
 */
package xyz.zendenor.happytribe.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import lib.quick.core.base.util.AppContext;

import ui.kit.base.common.metrics.DisplayUtils;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.WelfareListVo;

public class VipLevelAdapter extends BaseRecyclerAdapter<WelfareListVo> {

    /**
     * Null until setLevel is called, and while it is null with show-all off the list is empty.
     * Assigning this public field directly skips the refresh that setLevel does.
     */
    public Integer level;

    public VipLevelAdapter() {
        // The select mode is set in the constructor so it is in place before any row binds and
        // reads isSelectedAt.
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE);
    }

    @Override
    public int getItemCount() {
        // When show-all is on, the level is ignored and every data entry is listed.
        if (AppContext.isShowAll()) {
            return super.getItemCount();
        }
        // Otherwise only the levels up to the current one are listed
        if (level == null) {
            return 0;
        }
        // level is zero-based. For example, level 3 lists four rows at positions 0 to 3. The
        // count never exceeds the data size.
        return Math.min(level + 1, super.getItemCount());
    }

    @Override
    public BaseRecyclerViewHolder<WelfareListVo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new VipLevelViewHolder(parent);
    }

    /**
     * Does nothing here; row contents are set in the holder's bindData.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<WelfareListVo> holder, WelfareListVo item, int position) {

    }

    public void setLevel(Integer level) {
        this.level = level;
        // The item count depends on level, so the whole list is refreshed; without this the
        // visible row count would not change.
        notifyDataSetChanged();
    }

    public static final class VipLevelViewHolder extends BaseRecyclerViewHolder<WelfareListVo> {

        public ImageView bgView;

        public TextView levelView;

        public ImageView levelIconView;

        public VipLevelViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_vip_level);
        }

        @Override
        public void findViews() {

            bgView = (ImageView) findView(R.id.iv_level_bg);

            levelView = (TextView) findView(R.id.tv_level);

            levelIconView = (ImageView) findView(R.id.iv_level);

        }

        @Override
        public void bindData(WelfareListVo item, int position) {

            // text_level is a format string that receives the item's level number.
            levelView.setText(AppContext.getString(R.string.text_level, item.getLevel()));

            levelIconView.setImageResource(getLevelIconRes(item.getLevel()));

            boolean selected = getAdapter().getSelectManager().isSelectedAt(position);

            // Example: the selected tile draws its background and badge at full opacity with no
            // padding, while every other tile is drawn at half opacity and inset by 10 dp on each
            // side.
            bgView.setAlpha(selected ? 1.0f : 0.5f);

            levelIconView.setAlpha(!selected ? 0.5f : 1.0f);

            // Unselected items are inset
            int padding = selected ? 0 : DisplayUtils.dp2px(10.0f);

            // Padding is set on every bind in both states, so a reused view does not keep the
            // inset of the tile it last showed.
            itemView.setPadding(padding, padding, padding, padding);

        }

        /**
         * Levels 1 through 9 each get their own badge. Any other value, including 0 and anything
         * above 9, falls back to the default badge.
         */
        public final int getLevelIconRes(int level) {
            switch (level) {
                case 1:
                    return R.mipmap.mrfl_pic_01;
                case 2:
                    return R.mipmap.mrfl_pic_02;
                case 3:
                    return R.mipmap.mrfl_pic_03;
                case 4:
                    return R.mipmap.mrfl_pic_04;
                case 5:
                    return R.mipmap.mrfl_pic_05;
                case 6:
                    return R.mipmap.mrfl_pic_06;
                case 7:
                    return R.mipmap.mrfl_pic_07;
                case 8:
                    return R.mipmap.mrfl_pic_08;
                case 9:
                    return R.mipmap.mrfl_pic_09;
            }
            return R.mipmap.mrfl_pic_00;
        }

    }

}
