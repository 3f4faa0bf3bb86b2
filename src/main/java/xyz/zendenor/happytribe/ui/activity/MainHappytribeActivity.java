package xyz.zendenor.happytribe.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.ad.flow.AdGlobalConfig;
import app.api.HappyTribeApi;
import app.helper.AppDataCache;
import app.lifecycle.RedPointManager;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.browser.TabWebFragment;
import xyz.zendenor.happytribe.data.event.AddressRefreshEvent;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.UserDataEvent;
import xyz.zendenor.happytribe.data.model.ChannelAppTabItemDto;
import xyz.zendenor.happytribe.ui.activity.base.BaseEventActivity;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.ExitAppDialog;
import xyz.zendenor.happytribe.ui.widget.NavigationbarBottom;
import xyz.zendenor.happytribe.ui.widget.RookieGuideView;
import xyz.zendenor.happytribe.versionupdate.dialog.VersionUpdateDialog;
import xyz.zendenor.happytribe.versionupdate.event.UpgradeDialogDismissEvent;
import xyz.zendenor.happytribe.versionupdate.model.VersionInfo;

/**
 * 主页: the tabs the server lists (AppDataCache.getAppTabs, else mall, wish, game, mine) above the
 * bottom bar. Each tab's fragment is made when first shown and then shown or hidden. The manifest
 * makes it singleTask, so starting it again (startAt*Tab) brings it back and switches the tab.
 */
