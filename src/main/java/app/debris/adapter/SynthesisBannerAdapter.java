/*
 * Adapter for a vertical banner of SynthesisUserDto items. Each item inflates one row layout and
 * shows the phone, the minutes and the activity name.
 */
package app.debris.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.third.verticalbannerview.VerticalBannerView;

import java.util.List;

import lib.banner.adapter.BaseBannerAdapter;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.collectcards.model.SynthesisUserDto;

public class SynthesisBannerAdapter extends BaseBannerAdapter<SynthesisUserDto> {

    public SynthesisBannerAdapter(List<SynthesisUserDto> dataList) {
        super(dataList);
    }

    @Override
    public View onCreateView(VerticalBannerView bannerView) {
        // attachToRoot is false, so the banner view, not the inflater, adds the row to itself.
        return LayoutInflater.from(bannerView.getContext()).inflate(R.layout.item_collect_card_vertical_banner, bannerView, false);
    }

    @Override
    public void onBindView(View bannerItemView, SynthesisUserDto itemData) {
        TextView tvUserName = (TextView) bannerItemView.findViewById(R.id.tv_user_name);
        TextView tvDesc = (TextView) bannerItemView.findViewById(R.id.tv_desc);

        // The second value is time divided by 60, shown as minutes after the phone returned by
        // getPhone.
        tvUserName.setText(String.format("%s使用%s分钟合成", itemData.getPhone(), itemData.time / 60));
        tvDesc.setText(itemData.getActivityName());
    }
}
