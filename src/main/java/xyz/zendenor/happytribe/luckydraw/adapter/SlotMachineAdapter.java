/*
 * Shows slot machine digits, one per item_slot_machine row, mapping each model's number to an icon
 * through SlotMachineIcons.getNumberIcon.
 */
package xyz.zendenor.happytribe.luckydraw.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import app.slotmachine.SlotMachineIcons;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.luckydraw.model.SlotMachineNumberModel;

/**
 * 摇奖器适配器
 */

public class SlotMachineAdapter extends BaseRecyclerAdapter<SlotMachineNumberModel> {

    @Override
    public BaseRecyclerViewHolder<SlotMachineNumberModel> onCreateItemHolder(ViewGroup parent, int viewType) {

        return new SlotMachineHolder(parent);
    }

    /**
     * Empty; each row is drawn in SlotMachineHolder.bindData.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<SlotMachineNumberModel> holder, SlotMachineNumberModel itemData, int position) {

    }

    public static final class SlotMachineHolder extends BaseRecyclerViewHolder<SlotMachineNumberModel> {

        /**
         * The only view in the row, found once in findViews.
         */
        public ImageView numberImage;

        public SlotMachineHolder(ViewGroup parent) {
            super(parent, R.layout.item_slot_machine);
        }

        @Override
        public void findViews() {
            numberImage = (ImageView) findView(R.id.iv_image);
        }

        @Override
        public void bindData(SlotMachineNumberModel itemData, int position) {
            // The image is the resource returned for getNum, and no text is drawn, so the icon set
            // alone decides how each number looks.
            int resId = SlotMachineIcons.getNumberIcon(itemData.getNum());
            numberImage.setImageResource(resId);

        }
    }
}
