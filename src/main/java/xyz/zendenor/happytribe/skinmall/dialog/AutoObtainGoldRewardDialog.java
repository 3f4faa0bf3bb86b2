/*
 * Shows a reward dialog with the coins obtained and a boosted probability, and closes itself after
 * a countdown. initViews reads the countdown length from AppDataCache and displays it; onShow
 * starts a one-second Handler loop in run that decrements and redisplays the count, and onDismiss
 * removes the pending callback so the loop stops. showRewardInfo fills the coin count and a
 * coloured probability line using views found in initViews. Closing or confirming notifies the
 * confirm listener before dismissing, while the countdown's own dismissal notifies nobody.
 */
package xyz.zendenor.happytribe.skinmall.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.quick.core.base.util.AppContext;

import app.helper.AppDataCache;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class AutoObtainGoldRewardDialog extends BaseDialog implements Runnable {


    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the dialog; run reposts itself here each second.
     */
    public final Handler handler = new Handler();
    /**
     * Seconds left on the countdown; set in initViews and lowered by one in each run.
     */
    public int countdownSeconds;

    public TextView secondNumView;
    public TextView goldNumView;
    public TextView probabilityPercentView;
    public TextView theCommodityView;

    public AutoObtainGoldRewardDialog(@NonNull Activity owner) {
        // Without an explicit ad position the dialog uses sc_tp001.
        this(owner, "sc_tp001");
    }

    public AutoObtainGoldRewardDialog(Activity owner, String adPosition) {
        super(owner, R.style.dialog_40);
        // A null or empty position skips the express ad entirely.
        if (!TextUtils.isEmpty(adPosition)) {
            showExpressAd(adPosition);
        }
    }

    @Override
    public void initViews() {
        this.countdownSeconds = AppDataCache.getInstance().getAutoContinuousIntervalTime();

        this.goldNumView = findViewById(R.id.tv_gold_num);
        this.probabilityPercentView = findViewById(R.id.tv_probability_percent_tips);
        this.secondNumView = findViewById(R.id.tv_second_num);

        // Both buttons route to this dialog's onClick, where they behave the same.
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        this.secondNumView.setText(String.valueOf(this.countdownSeconds));

        theCommodityView = findViewById(R.id.tv_the_commodity);

        String tipsText = AppContext.getString(R.string.gold_insufficient_probability_percent_suffix);
        SpannableString spannableString = new SpannableString(tipsText);
        int color = AppContext.getColor(R.color.color_mall_gold_not_enough_remainder_count);
        ForegroundColorSpan countSpan = new ForegroundColorSpan(color);
        String commodity = "该商品";
        // The span covers the first occurrence of 该商品 in the resource text, so the text must
        // contain that phrase for the start and end to be a valid range.
        int start = tipsText.indexOf(commodity);
        int end = start + commodity.length();
        spannableString.setSpan(countSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        theCommodityView.setText(spannableString);
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_auto_obtain_gold_reward;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_close || viewId == R.id.tv_confirm) {
            // Confirm is notified before dismissing, and the countdown tick is removed in
            // onDismiss.
            notifyConfirm();
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removes the pending tick so run is not called again for a dialog that is gone.
        this.handler.removeCallbacks(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // The first tick comes one second after showing, leaving the initial value on screen for a
        // full second.
        this.handler.postDelayed(this, 1000);
    }

    // Counts down once a second and closes the dialog when the countdown reaches zero
    @Override
    public void run() {
        try {
            // With a countdown of 3, ticks at 1, 2 and 3 seconds show 2, 1 and 0, and the tick at
            // 4 seconds sees 0 and closes the dialog.
            if (this.countdownSeconds <= 0) {
                // Checked because the user may already have closed the dialog before this tick
                // runs.
                if (isShowing()) {
                    dismiss();
                }
                return;
            }
            --this.countdownSeconds;
            this.secondNumView.setText(String.valueOf(this.countdownSeconds));
            this.handler.postDelayed(this, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AutoObtainGoldRewardDialog showRewardInfo(int goldCoin, int probability) {
        this.goldNumView.setText(String.valueOf(goldCoin));

        // Extra probability is doubled and capped at 60
        int finalProbability = probability * 2;
        // For example, probability 25 becomes 50, while 40 doubles to 80 and is capped to 60.
        finalProbability = (finalProbability > 60) ? 60 : finalProbability;

        // The template is formatted with 15 and the final probability, and the spans below look
        // for "15%" and "+N%" in the result, so the template must render them in exactly that
        // form, e.g. "+50%" for 50.
        String tips = AppContext.getString(R.string.gold_insufficient_probability_percent_tips, 15, finalProbability);
        SpannableString spannableString = new SpannableString(tips);

        int color1 = AppContext.getColor(R.color.color_mall_gold_not_enough_percent);
        ForegroundColorSpan span1 = new ForegroundColorSpan(color1);
        int color2 = AppContext.getColor(R.color.color_mall_gold_not_enough_remainder_count);
        ForegroundColorSpan span2 = new ForegroundColorSpan(color2);

        String s1 = "15%";
        // Each span colours the first match in the formatted text only.
        int start = tips.indexOf(s1);
        int end = start + s1.length();
        spannableString.setSpan(span1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String s2 = "+" + finalProbability + "%";
        start = tips.indexOf(s2);
        end = start + s2.length();
        spannableString.setSpan(span2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.probabilityPercentView.setText(spannableString);
        return this;
    }
}