public class MainHappytribeActivity extends BaseEventActivity implements NavigationbarBottom.TabSelectListener,
        RedPointManager.RedPointListener {

    /** Extra: the position of the tab to show. */
    private static final String EXTRA_TAB = "tab";
    /** Argument of the web tab: its url, under WebviewFragment's key. */
    private static final String ARG_URL = "type_extra";
    private static final int[] TAB_VIEW_IDS = {R.id.main_tab_1, R.id.main_tab_2, R.id.main_tab_3,
            R.id.main_tab_4, R.id.main_tab_5, R.id.main_tab_6};

    public List<ChannelAppTabItemDto> tabs;
    public Fragment[] fragments;
    public int currentTab = -1;
    public NavigationbarBottom navigationBar;
    public RookieGuideView guideView;

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    /** The game (daily task) tab. */
    public static void startAtGameTab(Context context) {
        context.startActivity(createIntent(context).putExtra(EXTRA_TAB, AppDataCache.getInstance().getGamePosition()));
    }

    /** The mall tab. */
    public static void startAtMallTab(Context context) {
        context.startActivity(createIntent(context).putExtra(EXTRA_TAB, AppDataCache.getInstance().getMallPosition()));
    }

    /** The mine tab. */
    public static void startAtMineTab(Context context) {
        context.startActivity(createIntent(context).putExtra(EXTRA_TAB, AppDataCache.getInstance().getMinePosition()));
    }

    /** The wish-draw tab. */
    public static void startAtWishTab(Context context) {
        context.startActivity(createIntent(context).putExtra(EXTRA_TAB, AppDataCache.getInstance().getWishTabPosition()));
    }

    private static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MainHappytribeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);

        tabs = AppDataCache.getInstance().getAppTabs();
        if (tabs == null) {
            tabs = defaultTabs();
        }
        int count = Math.min(tabs.size(), TAB_VIEW_IDS.length);
        int[] viewIds = new int[count];
        int[] icons = new int[count];
        String[] titles = new String[count];
        fragments = new Fragment[count];
        for (int i = 0; i < count; i++) {
            viewIds[i] = TAB_VIEW_IDS[i];
            icons[i] = R.drawable.main_tab_icon;
            titles[i] = tabs.get(i).getName();
            // After a restore the fragments are back in the manager under their tags.
            fragments[i] = getSupportFragmentManager().findFragmentByTag(fragmentTag(i));
        }
        navigationBar = findViewById(R.id.main_navigation_bar);
        navigationBar.setTabs(viewIds, icons, titles);
        navigationBar.setTitlesColorRes(R.color.main_tab_title);
        navigationBar.setDelegate(this);

        guideView = findViewById(R.id.main_rookie_guide);

        selectTab(getIntent().getIntExtra(EXTRA_TAB, 0));

        RedPointManager.getInstance().addListener(this);
        // The ads the screens show, the first interstitial among them, load once the main screen starts.
        AdGlobalConfig.preloadAds(this);

        // The update dialog comes first; the guide follows when it is dismissed.
        if (AppDataCache.getInstance().hasNewVersion()) {
            showVersionDialog();
        } else {
            showGuideIfNeeded();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(EXTRA_TAB)) {
            selectTab(intent.getIntExtra(EXTRA_TAB, 0));
        } else {
            // A plain start (e.g. the test screen's guide entry) may bring the guide back; the
            // guide's own steps open tabs and leave it alone.
            showGuideIfNeeded();
        }
    }

    @Override
    public void onDestroy() {
        RedPointManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (currentTab >= 0 && fragments[currentTab] instanceof TabWebFragment
                && ((TabWebFragment) fragments[currentTab]).handleBackPressed()) {
            return;
        }
        // Before leaving, the unclaimed gold is offered: leave ends the app, continue and close stay.
        new ExitAppDialog(this).setListener(new BaseDialog.DialogCallback() {
            @Override
            public void onCancel() {
                finish();
            }
        }).show();
    }

    /** Mall, wish, game, mine: the order whose positions AppDataCache falls back to. */
    private List<ChannelAppTabItemDto> defaultTabs() {
        List<ChannelAppTabItemDto> list = new ArrayList<>();
        list.add(tab(ChannelAppTabItemDto.MALL, R.string.main_tab_mall));
        list.add(tab(ChannelAppTabItemDto.WISH_DRAW, R.string.main_tab_wish));
        list.add(tab(ChannelAppTabItemDto.DAILY_TASK, R.string.main_tab_game));
        list.add(tab(ChannelAppTabItemDto.MINE, R.string.main_tab_mine));
        return list;
    }

    private ChannelAppTabItemDto tab(int id, int name) {
        ChannelAppTabItemDto item = new ChannelAppTabItemDto();
        item.setId(id);
        item.setName(getString(name));
        return item;
    }

    private static String fragmentTag(int position) {
        return "main_tab_" + position;
    }

    /** Shows the tab at the position; one outside the list is ignored. */
    public void selectTab(int position) {
        if (position < 0 || position >= fragments.length) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (fragments[position] == null) {
            ChannelAppTabItemDto item = tabs.get(position);
            String className = item.isWebType() ? TabWebFragment.class.getName() : item.getTabClassName();
            Fragment fragment = manager.getFragmentFactory().instantiate(getClassLoader(), className);
            if (fragment instanceof TabWebFragment) {
                Bundle args = new Bundle();
                args.putString(ARG_URL, item.getUrl());
                fragment.setArguments(args);
            }
            fragments[position] = fragment;
            transaction.add(R.id.main_tab_container, fragment, fragmentTag(position));
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && i != position) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.show(fragments[position]);
        // A new intent can arrive after the state was saved; the tab switch must not fail then.
        transaction.commitAllowingStateLoss();
        currentTab = position;
        navigationBar.selectTab(position);
    }

    @Override
    public void onTabSelected(int i) {
        selectTab(i);
    }

    @Override
    public void onTabReselected(int i) {
    }

    // ---- red dot of the mine tab ----

    @Override
    public void onShow() {
        navigationBar.setRedTip(AppDataCache.getInstance().getMinePosition(), 1);
    }

    @Override
    public void onDismiss() {
        navigationBar.setRedTip(AppDataCache.getInstance().getMinePosition(), 0);
    }

    @Override
    public void onCountChanged(int count) {
        navigationBar.setRedTip(AppDataCache.getInstance().getMinePosition(), count);
    }

    // ---- rookie guide and version update ----

    public void showGuideIfNeeded() {
        if (AppDataCache.getInstance().shouldShowGuide()) {
            guideView.showGuide();
        }
    }

    public void showVersionDialog() {
        final VersionInfo versionInfo = AppDataCache.getInstance().getBusinessGlobalInfo().getVersionInfo();
        final VersionUpdateDialog dialog = new VersionUpdateDialog(activity);
        dialog.setForced(versionInfo.isNeedForceUpdate());
        dialog.setCancelable(!versionInfo.isNeedForceUpdate());
        dialog.setContentText(versionInfo.getVersionDesc());
        dialog.setCancelText(getString(R.string.main_version_update_later));
        dialog.setConfirmText(getString(R.string.main_version_update_now));
        dialog.addListener(new BaseDialog.DialogCallback() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
            }

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }

            @Override
            public void onResult(Object... result) {
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // The new package is downloaded from its url outside the app.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getUrl())));
                if (!versionInfo.isNeedForceUpdate()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onEvent(Object... result) {
            }
        });
        dialog.show();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof UpgradeDialogDismissEvent) {
            // A forced update that was not taken closes the app; otherwise the guide may follow.
            if (((UpgradeDialogDismissEvent) event).isForced()) {
                finish();
            } else {
                showGuideIfNeeded();
            }
        } else if (event instanceof UserDataEvent) {
            HappyTribeApi.refreshUserInfo(context);
        } else if (event instanceof AddressRefreshEvent) {
            HappyTribeApi.loadAddressList(context);
        }
    }
}
