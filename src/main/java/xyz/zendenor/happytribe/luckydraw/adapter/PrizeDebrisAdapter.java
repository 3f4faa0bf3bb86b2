/*
 * Shows prize debris progress in item_prize_debris rows: a coupon icon for the prize's lucky
 * number, the goods image and short name, and either the prize_debris_composite text or a
 * held-versus-needed count.
 */
package xyz.zendenor.happytribe.luckydraw.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMRoundedImageView;

import lib.quick.core.base.util.AppContext;

import app.helper.ImageLoader;
import app.slotmachine.SlotMachineIcons;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.luckydraw.model.PrizeInfoDto;

/**
 * 奖品碎片列表
 */

public class PrizeDebrisAdapter extends BaseRecyclerAdapter<PrizeInfoDto> {

    @Override
    public BaseRecyclerViewHolder<PrizeInfoDto> onCreateItemHolder(ViewGroup parent, int viewType) {

        return new PrizeDebrisHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<PrizeInfoDto> holder, PrizeInfoDto itemData, int position) {

    }

    public static final class PrizeDebrisHolder extends BaseRecyclerViewHolder<PrizeInfoDto> {

        /**
         * Views found once in findViews and reused for each prize that is bound.
         */
        public ImageView couponImage;
        public XMRoundedImageView goodImage;
        public TextView goodNameText, numText;

        public PrizeDebrisHolder(ViewGroup parent) {
            super(parent, R.layout.item_prize_debris);
        }

        @Override
        public void findViews() {
            couponImage = (ImageView) findView(R.id.iv_coupon);
            goodImage = (XMRoundedImageView) findView(R.id.iv_image);
            goodNameText = (TextView) findView(R.id.tv_good_name);
            numText = (TextView) findView(R.id.tv_num);

        }

        @Override
        public void bindData(PrizeInfoDto itemData, int position) {

            // The coupon icon resource comes from SlotMachineIcons, keyed by the prize's lucky
            // number.
            couponImage.setImageResource(SlotMachineIcons.getIconResByCode(itemData.getLuckyNumber()));
            // Loaded with ImageLoader without a placeholder, using the context of the image view
            // itself.
            ImageLoader.loadImageNoPlaceholder(goodImage.getContext(), itemData.getIcon(), goodImage);
            goodNameText.setText(itemData.getShortName());
            // When isDebrisEnough is true, only the composite text is shown; otherwise
            // prize_debris_num is formatted with the held count and then the needed count, for
            // example 3 and 10.
            if (itemData.isDebrisEnough()) {
                numText.setText(R.string.prize_debris_composite);
            } else {
                numText.setText(AppContext.getString(R.string.prize_debris_num, itemData.getAccountHasNum(), itemData.getNeedNum()));
            }


        }
    }
}
