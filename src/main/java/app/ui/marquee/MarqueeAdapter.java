/*
 * Supplies rows to a VerticalBannerView from RoundListVo items, inflating one row layout per item
 * and coloring the part of each item's text that follows the "兑换了 " marker.
 */
package app.ui.marquee;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.third.verticalbannerview.VerticalBannerView;

import lib.quick.core.base.util.AppContext;
import lib.banner.adapter.BaseBannerAdapter;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.RoundListVo;

public class MarqueeAdapter extends BaseBannerAdapter<RoundListVo> {

    public MarqueeAdapter(List<RoundListVo> data) {
        super(data);
    }

    @Override
    public View onCreateView(VerticalBannerView parent) {
        // attachToRoot is false because the banner view adds the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wish_draw_marquee, parent, false);
    }

    @Override
    public void onBindView(View view, RoundListVo data) {
        ForegroundColorSpan sp1 = new ForegroundColorSpan(AppContext.getColor(R.color.color_vertical_marquee_highlight));
        String text = data.getRoundData();
        // The marker is four characters long, so start is the index just after it: for "AB兑换了 X",
        // indexOf gives 2, start is 6, and end is 7, coloring only "X". Without the marker,
        // indexOf is -1 and start becomes 3.
        int start = text.indexOf("兑换了 ") + 4;//获取“兑换了 ”字符下标
        int end = text.length();//获取字符串的结尾下标

        SpannableString sp = new SpannableString(text);
        sp.setSpan(sp1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = view.findViewById(R.id.tv_text);
        textView.setText("");
        textView.setTextSize(13);
        textView.setText(sp);
    }
}
