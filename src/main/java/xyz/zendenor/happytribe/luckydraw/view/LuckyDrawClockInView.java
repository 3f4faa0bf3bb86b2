/*
 * Abstract cell of a slot-machine clock-in calendar. Each subclass chooses the layout, initData
 * looks up the board, icon, count, check mark, day and receive views, and setClockInDayInfo fills
 * them from one ClockInDto. The binding also reads YoyoManager's shared clock-in state to decide
 * whether the receive label shows. initData must run before setClockInDayInfo or setEnabled,
 * because both use the views it finds.
 */
package xyz.zendenor.happytribe.luckydraw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.quick.core.base.util.AppContext;

import lib.quick.core.util.bar.ActivityBarHelper;

import app.slotmachine.SlotMachineIcons;

import app.slotmachine.YoyoManager;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.luckydraw.model.ClockInDto;
import xyz.zendenor.happytribe.ui.widget.BaseAppView;

/**
 * desc: 老虎机签到 view
 */
public abstract class LuckyDrawClockInView extends BaseAppView {
    /**
     * These view fields are null until initData runs.
     */
    public ImageView boardView;
    public ImageView iconView;
    public TextView numText;
    public ImageView checkedView;
    public TextView dayText;
    public TextView receiveText;

    public LuckyDrawClockInView(@NonNull Context context) {
        super(context);
    }

    public LuckyDrawClockInView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckyDrawClockInView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        boardView = findViewById(R.id.iv_board);
        iconView = findViewById(R.id.iv_icon);
        numText = findViewById(R.id.tv_num);
        checkedView = findViewById(R.id.iv_checked);
        dayText = findViewById(R.id.tv_day);
        receiveText = findViewById(R.id.tv_receive);
        findViewById(R.id.view_border);
    }

    public void setClockInDayInfo(ClockInDto clockInDto){
        dayText.setText(AppContext.getString(R.string.clock_in_day, clockInDto.getDay()));
        SlotMachineIcons.showRewardIcon(iconView, clockInDto.getRewardName(), clockInDto.getRewardIcon());
        // The formatted count is padded with one space on each side; e.g. a count of 5 gives a
        // space, text_num formatted with 5, then another space.
        String numString = " " + AppContext.getString(R.string.text_num, clockInDto.getRewardNum()) +" ";

        numText.setText(numString);

        // The count is shown only for more than one item, so a count of 0 or 1 hides it.
        ActivityBarHelper.setVisible(numText, clockInDto.getRewardNum() > 1);
        ActivityBarHelper.setVisible(checkedView, clockInDto.hasClockedIn());

        // A day already clocked in is disabled. Through the setEnabled override, this also
        // disables its board and day label.
        setEnabled(!clockInDto.hasClockedIn());
        boolean canClockIn = YoyoManager.getInstance().canClockIn();
        int tomorrowClockInDay = YoyoManager.getInstance().getClockInDay();
        // The label shows for an available day. When clocking in is not possible now, it also
        // shows for the day after the one YoyoManager reports; e.g. manager day 3 with canClockIn
        // false shows it on day 4.
        boolean showReceive= clockInDto.isAvailable()||(!canClockIn && clockInDto.getDay() == tomorrowClockInDay+1);
        ActivityBarHelper.setVisible(receiveText,showReceive);

    }

    @Override
    public void setEnabled(boolean enabled) {
        // The board and day label get the same enabled state as the cell so their appearance can
        // follow it. The count, icon, check mark and receive views are left unchanged.
        super.setEnabled(enabled);
        boardView.setEnabled(enabled);
        dayText.setEnabled(enabled);
    }
}
