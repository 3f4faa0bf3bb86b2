/*
 * Settings screen offering account, agreement, notification and mall-calendar options. onCreate
 * inflates the layout into a SettingViewHolder. Next, initViews attaches this activity as click
 * listener and decides which rows show, and refreshSwitches fills labels and toggle states from
 * AppDataCache and PrefHelper. An interstitial ad is requested last. onClick dispatches on the
 * view id: bind, cancel and logout call LogUtil.closeActivity when WeChat is not bound (cancel and
 * logout also when not logged in), the notice and push rows flip a stored preference, and the
 * calendar switch follows CalendarReminder's callback.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import j.a.a.ads.ProbabilityAdPresenter;
import app.helper.AppDataCache;
import app.helper.LogUtil;
import app.helper.PrefHelper;
import app.helper.SdkInitializer;
import app.mall.callback.ReminderCallback;
import app.mall.state.CalendarReminder;
import app.webview.WebViewUtil;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.bar.ActivityBarHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.skinmall.event.MallCalendarTipsEvent;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.TipDialog;
import xyz.zendenor.happytribe.ui.widget.TitleNavigationbar;

public class SettingHappytribeActivity extends BaseActivity {

    /**
     * Holds every view this screen uses; it is created in onCreate before any other method reads
     * it.
     */
    private SettingViewHolder binding;

    public static void start(final Context context) {
        final Intent intent = new Intent(context, SettingHappytribeActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.layout_bind_status: {
                // For a bound account this row does nothing; otherwise the user is passed to
                // LogUtil.closeActivity.
                if (AppDataCache.getInstance().hasBindWeChat()) {
                    return;
                }

                LogUtil.closeActivity(activity, null);
                break;
            }
            case R.id.tv_privacy_protocol: {
                // 此处隐私协议
                final String privacyUrl = AppContext.getString(R.string.privacy_url);
                WebViewUtil.openWebViewActivity(activity, privacyUrl);
                break;
            }
            case R.id.tv_user_protocol: {
                // 用户协议
                final String userProtocol = AppContext.getString(R.string.agreement_url);
                WebViewUtil.openWebViewActivity(activity, userProtocol);
                break;
            }
            case R.id.tv_cancellation: {
                // Cancellation needs both a logged-in state and a WeChat binding; missing either
                // one takes the same LogUtil.closeActivity path as the bind row.
                if (!PrefHelper.isTribeLogined(activity) || !AppDataCache.getInstance().hasBindWeChat()) {
                    LogUtil.closeActivity(activity, null);
                    break;
                }

                CancelHappytribeActivity.start(activity);
                break;
            }
            case R.id.tv_exchange: {
                LogUtil.openRuleExchange(activity);
                break;
            }
            case R.id.tv_logout: {
                // Same guard as cancellation. When both conditions hold, the user must confirm in
                // a dialog before LogUtil.fetchAndRestart runs.
                if (!PrefHelper.isTribeLogined(activity) || !AppDataCache.getInstance().hasBindWeChat()) {
                    LogUtil.closeActivity(activity, null);
                    break;
                }

                final TipDialog dialog = new TipDialog(activity);
                dialog.setContentText(AppContext.getString(R.string.setting_logout_confirm));
                dialog.setConfirmText(AppContext.getString(R.string.text_confirm));
                dialog.setCancelText(AppContext.getString(R.string.text_cancel));
                dialog.setListener(new BaseDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        LogUtil.fetchAndRestart(activity);
                    }
                });
                dialog.show();
                break;
            }
            case R.id.tv_test_entrance: {
                TestHappytribeActivity.start(activity);
                break;
            }
            case R.id.tv_test_cps: {
                break;
            }
            case R.id.layout_notice: {
                toggleNotice();
                break;
            }
            case R.id.layout_push: {
                togglePush();
                break;
            }
            case R.id.iv_mall_calendar_tips_switch: {
                // The switch is not flipped on tap; it takes its state from whichever callback
                // CalendarReminder invokes, and both outcomes post the mall calendar event.
                CalendarReminder.toggleReminder(activity, new ReminderCallback() {
                    @Override
                    public void onAdded() {
                        binding.mallCalendarSwitch.setSelected(true);
                        MallCalendarTipsEvent.notifyMallCalendarEvent();
                    }

                    @Override
                    public void onRemoved() {
                        binding.mallCalendarSwitch.setSelected(false);
                        MallCalendarTipsEvent.notifyMallCalendarEvent();
                    }
                });
                break;
            }
            default: {
                // Ids not matched above are passed to BaseActivity's click handler.
                super.onClick(view);
                break;
            }
        }
    }


    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with a null parent, hence the InflateParams suppression. The holder's root then
        // becomes the content view, and every view lookup goes through the holder.
        binding = new SettingViewHolder(getLayoutInflater().inflate(R.layout.activity_setting, null));
        setContentView(binding.root);

        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(true, activity);

        // initViews and refreshSwitches both read binding, so they must run after it is created;
        // the ad request comes once the screen is set up.
        initViews();
        refreshSwitches();
        ProbabilityAdPresenter.getInstance().showInterstitialAd(activity);
    }

    private void refreshSwitches() {
        ActivityBarHelper.setVisible(binding.testEntranceText, !AppContext.isDebug());
        ActivityBarHelper.setVisible(binding.testCpsText, !AppContext.isDebug());
        // The bind label is chosen from the cached binding state; this private method runs only
        // from onCreate, so the label reflects the state at creation.
        binding.bindStatusText.setText(AppDataCache.getInstance().hasBindWeChat() ?
            R.string.personal_data_has_bind : R.string.personal_data_unbound);
        binding.versionText.setText(AppContext.getString(R.string.setting_app_version, "1.1.2"));
        // The switch images use their selected state as on or off, seeded from the two stored push
        // preferences.
        binding.noticeSwitch.setSelected(PrefHelper.isPushSwitchOpen(activity));
        binding.pushSwitch.setSelected(PrefHelper.isPush2SwitchOpen(activity));
    }

    private void initViews() {
        final TitleNavigationbar navigationBar = binding.titleBar;
        navigationBar.setDelegate(new TitleNavigationbar.NavigationCallback() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        binding.bindStatusLayout.setOnClickListener(this);
        binding.privacyProtocolText.setOnClickListener(this);
        binding.userProtocolText.setOnClickListener(this);
        binding.exchangeText.setOnClickListener(this);
        binding.logoutText.setOnClickListener(this);
        binding.mallCalendarSwitch.setOnClickListener(this);
        binding.cancellationText.setOnClickListener(this);
        binding.testEntranceText.setOnClickListener(this);
        binding.noticeLayout.setOnClickListener(this);
        binding.pushLayout.setOnClickListener(this);
        binding.testCpsText.setOnClickListener(this);

        // The notice and push rows are hidden when SdkInitializer.isVivoChannel returns false; their
        // listeners stay attached but a hidden row cannot be clicked.
        ActivityBarHelper.setVisible(binding.noticeLayout, SdkInitializer.isVivoChannel(activity));
        ActivityBarHelper.setVisible(binding.pushLayout, SdkInitializer.isVivoChannel(activity));

        // The calendar switch starts from CalendarReminder's current state; later changes arrive
        // only through the toggle callbacks.
        binding.mallCalendarSwitch.setSelected(CalendarReminder.isReminderEnabled());
    }

    private void toggleNotice() {
        // The view's selected state is read here, not the preference. For example, a switch shown
        // as on stores false and turns off. View and preference stay in step because
        // refreshSwitches seeded the view from that same preference.
        final boolean currentSelected = binding.noticeSwitch.isSelected();
        PrefHelper.setPushSwitchOpen(activity, !currentSelected);
        binding.noticeSwitch.setSelected(!currentSelected);
    }

    private void togglePush() {
        // Same pattern as toggleNotice, applied to the second push preference and its switch.
        final boolean currentSelected = binding.pushSwitch.isSelected();
        PrefHelper.setPush2SwitchOpen(activity, !currentSelected);
        binding.pushSwitch.setSelected(!currentSelected);
    }

    /**
     * Hand-written view binding. Each field is looked up once from the inflated root, so an id
     * missing from activity_setting leaves its field null.
     */
    public static final class SettingViewHolder {
        public View root;
        public TitleNavigationbar titleBar;
        public TextView bindStatusText;
        public ConstraintLayout bindStatusLayout;
        public TextView privacyProtocolText;
        public TextView userProtocolText;
        public TextView exchangeText;
        public TextView logoutText;
        public TextView cancellationText;
        public ImageView mallCalendarSwitch;
        public ImageView noticeSwitch;
        public ConstraintLayout noticeLayout;
        public ImageView pushSwitch;
        public ConstraintLayout pushLayout;
        public TextView testEntranceText;
        public TextView testCpsText;
        public TextView versionText;

        public SettingViewHolder(View view) {
            root = view;
            titleBar = view.findViewById(R.id.view_title);
            bindStatusText = view.findViewById(R.id.tv_bind_status);
            bindStatusLayout = view.findViewById(R.id.layout_bind_status);
            privacyProtocolText = view.findViewById(R.id.tv_privacy_protocol);
            userProtocolText = view.findViewById(R.id.tv_user_protocol);
            exchangeText = view.findViewById(R.id.tv_exchange);
            cancellationText = view.findViewById(R.id.tv_cancellation);
            logoutText = view.findViewById(R.id.tv_logout);
            mallCalendarSwitch = view.findViewById(R.id.iv_mall_calendar_tips_switch);
            noticeSwitch = view.findViewById(R.id.iv_notice_switch);
            noticeLayout = view.findViewById(R.id.layout_notice);
            pushSwitch = view.findViewById(R.id.iv_push_switch);
            pushLayout = view.findViewById(R.id.layout_push);
            testEntranceText = view.findViewById(R.id.tv_test_entrance);
            testCpsText = view.findViewById(R.id.tv_test_cps);
            versionText = view.findViewById(R.id.tv_version);
        }
    }
}
