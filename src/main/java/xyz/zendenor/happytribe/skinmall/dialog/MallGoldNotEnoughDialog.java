/*
 * Tells the user they lack gold for an exchange, with highlighted numbers and phrases in its
 * subtitle and body. initViews wires the close and OK buttons and shows the video icon only when
 * LogUtil reports video enabled; showNotEnoughInfo then builds the coloured texts from string
 * resources, picking one body text when a remaining count applies and another when not. Close
 * dismisses, but OK only notifies the confirm listener and leaves the dialog open, so dismissing
 * after confirm is up to that listener.
 */
package xyz.zendenor.happytribe.skinmall.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.quick.core.base.util.AppContext;

import app.helper.LogUtil;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class MallGoldNotEnoughDialog extends BaseDialog {

    public TextView subTitleView;
    public TextView contentView;
    public View videoView;

    public MallGoldNotEnoughDialog(@NonNull Activity owner, String adPosition) {
        super(owner, R.style.dialog_40);
        // A null or empty position skips the express ad.
        if (!TextUtils.isEmpty(adPosition)) {
            showExpressAd(adPosition);
        }
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_operation_ok).setOnClickListener(this);

        subTitleView = findViewById(R.id.tv_sub_title);
        contentView = findViewById(R.id.tv_content);
        videoView = findViewById(R.id.iv_video);
        // The video icon's visibility is decided once here, when the views are set up.
        if (LogUtil.isVideoEnabled(this.context)) {
            videoView.setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mall_gold_not_enough;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            dismiss();
        } else if (viewId == R.id.tv_operation_ok) {
            // Unlike close, confirm does not dismiss the dialog here.
            notifyConfirm();
        }
    }

    public MallGoldNotEnoughDialog showNotEnoughInfo(int goldNum, boolean hasFrequency, int frequencyNum) {
        int color = AppContext.getColor(R.color.color_mall_gold_not_enough_remainder_count);
        ForegroundColorSpan span = new ForegroundColorSpan(color);

        String subTitle = AppContext.getString(R.string.mall_gold_not_enough_sub_title, goldNum);
        String goldText = String.valueOf(goldNum);
        // The span starts at the first occurrence of the digits in the formatted subtitle, e.g.
        // goldNum 120 colours the first "120" found.
        int start = subTitle.indexOf(goldText);
        int end = start + goldText.length();
        SpannableString spannableString = new SpannableString(subTitle);
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subTitleView.setText(spannableString);

        // Separate span objects are needed because attaching one span instance a second time moves
        // it instead of adding another range.
        int color1 = AppContext.getColor(R.color.color_mall_gold_not_enough_remainder_count);
        ForegroundColorSpan span1 = new ForegroundColorSpan(color1);

        int color2 = AppContext.getColor(R.color.color_mall_gold_not_enough_remainder_count);
        ForegroundColorSpan span2 = new ForegroundColorSpan(color2);
        if (hasFrequency) {
            String numberText = String.valueOf(frequencyNum);
            // Formatted with the count text and 15, and the "15%" span below is looked up in the
            // result, so the template must render "15%" literally.
            String content = AppContext.getString(R.string.mall_gold_not_enough_content_has_frequency, numberText, 15);
            SpannableString contentSpannable = new SpannableString(content);
            int numberStart = content.indexOf(numberText);
            // The +1 extends the colour one character past the digits, e.g. frequencyNum 3 found
            // at index 10 colours indexes 10 and 11.
            int numberEnd = numberStart + numberText.length() + 1;
            contentSpannable.setSpan(span1, numberStart, numberEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int colorSpecial = AppContext.getColor(R.color.color_mall_gold_not_enough_percent);
            ForegroundColorSpan specialSpan = new ForegroundColorSpan(colorSpecial);
            String s1 = "15%";
            int s1Start = content.indexOf(s1);
            int s1End = s1Start + s1.length();
            contentSpannable.setSpan(specialSpan, s1Start, s1End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Only the first 该商品 in the body is coloured.
            String s2 = "该商品";
            int s2Start = content.indexOf(s2);
            int s2End = s2Start + s2.length();
            contentSpannable.setSpan(span2, s2Start, s2End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            contentView.setText(contentSpannable);
        } else {
            // This text takes no arguments; the phrases 该商品 and 持续提高 are coloured, so the resource
            // must contain both for the span ranges to be valid.
            String content = AppContext.getString(R.string.mall_gold_not_enough_content_none_frequency);
            SpannableString contentSpannable = new SpannableString(content);

            String s1 = "该商品";
            int s1Start = content.indexOf(s1);
            int s1End = s1Start + s1.length();
            contentSpannable.setSpan(span1, s1Start, s1End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            String s2 = "持续提高";
            int s2Start = content.indexOf(s2);
            int s2End = s2Start + s2.length();
            contentSpannable.setSpan(span2, s2Start, s2End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            contentView.setText(contentSpannable);
        }
        return this;
    }
}
