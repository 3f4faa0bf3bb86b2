/*
 * Binds show-order entries into item_show_order rows: avatar, nickname, date, description, a
 * formatted name, address, and three images, each loaded through ImageLoader. Views are found once
 * per holder in findViews and refilled in bindData on every bind.
 */
package xyz.zendenor.happytribe.luckydraw.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zhang.library.adapter.BaseRecyclerAdapter;
import com.zhang.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.zhang.library.view.XMCircleImageView;
import com.zhang.library.view.XMRoundedImageView;

import lib.quick.core.base.util.AppContext;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.luckydraw.model.ShowOrderVo;

/**
 * 晒单列表适配器
 */

public class ShowOrderAdapter extends BaseRecyclerAdapter<ShowOrderVo> {

    @Override
    public BaseRecyclerViewHolder<ShowOrderVo> onCreateItemHolder(ViewGroup parent, int viewType) {

        return new ShowOrderHolder(parent);
    }

    /**
     * Left empty; the row content comes from ShowOrderHolder.bindData.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<ShowOrderVo> holder, ShowOrderVo itemData, int position) {

    }

    public static final class ShowOrderHolder extends BaseRecyclerViewHolder<ShowOrderVo> {

        /**
         * Each field is assigned in findViews and reused across binds.
         */
        public XMCircleImageView headImage;
        public TextView nickNameText, nameText, addressText, timeText, contentText;
        public XMRoundedImageView image1View, image2View, image3View;

        public ShowOrderHolder(ViewGroup parent) {
            super(parent, R.layout.item_show_order);
        }

        @Override
        public void findViews() {
            headImage = (XMCircleImageView) findView(R.id.iv_head);
            nickNameText = (TextView) findView(R.id.tv_nick_name);
            nameText = (TextView) findView(R.id.tv_name);
            addressText = (TextView) findView(R.id.tv_address);
            timeText = (TextView) findView(R.id.tv_time);
            contentText = (TextView) findView(R.id.tv_content);
            image1View = (XMRoundedImageView) findView(R.id.iv_image_1);
            image2View = (XMRoundedImageView) findView(R.id.iv_image_2);
            image3View = (XMRoundedImageView) findView(R.id.iv_image_3);
        }

        @Override
        public void bindData(ShowOrderVo itemData, int position) {
            // The avatar goes through ImageLoader.loadAvatar, while the three post images use
            // loadImageNoPlaceholder, each with the context of its own view.
            ImageLoader.loadAvatar(headImage.getContext(), itemData.getHeadAvatar(), headImage);
            nickNameText.setText(itemData.getNickname());
            timeText.setText(itemData.getCreateDate());
            contentText.setText(itemData.getDecription());
            // The name is placed into the show_order_name format string rather than shown raw.
            nameText.setText(AppContext.getString(R.string.show_order_name, itemData.getName()));
            addressText.setText(itemData.getAddress());
            // All three image slots are loaded on every bind, from getImageOne, getImageTwo and
            // getImageThree in that order.
            ImageLoader.loadImageNoPlaceholder(image1View.getContext(), itemData.getImageOne(), image1View);
            ImageLoader.loadImageNoPlaceholder(image2View.getContext(), itemData.getImageTwo(), image2View);
            ImageLoader.loadImageNoPlaceholder(image3View.getContext(), itemData.getImageThree(), image3View);
        }
    }
}
