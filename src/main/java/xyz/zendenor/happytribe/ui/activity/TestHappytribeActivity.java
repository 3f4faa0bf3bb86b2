/*
 * A developer test screen whose buttons open the app's screens, dialogs, web pages and ad test
 * screen one at a time, so each can be checked on its own. onCreate inflates the layout and sets
 * up the status bar. It labels the ad toggle from the global ad flag and puts the account code and
 * device fingerprint on two buttons. onClick dispatches on the tapped view's id and hands
 * unmatched ids to the base class. The toggle case flips the flag through setAdEnabled and
 * relabels adSwitchButton, and the floor test reads a number from levelEditText.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.lanlelin.adunion.ui.activity.AdTestActivity;

import app.ad.flow.AdGlobalConfig;
import app.ad.flow.TopOnHelper;

import cn.lanlelin.quicklibrary.core.app.ApiWhitelist;
import lib.quick.core.base.util.AppContext;
import app.common.util.clipboard.ClipboardHelper;
import device.DeviceUtils;
import lib.quick.core.util.bar.ActivityBarHelper;

import app.helper.AppDataCache;
import app.helper.LogUtil;
import app.helper.PrefHelper;
import app.valnoto.controller.ValnoToManager;
import app.notification.NotificationHelper;
import app.webview.WebViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.browser.WebViewActivity;
import xyz.zendenor.happytribe.collectcards.ui.activity.CollectTribeCardsActivity;
import xyz.zendenor.happytribe.data.enums.AppRewardEnum;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.RewardVo;
import cn.lanlelin.happytribe.uninstall_keep.dialog.UninstallKeepTriggerDialog;
import xyz.zendenor.happytribe.luckydraw.activity.LuckyTribeDrawActivity;
import xyz.zendenor.happytribe.puzzle.activity.PuzzleTribeGameMainActivity;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.CommitInfoDialog;
import xyz.zendenor.happytribe.ui.dialog.CommitSuccessDialog;
import xyz.zendenor.happytribe.ui.dialog.LevelUpDialog;
import xyz.zendenor.happytribe.ui.dialog.RewardDialog;
import xyz.zendenor.happytribe.ui.dialog.RuleDialog;
import xyz.zendenor.happytribe.ui.dialog.TipDialog;
import xyz.zendenor.happytribe.versionupdate.dialog.VersionUpdateDialog;
import xyz.zendenor.happytribe.wishdraws.activity.OpenTribeExpressDrawActivity;
import xyz.zendenor.happytribe.wishdraws.activity.ZendeVexTribeRewardActivity;
import xyz.zendenor.happytribe.wishdraws.dialog.BigRewardDialog;
import xyz.zendenor.happytribe.withdrawcash.activity.DrawalTribeOfCashActivity;

public class TestHappytribeActivity extends BaseActivity {

    /**
     * Source of the level value for the floor test in onClick; the text must parse with
     * Double.valueOf, for example "3" becomes 3.0.
     */
    public EditText levelEditText;
    /**
     * Kept as a field so the toggle case in onClick can relabel it after flipping the flag,
     * without looking the view up again.
     */
    public Button adSwitchButton;

    /**
     * Plain intent with no extras; no new-task flag is added, so context is expected to be an
     * Activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TestHappytribeActivity.class);
        context.startActivity(starter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDark(true);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_test);

        ActivityBarHelper.initStatusBar(this.activity);
        ActivityBarHelper.setStatusBarLightMode(false, this.activity);

        // Applied to the title view so that the header sits below the status bar set up in the two
        // calls above.
        ActivityBarHelper.fitStatusBar(findViewById(R.id.view_title));

        adSwitchButton = findViewById(R.id.btn_ad_switch);
        // The label reflects the flag only at creation; after that only the toggle case in onClick
        // updates it.
        if (isAdEnabled()) {
            adSwitchButton.setText("本地广告开关：开");
        } else {
            adSwitchButton.setText("本地广告开关：关");
        }

        findViewById(R.id.iv_back).setOnClickListener(this);

        Button accountCodeTextView = findViewById(R.id.btn_account_code);
        accountCodeTextView.setOnClickListener(this);
        // The copy case in onClick copies the whole button text, so the clipboard gets this prefix
        // plus the code, for example "account_code:" followed by the stored value.
        accountCodeTextView.setText("account_code:" + PrefHelper.getAccountCode(this));

        Button simulatTextView = findViewById(R.id.btn_simulationImei);
        simulatTextView.setOnClickListener(this);
        // Same pattern as the account code button: the copied text includes the "simulationImei:"
        // prefix.
        simulatTextView.setText("simulationImei:" + DeviceUtils.getDeviceFingerprint(this));

        levelEditText = findViewById(R.id.edt_content);

    }

    /**
     * Reads the static flag directly and caches nothing, so every call sees the latest value
     * written by setAdEnabled.
     */
    public final boolean isAdEnabled() {
        return AdGlobalConfig.adEnabled;
    }

    /**
     * Writes the same boolean both to the in-memory static flag and to preferences through
     * PrefHelper.
     */
    public final void setAdEnabled(boolean enabled) {
        AdGlobalConfig.adEnabled = enabled;
        PrefHelper.setAdIgnoreSwitch(enabled);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Library-style resource ids need not be compile-time constants, which is why the
        // NonConstantResourceId lint warning is suppressed on this switch.
        switch (view.getId()) {
            case R.id.btn_wish: {
                MainHappytribeActivity.startAtWishTab(context);
                break;
            }
            case R.id.btn_turntable: {
                LuckyTribeDrawActivity.start(context);
                break;
            }
            case R.id.btn_game: {
                MainHappytribeActivity.startAtGameTab(context);
                break;
            }
            case R.id.btn_mine: {
                MainHappytribeActivity.startAtMineTab(context);
                break;
            }
            case R.id.btn_express_draw: {
                OpenTribeExpressDrawActivity.start(activity);
                break;
            }
            case R.id.btn_wish_draw_reward: {
                RewardVo rewardVo = new RewardVo();
                rewardVo.setRewardKey(AppRewardEnum.CRYSTAL.getKey());
                // nextInt(10) yields 0 to 9, so a reward of zero items is possible.
                rewardVo.setRewardNum(new Random().nextInt(10));
                // The display name is fixed text, set independently of the key chosen above.
                rewardVo.setRewardName("金币");
                List<RewardVo> rewardVos = new ArrayList<>();
                rewardVos.add(rewardVo);
                CommonRewardVo commonRewardVo = new CommonRewardVo();
                commonRewardVo.setRewardVos(rewardVos);
                // The single-item reward list is wrapped in CommonRewardVo and passed to the
                // reward screen.
                ZendeVexTribeRewardActivity.start(activity, commonRewardVo);
                break;
            }
            case R.id.btn_big_reward: {
                new BigRewardDialog(activity).show();
                break;
            }
            case R.id.btn_reward_dialog: {
                // Fixed list of five reward keys; the draw below picks one of them uniformly.
                List<String> keyList = Arrays.asList(
                        AppRewardEnum.CRYSTAL.getKey(),
                        AppRewardEnum.EXPERIENCE.getKey(),
                        AppRewardEnum.PUZZLE_HEALTH.getKey(),
                        AppRewardEnum.LUCKY_CARD.getKey(),
                        AppRewardEnum.TICKET.getKey()
                );
                RewardVo rewardVo = new RewardVo();
                // nextInt(5) gives an index from 0 to 4; for example, 2 selects the PUZZLE_HEALTH
                // key.
                rewardVo.setRewardKey(keyList.get(new Random().nextInt(keyList.size())));
                rewardVo.setRewardNum(new Random().nextInt(10));
                rewardVo.setRewardName(AppContext.getString(R.string.app_name));
                RewardDialog rewardDialog = new RewardDialog(activity);
                // The reward is filled in before show, so the dialog appears already populated.
                rewardDialog.showReward(rewardVo);
                rewardDialog.show();
                break;
            }
            // These ids are consumed with no action so that they do not fall through to the base
            // class handler.
            case R.id.btn_prize_pool:
            case R.id.btn_puzzle_pass_level: {
                break;
            }
            case R.id.btn_level_up: {
                LevelUpDialog dialog = new LevelUpDialog(activity);
                // Shows a level-up from 0 to a random target between 0 and 10 inclusive, because
                // nextInt(11) excludes 11.
                dialog.showLevelUp(0, new Random().nextInt(11));
                dialog.show();
                break;
            }
            case R.id.btn_collect_cards: {
                CollectTribeCardsActivity.start(context);
                break;
            }
            case R.id.btn_puzzle: {
                PuzzleTribeGameMainActivity.start(context);
                break;
            }
            case R.id.btn_rule: {
                RuleDialog ruleDialog = new RuleDialog(activity);
                // Three numbered rule lines joined with newline characters into one content
                // string.
                ruleDialog.setContentText("1.绘制不同的心愿图案会获得不同的奖品。\n" +
                        "2.每次抽奖消耗一张抽奖券，抽奖券通过任务和签到获得。\n" +
                        "3.抽奖有机会直接获得稀有手办和周边大奖。");
                ruleDialog.show();
                break;
            }
            case R.id.btn_spike: {
                // Only logs a message; no screen is opened for this button.
                LogUtil.logMessage("秒杀界面");
                break;
            }
            // No action; consumed here so the base class never sees these ids.
            case R.id.btn_drainage:
            case R.id.btn_drainage_config: {
                break;
            }
            case R.id.btn_mall: {
                WebViewUtil.openWebViewActivity(context, "http://app.test.example/drainage/");
                break;
            }
            case R.id.btn_commit_info: {
                CommitInfoDialog dialog = new CommitInfoDialog(activity);
                dialog.show();
                break;
            }
            case R.id.btn_commit_success: {
                CommitSuccessDialog dialog = new CommitSuccessDialog(activity);
                dialog.show();
                break;
            }
            case R.id.btn_account_code:
            case R.id.btn_simulationImei: {
                // Passes the value shown on the button on
                ClipboardHelper.copyText(this, ((Button) view).getText().toString(), ((Button) view).getText().toString());
                break;
            }
            case R.id.btn_bindwechat: {
                // The branch is decided by the cached bind state: an account already bound to
                // WeChat goes to the personal data screen, otherwise the user is prompted to bind.
                if (AppDataCache.getInstance().hasBindWeChat()) {
                    PersonalDataActivity.start(activity);
                } else {
                    TipDialog dialog = new TipDialog(activity, null);
                    dialog.setContentText(AppContext.getString(R.string.mine_bind_status_tip));
                    dialog.setConfirmText(AppContext.getString(R.string.mine_user_login));
                    dialog.setCancelText(AppContext.getString(R.string.text_cancel));
                    // Only the confirm callback is overridden; confirming opens
                    // WXHappytribeBindActivity to start the WeChat bind.
                    dialog.setListener(new BaseDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            WXHappytribeBindActivity.start(activity);
                        }
                    });
                    dialog.show();
                }
                break;
            }
            case R.id.btn_upgrade: {
                VersionUpdateDialog dialog = new VersionUpdateDialog(activity);
                dialog.show();
                break;
            }
            case R.id.btn_rookie_guide: {
                // Closes every activity except the main one, then sets the guide flag before
                // starting main, so main sees the flag when it starts; this screen then finishes
                // itself.
                ApiWhitelist.getInstance().finishAllExcept(MainHappytribeActivity.class);
                AppDataCache.getInstance().setGuideActive(true);
                MainHappytribeActivity.start(activity);
                finish();
                break;
            }
            case R.id.btn_web: {
                WebViewUtil.openWebViewActivity(context, "https://pre.web.example");
                break;
            }
            case R.id.btn_web_test: {
                // Opens a page bundled in the app's assets, loaded directly in WebViewActivity
                // rather than through WebViewUtil.
                WebViewActivity.start(context, "file:///android_asset/js-call-native.html");
                break;
            }
            case R.id.btn_dialog: {
                TipDialog dialog = new TipDialog(activity);
                dialog.setContentText(AppContext.getString(R.string.app_name));
                dialog.show();
                break;
            }
            case R.id.btn_ads: {
                openAdTest();
                break;
            }
            case R.id.btn_ad_switch: {
                // Flips the flag through setAdEnabled, so the preference is updated as well. The
                // return has the same effect as break, since no code follows the switch.
                setAdEnabled(!isAdEnabled());
                if (isAdEnabled()) {
                    adSwitchButton.setText("本地广告开关：开");
                } else {
                    adSwitchButton.setText("本地广告开关：关");
                }
                return;
            }
            case R.id.btn_jump_withdraw_cash_act: {
                DrawalTribeOfCashActivity.launch(this);
                break;
            }
            case R.id.btn_test_floor: {
                // The field must hold a number: empty or non-numeric text makes Double.valueOf
                // throw NumberFormatException, which is caught here and the tap is ignored.
                try {
                    // Passes the parsed level under the key "sp_level"; for example, an entry of
                    // "12.5" is sent as 12.5.
                    TopOnHelper.checkTrafficGrouping(this, "sp_level", Double.valueOf(levelEditText.getText().toString()));
                } catch (NumberFormatException e) {
                    LogUtil.logMessage("level is not a number");
                }
                break;
            }
            case R.id.btn_test_soft_keyboard:{
                UninstallKeepTriggerDialog dialog = new UninstallKeepTriggerDialog(this);
                dialog.show();
                break;
            }
            case R.id.btn_hidden_box:{
                // Whether the box actually appears is decided inside ValnoToManager.
                ValnoToManager.getInstance().showHiddenBoxIfEligible(activity);
                break;
            }
            case R.id.btn_notification_message:{
                NotificationHelper.showTestNotification(context);
                break;
            }
            // No action for this id.
            case R.id.btn_tt_1: {
                break;
            }
            case R.id.btn_tabs_activity: {
                AppTabActivity.start(context);
                break;
            }
            default:{
                // Ids with no case here, such as iv_back which onCreate registers, are handled by
                // BaseActivity.
                super.onClick(view);
            }
        }
    }

    // Fills in the slot ids of the ad test screen and opens it
    public final void openAdTest() {
        // The ids reach the ad test screen through static fields rather than intent extras, so
        // they must be assigned before start and stay set for later launches.
        AdTestActivity.splashTtCodeId = "CSJ_SPLASH_SLOT_ID";
        AdTestActivity.rewardTtCodeId = "CSJ_REWARD_SLOT_ID";
        AdTestActivity.bannerTtCodeId = "CSJ_BANNER_SLOT_ID";
        AdTestActivity.interstitialTtCodeId = "CSJ_INTERSTITIAL_SLOT_ID";
        AdTestActivity.fullTtCodeId = "CSJ_FULL_VIDEO_SLOT_ID";
        AdTestActivity.nativeTtCodeId = "CSJ_FEED_SLOT_ID";

        AdTestActivity.splashYlhCodeId = "GDT_SPLASH_SLOT_ID";
        AdTestActivity.rewardYlhCodeId = "GDT_REWARD_SLOT_ID";
        AdTestActivity.bannerYlhCodeId = "GDT_BANNER_SLOT_ID";
        AdTestActivity.interstitialYlhCodeId = "GDT_INTERSTITIAL_SLOT_ID";
        AdTestActivity.fullYlhCodeId = "GDT_FULL_VIDEO_SLOT_ID";
        AdTestActivity.nativeYlhCodeId = "GDT_FEED_SLOT_ID";

        AdTestActivity.splashKuaishouCodeId = "KS_SPLASH_SLOT_ID";
        AdTestActivity.rewardKuaishouCodeId = "KS_REWARD_SLOT_ID";
        AdTestActivity.bannerKuaishouCodeId = "";
        AdTestActivity.interstitialKuaishouCodeId = "KS_INTERSTITIAL_SLOT_ID";
        AdTestActivity.fullKuaishouCodeId = "KS_FULL_VIDEO_SLOT_ID";
        AdTestActivity.nativeKuaishouCodeId = "KS_FEED_SLOT_ID";

        // Same six ad formats for the fourth network: splash, reward, banner, interstitial,
        // full-screen video and feed.
        AdTestActivity.splashFengLingCodeId = "TOPON_SPLASH_PLACEMENT_ID";
        AdTestActivity.rewardFengLingCodeId = "TOPON_REWARD_PLACEMENT_ID";
        AdTestActivity.bannerFengLingCodeId = "TOPON_BANNER_PLACEMENT_ID";
        AdTestActivity.interstitialFengLingCodeId = "TOPON_INTERSTITIAL_PLACEMENT_ID";
        AdTestActivity.fullFengLingCodeId = "TOPON_FULL_VIDEO_PLACEMENT_ID";
        AdTestActivity.nativeFengLingCodeId = "TOPON_FEED_PLACEMENT_ID";

        AdTestActivity.start(context);
    }

}
