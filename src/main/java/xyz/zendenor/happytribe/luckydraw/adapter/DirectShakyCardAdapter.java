/*
 * Lists direct-draw cards in item_direct_shaky_card rows. Each row shows the card image and,
 * depending on the received state, either an operation button or a received flag. Button taps are
 * forwarded through the adapter's callback holder.
 */
package xyz.zendenor.happytribe.luckydraw.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;

import lib.quick.core.util.bar.ActivityBarHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.luckydraw.model.DirectLotteryVo;

/**
 * 直抽摇摇卡列表
 */

public class DirectShakyCardAdapter extends BaseRecyclerAdapter<DirectLotteryVo> {

    @Override
    public BaseRecyclerViewHolder<DirectLotteryVo> onCreateItemHolder(ViewGroup parent, int viewType) {

        return new DirectShakyCardHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<DirectLotteryVo> holder, DirectLotteryVo itemData, int position) {

    }

    public static class DirectShakyCardHolder extends BaseRecyclerViewHolder<DirectLotteryVo> {

        /**
         * Found once in findViews and reused across bindings.
         */
        public ImageView bgImage, cardImage, receivedFlag;
        public TextView operationButton;

        public DirectShakyCardHolder(ViewGroup parent) {
            super(parent, R.layout.item_direct_shaky_card);
        }

        @Override
        public void findViews() {
            bgImage = (ImageView) findView(R.id.iv_bg);
            cardImage = (ImageView) findView(R.id.iv_card_image);
            operationButton = (TextView) findView(R.id.tv_operation_btn);
            receivedFlag = (ImageView) findView(R.id.iv_received_flag);
        }

        @Override
        public void bindData(final DirectLotteryVo vo, final int position) {
            boolean received = vo.isReceived();
            // A received card sets the background's selected state, hides the button and shows the
            // flag; an unreceived card does the reverse.
            bgImage.setSelected(received);
            ActivityBarHelper.setVisible(operationButton, !received);
            ActivityBarHelper.setVisible(receivedFlag, received);
            cardImage.setImageResource(vo.getResourceId());
            // A new listener is set on every bind, so a reused holder reports the item and
            // position it was last bound with, not an earlier one.
            operationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatches the button view, the bound item and its position as captured at
                    // bind time.
                    getAdapter().getCallbackHolder().dispatchClick(operationButton, vo, position);
                }
            });

        }
    }
}
