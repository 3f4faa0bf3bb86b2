/*
 * Presents a box-opening preview: initViews binds the countdown, count and tip views and routes
 * the close and operation clicks to onClick, and initData fills them from the TreasureBoxManager
 * singleton. While the dialog is shown it is registered with EventBus, so each
 * MallBoxCountdownEvent posted in that window rewrites the hour, minute and second fields, and
 * onDismiss unregisters it. The operation button hands the dialog itself to
 * TreasureBoxManager.openBox, and its enabled state is set once in initData from the manager's
 * limit check.
 */
package xyz.zendenor.happytribe.skinmall.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.quick.core.base.util.AppContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.mall.exchange.TreasureBoxManager;
import app.helper.LogUtil;

import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.skinmall.event.MallBoxCountdownEvent;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

/**
 * 描述: 宝箱预览弹框
 */
public class TreasureBoxPreviewDialog extends BaseDialog {
    /**
     * 小时数
     */
    public TextView hoursView;
    /**
     * 分钟数
     */
    public TextView minutesView;
    /**
     * 秒数
     */
    public TextView secondsView;
    /**
     * 操作按钮
     */
    public TextView operationButton;
    /**
     * 剩余可开次数
     */
    public TextView leftCountView;
    /**
     * 产出超大宝箱提示语
     */
    public TextView bigBoxTipsView;
    /**
     * 视频
     */
    public View videoView;

    /**
     * Shows the express ad only when adCode is neither null nor empty. The dialog is passed to
     * EventBus in onShow; the matching EventBus call is made in onDismiss.
     */
    public TreasureBoxPreviewDialog(@NonNull Activity context, String adCode) {
        super(context, R.style.dialog_40);
        if (!TextUtils.isEmpty(adCode)) {
            showExpressAd(adCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_treasure_box_preview;
    }

    @Override
    public void applyWindow(Window window) {
        applyDefaultWindow(window);
    }

    @Override
    public void initViews() {
        hoursView = findViewById(R.id.tv_hours);
        minutesView = findViewById(R.id.tv_minutes);
        secondsView = findViewById(R.id.tv_seconds);
        operationButton = findViewById(R.id.tv_operation);
        leftCountView = findViewById(R.id.tv_left_count);
        bigBoxTipsView = findViewById(R.id.tv_big_box_tips);
        // Both the close icon and the operation button use this dialog as their listener; onClick
        // passes every click except the operation button on to BaseDialog.
        findViewById(R.id.iv_close).setOnClickListener(this);
        operationButton.setOnClickListener(this);

        videoView = findViewById(R.id.iv_video);
        // The video entry is either shown or set to GONE, which takes no layout space, depending
        // on LogUtil.isVideoEnabled.
        if (LogUtil.isVideoEnabled(context)) {
            videoView.setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // The enabled state and the count are read once here; in this class only the countdown
        // views change after that, so neither is refreshed after openBox.
        operationButton.setEnabled(!TreasureBoxManager.getInstance().isOpenLimitReached());
        int leftCount = TreasureBoxManager.getInstance().getLeftOpenCount();
        leftCountView.setText(String.valueOf(leftCount));

        // The count is formatted into the resource string, and each span range comes from the
        // first match of its text in the result; with leftCount 3, countText is "3次" and the span
        // covers those two characters wherever they first occur.
        String remainderText = AppContext.getString(R.string.mall_treasure_box_open_big_box_remainder_count, leftCount);
        SpannableString result = new SpannableString(remainderText);

        // Two span objects are needed because Spannable.setSpan moves a span that is already
        // attached instead of adding a second range.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppContext.getColor(R.color.color_mall_gold_not_enough_remainder_count));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(AppContext.getColor(R.color.color_mall_gold_not_enough_remainder_count));
        String countText = leftCount + "次";
        int startIndex = remainderText.indexOf(countText);
        result.setSpan(colorSpan, startIndex, startIndex + countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startIndex = remainderText.indexOf("超大宝箱");
        result.setSpan(colorSpan2, startIndex, startIndex + "超大宝箱".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bigBoxTipsView.setText(result);
    }

    @Override
    public void onClick(View v) {
        if (v == operationButton) {
            openBigBox();
        } else {
            super.onClick(v);
        }

    }

    @Override
    public void onShow(DialogInterface dialog) {
        EventBus.getDefault().register(this);
        super.onShow(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Matches the EventBus call in onShow, and runs before the base dismiss handling.
        EventBus.getDefault().unregister(this);
        super.onDismiss(dialog);
    }

    /**
     * 开超大宝箱
     */
    public final void openBigBox() {
        TreasureBoxManager.getInstance().openBox(TreasureBoxPreviewDialog.this);
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the TextViews can be set directly. With
     * EventBus's default event inheritance, a BaseEvent parameter receives every subclass, and
     * only countdown events are acted on. %02d pads to at least two digits: 5 shows as 05, while
     * 123 stays 123.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof MallBoxCountdownEvent) {
            MallBoxCountdownEvent countdownEvent = (MallBoxCountdownEvent) event;
            long hours = countdownEvent.getHours();
            long minutes = countdownEvent.getMinutes();
            long seconds = countdownEvent.getSeconds();
            hoursView.setText(String.format(Locale.getDefault(), "%02d", hours));
            minutesView.setText(String.format(Locale.getDefault(), "%02d", minutes));
            secondsView.setText(String.format(Locale.getDefault(), "%02d", seconds));
        }
    }
}
