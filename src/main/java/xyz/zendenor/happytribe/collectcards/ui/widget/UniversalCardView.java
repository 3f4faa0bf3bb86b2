/*
 * A self-inflating card that shows a percentage as either a star rating or a progress bar, plus
 * five text pieces of that value and an operation button. setData converts the percentage string
 * for whichever bar type the layout supplies and sets the button's selected state. onClick then
 * uses that selected state to pick the primary or secondary callback. The video icon's visibility
 * is fixed once, at construction.
 */
package xyz.zendenor.happytribe.collectcards.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import common.app.framework.util.rating.RatingUtil;

import app.helper.LogUtil;

import xyz.zendenor.happytribe.R;

/**
 * 集卡部落-通用版
 */
@SuppressLint("NewApi")
public class UniversalCardView extends LinearLayout implements View.OnClickListener {

    public final Context context;
    public View contentView;
    public TextView[] tvTexts;
    public View ratingOrProgressView;
    public View operationView;
    public ImageView rechargeIcon;
    public View videoIcon;

    public OperationCallback callback;

    public UniversalCardView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Passes defStyleAttr 0 to the three-argument constructor, which runs initView, so this path
     * inflates only once.
     */
    public UniversalCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initTextViews() {
        int[] ids = {
                R.id.tv_universal_1,
                R.id.tv_universal_2,
                R.id.tv_universal_3,
                R.id.tv_universal_4,
                R.id.tv_universal_5,
        };
        // Array order follows the id list, so tvTexts[0] is tv_universal_1 and so on; setData
        // fills them in that order.
        tvTexts = new TextView[ids.length];
        int i = 0;
        for (int id : ids) {
            tvTexts[i] = contentView.findViewById(id);
            i++;
        }
    }

    /**
     * ratio must parse as a float, or a NumberFormatException is thrown. Example: with a 5-star
     * RatingBar, "60" gives 5 * 60 / 100 = 3 stars; with a ProgressBar, "60.5" is truncated to 60.
     * An empty or null ratio leaves the bar and texts untouched but still applies state.
     */
    public void setData(String ratio, int state) {
        if (!TextUtils.isEmpty(ratio)) {
            if (ratingOrProgressView instanceof RatingBar) {
                RatingBar ratingBar = (RatingBar) ratingOrProgressView;
                float percent = Float.parseFloat(ratio);
                ratingBar.setRating(ratingBar.getNumStars() * percent / 100.f);
            } else {
                ProgressBar view = (ProgressBar) ratingOrProgressView;
                view.setProgress((int) Float.parseFloat(ratio));
            }
            // parts needs at least five entries, one per text view, or the loop goes out of
            // bounds.
            String[] parts = RatingUtil.splitRating(ratio);
            int i = 0;
            for (TextView tv : tvTexts) {
                tv.setText(parts[i]);
                i++;
            }
        }
        // Only state 1 selects; any other value deselects, which routes button clicks to
        // onSecondaryAction.
        rechargeIcon.setSelected(state == 1);
        operationView.setSelected(state == 1);
    }

    public final void initView() {
        // With this as root the layout is attached and inflate returns the root, so contentView is
        // the card itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_universal_card, this);
        initTextViews();
        ratingOrProgressView = contentView.findViewById(R.id.view_rating);
        operationView = contentView.findViewById(R.id.view_operation);
        rechargeIcon = contentView.findViewById(R.id.iv_recharge);
        operationView.setOnClickListener(this);
        videoIcon = findViewById(R.id.iv_video);
        if (LogUtil.isVideoEnabled(context)) {
            videoIcon.setVisibility(VISIBLE);
        } else {
            videoIcon.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_operation:
                if (callback == null) {
                    return;
                }
                // The selected state comes from the state argument of setData, so state 1 triggers
                // onPrimaryAction.
                if (v.isSelected()) {
                    callback.onPrimaryAction();
                } else {
                    callback.onSecondaryAction();
                }
                break;
        }
    }

    public void setCallback(OperationCallback callback) {
        this.callback = callback;
    }

    /**
     * 按钮处理回调
     */
    public interface OperationCallback {
        void onPrimaryAction();

        void onSecondaryAction();
    }
}
