/*
 * Lists puzzle pieces in a RecyclerView, each row showing the piece bitmap plus two overlay icons.
 * The adapter puts its select manager in single-select mode. Each holder reads that manager during
 * binding to decide whether to show the checked icon, while the piece itself decides whether to
 * show the correct-position icon for its row index.
 */
package xyz.zendenor.happytribe.puzzle.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import lib.quick.core.util.bar.ActivityBarHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.puzzle.model.PuzzleImageDebrisInfo;

public class PuzzleDebrisAdapter extends BaseRecyclerAdapter<PuzzleImageDebrisInfo> {


    public PuzzleDebrisAdapter() {
        // Single mode keeps one selection at a time, so bindData shows at most one checked
        // overlay.
        getSelectManager().setSelectMode(SelectManager.SelectMode.SINGLE);//设置只能选择1个
    }

    @Override
    public BaseRecyclerViewHolder<PuzzleImageDebrisInfo> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new DebrisViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<PuzzleImageDebrisInfo> holder, PuzzleImageDebrisInfo data, int position) {

    }

    public static final class DebrisViewHolder extends BaseRecyclerViewHolder<PuzzleImageDebrisInfo> {

        public ImageView imageView;
        public ImageView checkedView;
        public ImageView correctView;


        public DebrisViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_puzzle_debris);
        }

        @Override
        public void findViews() {
            imageView = findView(R.id.iv_image);
            checkedView = findView(R.id.iv_checked);
            correctView = findView(R.id.iv_correct);
        }

        @Override
        public void bindData(PuzzleImageDebrisInfo data, int position) {
            imageView.setImageBitmap(data.getBitmap());
            // 单选的模式
            ActivityBarHelper.setVisible(correctView, data.isCorrectPosition(position));
            // The checked state comes from the owning adapter's select manager, not from the
            // piece, so it follows the current selection each time the row is bound.
            boolean k = getAdapter().getSelectManager().isSelectedAt(position);
            ActivityBarHelper.setVisible(checkedView,k);

        }

    }
}
