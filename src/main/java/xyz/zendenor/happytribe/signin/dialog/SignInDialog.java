/*
 * Shows the daily sign-in dialog: it inflates a layout with seven day cells, a sign-in button, a
 * close button and a video entry, fills them from the cached sign-in config, and claims the daily
 * reward when the button is pressed. createContentView must run before initViews, and initViews
 * before initData, because each one reads the fields the one before it sets. While shown, the
 * dialog is registered on the default EventBus, so a SignConfigChangeEvent re-runs initData and
 * redraws from the refreshed cache. A successful claim dismisses the dialog, and dismissing it
 * unregisters it.
 */
package xyz.zendenor.happytribe.signin.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.zhang.library.view.XMAutoHeightImageView;

import lib.quick.core.base.callback.ResponseCallback;

import com.ui.library.util.CollectionUtils;

import app.signin.SignInHelper;
import app.signin.cache.SignInConfigCache;
import app.helper.AppDataCache;
import app.helper.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.SignConfigChangeEvent;
import xyz.zendenor.happytribe.signin.model.SignInConfigModel;
import xyz.zendenor.happytribe.signin.model.SignInDayListVo;
import xyz.zendenor.happytribe.signin.view.SignInDay7ThView;
import xyz.zendenor.happytribe.signin.view.SignInDayNormalView;
import xyz.zendenor.happytribe.signin.view.SignInDayView;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class SignInDialog extends BaseDialog {

    /**
     * Holds the children of the inflated sign-in layout; the first six day cells share one view
     * type and the seventh uses its own.
     */
    public static class SignInDialogViews {

        public View videoView;
        public SignInDayNormalView day1;
        public SignInDayNormalView day2;
        public SignInDayNormalView day3;
        public SignInDayNormalView day4;
        public SignInDayNormalView day5;
        public SignInDayNormalView day6;
        public SignInDay7ThView day7;
        public TextView operationButton;

        public ImageView closeButton;

        public View root;

        public SignInDialogViews(View root) {
            this.root = root;
            FrameLayout expressContainer = root.findViewById(R.id.express_container);
            RelativeLayout rlContain = root.findViewById(R.id.banner_feed_ad_contain);
            XMAutoHeightImageView img = root.findViewById(R.id.iv_bg);
            Guideline guideDay1 = root.findViewById(R.id.guide_day_top);
            Guideline guideDayLeft = root.findViewById(R.id.guide_day_left);
            Guideline guideDayRight = root.findViewById(R.id.guide_day_right);
            day1 = root.findViewById(R.id.view_day_1);
            day2 = root.findViewById(R.id.view_day_2);
            day3 = root.findViewById(R.id.view_day_3);
            day4 = root.findViewById(R.id.view_day_4);
            day5 = root.findViewById(R.id.view_day_5);
            day6 = root.findViewById(R.id.view_day_6);
            day7 = root.findViewById(R.id.view_day_7);
            closeButton = root.findViewById(R.id.iv_close);
            Space space = root.findViewById(R.id.space_target);
            operationButton = root.findViewById(R.id.tv_operation);
            videoView = root.findViewById(R.id.iv_video);
        }
    }

    /**
     * Assigned only in createContentView and null until then, so initViews and initData need it to
     * have run first.
     */
    public SignInDialogViews views;

    /**
     * Day cells in display order, with index 0 as day 1, so initData can pair them with the config
     * entries by position; it holds seven entries once initViews has run.
     */
    public List<SignInDayView> dayViews;

    public SignInDialog(@NonNull Activity context) {
        super(context, R.style.dialog_40);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        EventBus.getDefault().register(this);
        super.onShow(dialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sign_in;
    }

    @Override
    public void applyWindow(Window dialogWindow) {
        applyDefaultWindow(dialogWindow);
    }

    @Override
    public void initViews() {
        dayViews = new ArrayList<>();
        dayViews.add(views.day1);
        dayViews.add(views.day2);
        dayViews.add(views.day3);
        dayViews.add(views.day4);
        dayViews.add(views.day5);
        dayViews.add(views.day6);
        dayViews.add(views.day7);

        // Both buttons report to this dialog's onClick.
        views.closeButton.setOnClickListener(this);
        views.operationButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // If the config is missing or has no day entries, the method returns and leaves every view
        // as it was.
        SignInConfigModel signInConfigModel = SignInConfigCache.getInstance().getConfig();
        if (signInConfigModel == null
                || CollectionUtils.isEmpty(signInConfigModel.getSignListVoList())) {
            return;
        }
        views.operationButton.setEnabled(!signInConfigModel.hasSignedToday());
        views.operationButton.setText(signInConfigModel.hasSignedToday() ? R.string.sign_in_operation_done : R.string.sign_in_operation_do);
        List<SignInDayListVo> dayListVoList = signInConfigModel.getSignListVoList();
        // Stops at whichever runs out first, the list or the seven cells: with ten entries only
        // the first seven are drawn, and with five entries days six and seven are left untouched.
        for (int index = 0; index < dayListVoList.size() && index < 7; index ++) {
            SignInDayListVo dayListVo = dayListVoList.get(index);
            SignInDayView dayView = dayViews.get(index);
            // A cell counts as signed when its entry's signDay equals the config's signDay; for
            // example, a config signDay of 3 selects the cell whose entry has signDay 3, whatever
            // that cell's position.
            boolean isSigned = signInConfigModel.getSignDay() == dayListVo.getSignDay();
            dayView.setSelected(isSigned);
            dayView.setSignInInfo(dayListVo, isSigned);
        }

        // 视频入口仅在可用且今日未签到时显示
        if (LogUtil.isVideoEnabled(context)) {
            if (signInConfigModel.hasSignedToday()) {
                views.videoView.setVisibility(View.GONE);
            } else {
                views.videoView.setVisibility(View.VISIBLE);
            }

        } else {
            views.videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The operation button starts the claim; the close button and any other click go to the
        // base handler.
        if (v == views.operationButton) {
            doSignIn();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Pairs with the registration in onShow, and runs even when the early return below skips
        // the rest.
        EventBus.getDefault().unregister(this);
        AppDataCache cache = AppDataCache.getInstance();
        // The dismiss hook and the base class's dismissal handling run only when the cache's
        // showFinalDuel reports true.
        if (!cache.showFinalDuel()) {
            return;
        }
        LogUtil.onSignInDialogDismiss();
        super.onDismiss(dialog);
    }

    /**
     * Delivered on the main thread, so initData can touch views directly; any BaseEvent other than
     * SignConfigChangeEvent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof SignConfigChangeEvent) {
            initData();
        }
    }

    /**
     * Claims today's reward for the owning activity. Success dismisses the dialog, while an error
     * leaves it open with the button still enabled.
     */
    public final void doSignIn() {
        SignInHelper.claimDailyReward(getOwnerActivity(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                dismiss();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    @Override
    public View createContentView() {
        // Inflates without a parent and builds the view holder, which makes views available to
        // initViews and initData.
        views = new SignInDialogViews(getLayoutInflater().inflate(getLayoutId(), null));
        return views.root;
    }
}
