package xyz.zendenor.happytribe.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.constants.privacy.PrivacyDialog;
import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.stubserver.StubAccounts;
import xyz.zendenor.happytribe.stubserver.StubServer;
import xyz.zendenor.happytribe.ui.activity.MainHappytribeActivity;
import xyz.zendenor.happytribe.ui.activity.SplashHappytribeActivity;
import xyz.zendenor.happytribe.ui.dialog.ExitAppDialog;
import xyz.zendenor.happytribe.ui.fragment.GameTribeFragment;
import xyz.zendenor.happytribe.ui.fragment.MallTabTribeFragment;
import xyz.zendenor.happytribe.ui.fragment.MyTribeFragment;
import xyz.zendenor.happytribe.ui.fragment.WishTribeDrawFragment;
import xyz.zendenor.happytribe.versionupdate.dialog.VersionUpdateDialog;

/**
 * The start job, from the launcher as the host runs it, against the stand-in server: first start
 * asks for consent; agreeing reaches the main screen with the server's tabs; a later start goes
 * there without asking; disagreeing exits; each startAt*Tab opens its tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        host.setUp();
    }

    @After
    public void tearDown() {
        host.tearDown();
    }

    @Test
    public void firstStartShowsThePrivacyDialog() {
        host.launch();
        assertTrue(host.top() instanceof SplashHappytribeActivity);
        assertTrue(host.dialog() instanceof PrivacyDialog);
        assertTrue(host.texts().toString(), host.texts().toString().contains("用户协议及隐私政策"));
    }

    @Test
    public void agreeingReachesTheMainScreenWithTheServersTabs() {
        host.launch();
        assertTrue(host.tap("同意"));
        reachMain();
        // The stand-in server lists six tabs, the web tab among them.
        assertTrue(host.texts().toString(), host.texts().toString().contains("查件"));
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() {
        host.launch();
        host.tap("同意");
        reachMain();
        // A new process's Application sets up the SDKs, the consent being stored.
        host.restart();
        assertNull(host.dialog());
        reachMain();
    }

    @Test
    public void disagreeingExits() {
        host.launch();
        assertTrue(host.tap("不同意"));
        assertTrue(host.tap("退出应用"));
        assertNull(host.top());
    }

    /** Back on the main screen offers the unclaimed gold; continue and close stay, leave ends the app. */
    @Test
    public void backOnTheMainScreenOffersTheGoldBeforeLeaving() {
        host.launch();
        host.tap("同意");
        reachMain();
        host.back();
        assertTrue(host.dialog() instanceof ExitAppDialog);
        assertTrue(host.tap("继续"));
        assertNull(host.dialog());
        host.back();
        assertTrue(host.tap("iv_close"));
        assertNull(host.dialog());
        assertTrue(host.top() instanceof MainHappytribeActivity);
        host.back();
        assertTrue(host.tap("离开"));
        assertNull(host.top());
    }

    /** A logged-out account logs in on the splash through WeChat, once the agreement is ticked. */
    @Test
    public void loggedOutAccountLogsInThroughWeChatOnTheSplash() {
        StubAccounts.logOut();
        host.launch();
        host.tap("同意");
        assertTrue(host.top() instanceof SplashHappytribeActivity);
        host.tap("ll_login");
        assertEquals(host.top().getString(R.string.agree_protocol_check_first), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof SplashHappytribeActivity);
        host.tap("tv_agree_login");
        host.tap("ll_login");
        reachMain();
        // The login loads the account's data as the other starts do: the sign-in dialog has its days.
        host.tap("我的");
        host.tap("layout_sign_entrance");
        assertTrue(host.texts().toString(), host.texts().contains("今天 [tv_day]"));
    }

    @Test
    public void eachStartAtTabOpensItsTab() {
        host.launch();
        host.tap("同意");
        MainHappytribeActivity main = reachMain();
        MainHappytribeActivity.startAtMallTab(main);
        host.settle();
        assertShown(MallTabTribeFragment.class);
        MainHappytribeActivity.startAtWishTab(main);
        host.settle();
        assertShown(WishTribeDrawFragment.class);
        MainHappytribeActivity.startAtGameTab(main);
        host.settle();
        assertShown(GameTribeFragment.class);
        MainHappytribeActivity.startAtMineTab(main);
        host.settle();
        assertShown(MyTribeFragment.class);
        assertTrue(host.top() == main);
    }

    /** A newer version on the server is offered first; the rookie guide follows once it is put off. */
    @Test
    public void newVersionIsOfferedBeforeTheRookieGuide() {
        StubServer.current().getState().latestVersion = 6;
        host.launch();
        host.tap("同意");
        MainHappytribeActivity main = reachMain();
        assertTrue(host.dialog() instanceof VersionUpdateDialog);
        assertEquals(View.GONE, main.findViewById(R.id.main_rookie_guide).getVisibility());
        host.tap("以后再说");
        assertNull(host.dialog());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_rookie_guide).getVisibility());
        // Its first step, over the mall tab, tells of the mall.
        assertTrue(host.texts().toString(), host.texts().contains("欢迎来到快乐部落，金币可以在商城兑换心仪的好礼 [tv_content]"));
    }

    private MainHappytribeActivity reachMain() {
        for (int i = 0; i < 30 && !(host.top() instanceof MainHappytribeActivity); i++) {
            host.waitSeconds(1);
        }
        assertTrue(String.valueOf(host.top()), host.top() instanceof MainHappytribeActivity);
        return (MainHappytribeActivity) host.top();
    }

    private void assertShown(Class<? extends Fragment> type) {
        List<Fragment> shown = host.fragments();
        assertTrue(shown.toString(), !shown.isEmpty() && type.isInstance(shown.get(0)));
    }
}
