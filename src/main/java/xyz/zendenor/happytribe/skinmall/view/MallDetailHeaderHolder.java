/*
 * Fills a mall item header with data from one of two models, using the views looked up in
 * findViews. bindDetail shows the first picture (or a default image), the name, the magic value, a
 * formatted market price and the exchange count. bindInfo shows only the picture, name and magic
 * value, and hides the price and count rows. Each bind method sets the visibility of those rows,
 * so the holder can be rebound with either model.
 */
package xyz.zendenor.happytribe.skinmall.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhang.library.adapter.viewholder.HeaderViewHolder;
import com.zhang.library.view.XMAutoSizeTextView;

import lib.quick.core.base.util.AppContext;

import base.android.core.text.format.PriceFormatter;

import com.ui.library.util.CollectionUtils;

import app.helper.ImageLoader;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.skinmall.model.MallDetailVo;
import xyz.zendenor.happytribe.skinmall.model.MallInfoVo;

/**
 * 兑换详情头 ViewHolder
 */

public class MallDetailHeaderHolder extends HeaderViewHolder<String> {

    public ImageView imageView;
    public TextView  titleView;
    public TextView  magicView;
    public TextView  priceView;
    public XMAutoSizeTextView exchangeNumView;

    public MallDetailHeaderHolder(ViewGroup parent) {
        super(parent, R.layout.view_mall_detail_header);
    }

    @Override
    public void findViews() {
        imageView = (ImageView) findView(R.id.iv_image);
        titleView = (TextView) findView(R.id.tv_title);
        magicView = (TextView) findView(R.id.tv_magic);
        priceView = (TextView) findView(R.id.tv_price);
        exchangeNumView = (XMAutoSizeTextView) findView(R.id.tv_exchange_num);
    }

    public void bindDetail(MallDetailVo vo) {
        // A null model returns early and leaves the views showing whatever was bound before.
        if (vo == null) return;
        // 取第一张图片
        String picture = CollectionUtils.get(vo.getPicture(), 0);
        // A missing or empty first picture shows the bundled default image instead of starting a
        // load.
        if (!TextUtils.isEmpty(picture)) {
            ImageLoader.loadImageNoPlaceholder(imageView.getContext(), picture, imageView);
        } else {
            imageView.setImageResource(R.mipmap.home_moren_tupian);
        }
        titleView.setText(vo.getName());
        magicView.setText(String.valueOf(vo.getMagic()));
        // The price is turned into a string, formatted, and then placed into the market price
        // template.
        String price = PriceFormatter.format(vo.getPrice().toString());
        priceView.setText(AppContext.getString(R.string.mall_detail_market_price, price));
        // Set to visible because an earlier bindInfo call may have hidden this row.
        priceView.setVisibility(View.VISIBLE);
        exchangeNumView.setText(AppContext.getString(R.string.mall_detail_exchange_num, vo.getExchangeNum()));
        exchangeNumView.setVisibility(View.VISIBLE);
    }

    public void bindInfo(MallInfoVo vo) {
        if (vo == null) return;
        // There is no default image here: the picture value goes straight to the loader.
        ImageLoader.loadImageNoPlaceholder(imageView.getContext(), vo.getPicture(), imageView);
        titleView.setText(vo.getName());
        magicView.setText(String.valueOf(vo.getMagic()));
        // MallInfoVo has no price or exchange count, so both rows are hidden.
        priceView.setVisibility(View.GONE);
        exchangeNumView.setVisibility(View.GONE);
    }

}
