/*
 * Robolectric tests that drive the whole app through one AppHost, from launch and the consent
 * dialog to the mine tab and the screens it opens, and check what each screen, dialog, toast,
 * calendar row and server reply shows. Each test starts with the host's setUp and ends with its
 * tearDown, so no screen or server state carries over between tests. The helpers look views up on
 * the front screen, fragments first, and read their text. They also reach the web screen's
 * fragment and call its page bridge by reflection, reading the reply out of the script the bridge
 * evaluates. Two helpers talk to StubServer over plain HTTP, as a client outside the app would.
 */
package xyz.zendenor.happytribe.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.helper.PrefHelper;
import app.helper.WeChatApi;
import app.ui.loading.LoadingDialog;
import cn.lanlelin.happytribe.uninstall_keep.dialog.UninstallKeepTriggerDialog;
import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.browser.WebViewActivity;
import xyz.zendenor.happytribe.browser.WebviewFragment;
import xyz.zendenor.happytribe.game.GameTabTestBase;
import xyz.zendenor.happytribe.host.AppHost;
import xyz.zendenor.happytribe.host.PhoneCalendar;
import xyz.zendenor.happytribe.quarino.activity.QuariNoEditActivity;
import xyz.zendenor.happytribe.stubserver.StubServer;
import xyz.zendenor.happytribe.ui.activity.AppTabActivity;
import xyz.zendenor.happytribe.ui.activity.CancelHappytribeActivity;
import xyz.zendenor.happytribe.ui.activity.DatasActivity;
import xyz.zendenor.happytribe.ui.activity.DaylyVipHappytribeWelfareActivity;
import xyz.zendenor.happytribe.ui.activity.ExchangeTribeRecordsActivity;
import xyz.zendenor.happytribe.ui.activity.FavoritesHappytribeActivity;
import xyz.zendenor.happytribe.ui.activity.ModifyNameActivity;
import xyz.zendenor.happytribe.ui.activity.MyHappytribeFriendsActivity;
import xyz.zendenor.happytribe.ui.activity.PersonalDataActivity;
import xyz.zendenor.happytribe.ui.activity.SettingHappytribeActivity;
import xyz.zendenor.happytribe.ui.activity.SplashHappytribeActivity;
import xyz.zendenor.happytribe.ui.activity.SuggestHappytribeActivity;
import xyz.zendenor.happytribe.ui.activity.SystemWebviewActivity;
import xyz.zendenor.happytribe.ui.activity.TestHappytribeActivity;
import xyz.zendenor.happytribe.ui.dialog.FeedbackDetailDialog;
import xyz.zendenor.happytribe.ui.fragment.DatasFragment;

/**
 * The mine tab and the account screens, feedback, friends, the web views and the debug screens, each
 * run from the app's start (privacy consent, registration, main screen) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineJobsTest {

    /**
     * One host per test instance; every helper below reads the front screen and dialog through it,
     * so it is only usable between setUp and tearDown.
     */
    private final AppHost host = new AppHost();

    /**
     * The WeChat singleton keeps the API of the Application it was made with; each test has a new
     * Application, to which WeChat's answers must go.
     */
    @Before
    public void setUp() {
        host.setUp();
        WeChatApi.instance = null;
    }

    @After
    public void tearDown() {
        // JUnit runs this after a failed assertion too, so a failing test still releases what
        // host.setUp built.
        host.tearDown();
    }

    // ------------------------------------------------------------------------------ the jobs

    /** Header, red dots, pull-to-refresh, native ad slot and each entry's screen. */
    @Test
    public void mineTabShowsTheUserAndOpensEachEntry() throws Exception {
        // After this the main screen is on top with the mine tab showing, which every view lookup
        // below relies on.
        openMineTab();
        assertEquals("500", text(R.id.tv_user_balance));
        assertTrue(text(R.id.tv_user_id).contains(PrefHelper.getAccountCode(host.top())));
        // A new account has its daily welfare and sign-in open and no feedback reply.
        assertEquals(View.VISIBLE, view(R.id.view_vip_tip).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.view_sign_tip).getVisibility());
        assertEquals(View.GONE, view(R.id.view_feedback_tip).getVisibility());
        // The ad slot counts as filled once at least one child view was added to it.
        assertTrue(((ViewGroup) view(R.id.fl_mine_native_ad)).getChildCount() > 0);

        // A name changed on the server shows after a pull, which also stops the spinner.
        post("/mapi/userinfo/edit_info", "{\"data\":{\"nickname\":\"下拉刷新\"}}");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) view(R.id.swipe_refresh);
        // Setting the spinner from code does not call the refresh listener, so the test reads the
        // private mListener field and calls it as a user's pull would; a renamed field makes
        // getDeclaredField throw here.
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Lets the refresh request answer and the header redraw before the name and the spinner
        // are checked.
        host.settle();
        assertEquals("下拉刷新", text(R.id.tv_user_name));
        assertFalse(refresh.isRefreshing());

        // Each row pairs the id name of a mine tab entry with the screen class that tapping it
        // must bring to the top.
        Object[][] entries = {{"iv_setting", SettingHappytribeActivity.class},
                {"layout_vip_entrance", DaylyVipHappytribeWelfareActivity.class},
                {"iv_favorites", FavoritesHappytribeActivity.class}, {"iv_invite_friend", MyHappytribeFriendsActivity.class},
                {"iv_address_info", QuariNoEditActivity.class}, {"iv_logistics_info", ExchangeTribeRecordsActivity.class},
                {"iv_feedback", SuggestHappytribeActivity.class}, {"iv_custom_service", WebViewActivity.class}};
        for (Object[] entry : entries) {
            assertTrue(host.tap((String) entry[0]));
            assertEquals(entry[1], host.top().getClass());
            // Finishing and settling brings the main screen back to the top, so the next entry's
            // tap finds its view on the mine tab again.
            host.top().finish();
            host.settle();
        }
        assertTrue(host.tap("layout_sign_entrance"));
        assertEquals("xyz.zendenor.happytribe.signin.dialog.SignInDialog", host.dialog().getClass().getName());
    }

    /** Protocols, exchange code, bind row, then logout back to the splash. */
    @Test
    public void settingsOpenTheirPagesBindAndLogOut() {
        openMineTab();
        host.tap("iv_setting");
        assertEquals("当前版本 v1.1.2", text(R.id.tv_version));
        host.tap("tv_privacy_protocol");
        // webFragment first asserts that a WebViewActivity is on top; its fragment's url must
        // equal the app's own privacy URL resource.
        assertEquals(host.top().getString(R.string.privacy_url), webFragment().url);
        host.top().finish();
        host.settle();
        host.tap("tv_user_protocol");
        assertEquals(host.top().getString(R.string.agreement_url), webFragment().url);
        host.top().finish();
        host.settle();
        host.tap("tv_exchange");
        // Only the path is fixed here; the host part of the exchange page's URL is left unchecked.
        assertTrue(webFragment().url.endsWith("/h5/rule_exchange.html"));
        host.top().finish();
        host.settle();

        // Unbound: the bind row asks to log in; agreeing binds through WeChat.
        host.tap("layout_bind_status");
        assertEquals("登录", dialogText(R.id.tv_title));
        host.tap("同意");
        assertEquals(SettingHappytribeActivity.class, host.top().getClass());

        host.tap("tv_logout");
        // Confirming the logout returns the app to its splash screen with the login flag cleared.
        host.tap("tv_confirm");
        assertEquals(SplashHappytribeActivity.class, host.top().getClass());
        assertFalse(PrefHelper.isTribeLogined(host.top()));
    }

    /** Personal data, copying the id and changing the nickname. */
    @Test
    public void personalDataChangesTheNickname() {
        openMineTab();
        // The account is bound first; the debug screen's btn_bindwechat then opens the personal
        // data screen.
        bindWeChat();
        host.tap("iv_setting");
        host.tap("tv_test_entrance");
        host.tap("btn_bindwechat");
        assertEquals(PersonalDataActivity.class, host.top().getClass());
        // Tapping the row whose text is 用户ID copies the account code to the clipboard, which is
        // read back as the first item of the primary clip.
        host.tap("用户ID");
        ClipboardManager clipboard = (ClipboardManager) host.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PrefHelper.getAccountCode(host.top()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        host.tap("昵称");
        assertEquals(ModifyNameActivity.class, host.top().getClass());
        host.type("et_nickname", "部落新人");
        host.tap("tv_save");
        assertEquals(PersonalDataActivity.class, host.top().getClass());
        // Entries of host.texts() join a text with its view's id name in brackets, so this checks
        // the saved name sits in a tv_desc view.
        assertTrue(host.texts().contains("部落新人 [tv_desc]"));
    }

    /** The account is cancelled on the server, and the app starts over at the splash. */
    @Test
    public void cancellingTheAccountUnbindsItOnTheServer() {
        openMineTab();
        bindWeChat();
        // Once bound, the mine tab hides its bind status.
        assertEquals(View.GONE, view(R.id.tv_bind_status).getVisibility());
        host.tap("iv_setting");
        host.tap("tv_cancellation");
        assertEquals(CancelHappytribeActivity.class, host.top().getClass());
        // The cancel screen reuses the id tv_cancellation for its own button, so this second tap
        // confirms the cancellation.
        host.tap("tv_cancellation");
        assertEquals(SplashHappytribeActivity.class, host.top().getClass());

        // The consent is asked again; the server then knows the account as cancelled, so the
        // splash offers to register anew.
        assertFalse(PrefHelper.isTribeLogined(host.top()));
        host.tap("同意");
        assertEquals(SplashHappytribeActivity.class, host.top().getClass());
        assertEquals(View.VISIBLE, view(R.id.ll_register).getVisibility());
    }

    /** An image is picked and uploaded with the text; the reply is then read. */
    @Test
    public void feedbackWithAnImageIsAnsweredAndRead() throws Exception {
        openMineTab();
        host.tap("iv_feedback");
        host.type("et_content", "希望多上新品");
        // The picked image shows as the first tile of the content list before the commit.
        pickImage();
        assertEquals(View.VISIBLE, ((RecyclerView) view(R.id.rv_content)).getChildAt(0).findViewById(R.id.iv_image).getVisibility());
        host.tap("tv_commit");
        assertEquals(host.top().getString(R.string.feedback_commit_success), ShadowToast.getTextOfLatestToast());
        // A successful commit closes the feedback screen, so a later iv_feedback tap reopens it
        // from the mine tab.
        assertFalse(host.top() instanceof SuggestHappytribeActivity);
        // The server keeps the first upload at this path, so an image content type proves the PNG
        // reached it.
        assertEquals("image/png", contentType("/upload/0.png"));

        host.tap("iv_feedback");
        assertTrue(host.texts().contains("查看回复 [tv_status]"));
        host.tap("查看回复");
        assertTrue(host.dialog() instanceof FeedbackDetailDialog);
        assertTrue(dialogText(R.id.tv_content).contains("希望多上新品"));
        host.tap("iv_close");
        // Closing the reply dialog changes the same entry's status text to 已读.
        assertTrue(host.texts().contains("已读 [tv_status]"));
    }

    /** The settings' mall reminder switch: refused, nothing; allowed, the event; off, it is gone. */
    @Test
    public void settingsCalendarSwitchAddsAndRemovesTheReminder() {
        openMineTab();
        host.tap("iv_setting");
        host.tap("iv_mall_calendar_tips_switch");
        host.tap("OK");
        // First pass: permission refused, so the switch stays off; the second pass allows it and
        // one calendar event is added.
        assertTrue(host.answerPermissions(false));
        assertFalse(view(R.id.iv_mall_calendar_tips_switch).isSelected());
        host.tap("iv_mall_calendar_tips_switch");
        host.tap("OK");
        assertTrue(host.answerPermissions(true));
        assertTrue(view(R.id.iv_mall_calendar_tips_switch).isSelected());
        assertEquals(1, PhoneCalendar.events().size());
        // Turning the switch off deletes the event again, leaving no rows at all.
        host.tap("iv_mall_calendar_tips_switch");
        assertFalse(view(R.id.iv_mall_calendar_tips_switch).isSelected());
        assertTrue(PhoneCalendar.events().isEmpty());
    }

    /** The withdraw page's calendar switch adds the app's 20:30 reminder once allowed, and removes it. */
    @Test
    public void withdrawPageCalendarSwitchAddsAndRemovesTheReminder() {
        openMineTab();
        host.tap("iv_setting");
        host.tap("tv_test_entrance");
        host.tap("btn_jump_withdraw_cash_act");
        host.tap("iv_calendar_switch");
        host.tap("OK");
        assertTrue(host.answerPermissions(true));
        assertTrue(view(R.id.iv_calendar_switch).isSelected());
        ContentValues event = PhoneCalendar.events().get(0);
        assertEquals("Happy Tribe", event.getAsString(CalendarContract.Events.TITLE));
        // DateFormat formats the start millis in the device's default time zone, so 20:30 is the
        // local time of the event.
        assertEquals("20:30", DateFormat.format("HH:mm", event.getAsLong(CalendarContract.Events.DTSTART)).toString());
        host.tap("iv_calendar_switch");
        assertFalse(view(R.id.iv_calendar_switch).isSelected());
        assertTrue(PhoneCalendar.events().isEmpty());
    }

    /** The invite icon opens the friends the account invited. */
    @Test
    public void friendsListShowsTheInvitedFriends() {
        openMineTab();
        host.tap("iv_invite_friend");
        assertEquals(MyHappytribeFriendsActivity.class, host.top().getClass());
        RecyclerView list = (RecyclerView) view(R.id.rv_content);
        // The friends list holds two rows, one of them named 阿离.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(host.texts().contains("阿离 [tv_name]"));
    }

    /** Help page from the offline package, the page's HTTP proxy, the policy text. */
    @Test
    public void webViewServesTheOfflinePageAndProxiesPageRequests() throws Exception {
        // Launching without tapping 同意 keeps the consent dialog up, so its policy link can be
        // tapped first.
        host.launch();
        // The consent dialog's link opens the bundled policy text.
        host.tap("《隐私政策》");
        assertEquals(SystemWebviewActivity.class, host.top().getClass());
        // The webview id is read as a TextView here, so the policy text is checked as plain text.
        assertTrue(text(R.id.webview).contains("我们收集的信息"));
        host.top().finish();
        host.settle();
        host.tap("同意");
        host.tap("我的");

        host.tap("iv_custom_service");
        WebviewFragment web = webFragment();
        // The shadow records the last URL the WebView was asked to load, which is the help page.
        assertEquals("https://h5.service.example/h5/help.html", shadowOf(web.webView).getLastLoadedUrl());
        // Calling the client directly with the page URL shows whether it is answered from the
        // offline package; a null response would mean it is left to the network.
        WebResourceResponse page = web.webViewClient.shouldInterceptRequest(web.webView, web.url);
        assertEquals("text/html", page.getMimeType());
        assertTrue(read(page.getData()).contains("帮助中心"));

        JSONObject reply = bridgeRequest(web, "{\"url\":\"" + StubServer.current().getBaseUrl()
                + "/mapi/userinfo/edit_info\",\"method\":\"POST\",\"data\":{\"data\":{\"nickname\":\"网页改名\"}}}");
        // Code 0 is the bridge's success; data.status is the HTTP status, and data.data is the
        // body the server sent back.
        assertEquals(0, reply.getInt("code"));
        assertEquals(200, reply.getJSONObject("data").getInt("status"));
        // The body is the server's own reply: it took the new name.
        assertEquals(0, reply.getJSONObject("data").getJSONObject("data").getInt("code"));
    }

    /** The debug screen's local ad switch flips; test floor with no level does nothing; the screen opens the tab demo, whose lists load the gift list. */
    @Test
    public void debugScreenOpensTheTabAndDataDemos() {
        openMineTab();
        host.tap("iv_setting");
        host.tap("tv_test_entrance");
        assertEquals(TestHappytribeActivity.class, host.top().getClass());
        host.tap("btn_ad_switch");
        // The message carries the whole text list, so a failure shows what the button read
        // instead.
        assertTrue(host.texts().toString(), host.texts().contains("本地广告开关：关 [btn_ad_switch]"));
        host.tap("btn_test_floor");
        // With no level entered, the test floor button leaves the debug screen on top.
        assertEquals(TestHappytribeActivity.class, host.top().getClass());
        host.tap("btn_web_test");
        // The JS demo page is loaded from the app's assets rather than the server.
        assertEquals("file:///android_asset/js-call-native.html", webFragment().url);
        host.top().finish();
        host.settle();

        host.tap("btn_tabs_activity");
        assertEquals(AppTabActivity.class, host.top().getClass());
        DatasFragment gifts = null;
        // The last DatasFragment among the host's fragments is the one whose list is checked.
        for (Fragment fragment : host.fragments()) {
            if (fragment instanceof DatasFragment) {
                gifts = (DatasFragment) fragment;
            }
        }
        assertEquals(10, gifts.items.size());
        // The tab labelled 粉丝 is selected before the debug button opens the data demo screen.
        host.tap("粉丝");
        host.tap("btn_datas_activity");
        assertEquals(DatasActivity.class, host.top().getClass());
        assertEquals(10, ((DatasActivity) host.top()).dataList.size());
    }

    /** The debug screen's soft-keyboard dialog turns its phones and their names, and wants a number. */
    @Test
    public void debugScreenPhoneDialogTurnsThePhonesAndWantsANumber() {
        openMineTab();
        host.tap("iv_setting");
        host.tap("tv_test_entrance");
        host.tap("btn_test_soft_keyboard");
        assertTrue(host.dialog() instanceof UninstallKeepTriggerDialog);
        // The dialog must sit centred on the screen, as GameTabTestBase checks it.
        GameTabTestBase.assertCentred(host.dialog());
        assertEquals("手机3", dialogText(R.id.tv_phone_name));
        // The dialog opens on 手机3; the left arrow goes to 手机2, and two right steps go 手机2 to 手机3
        // and then round to 手机1, so the names wrap at the end.
        host.tap("iv_left");
        assertEquals("手机2", dialogText(R.id.tv_phone_name));
        host.tap("iv_right");
        host.tap("iv_right");
        assertEquals("手机1", dialogText(R.id.tv_phone_name));
        host.tap("tv_receive");
        // With no phone number typed, the receive button only shows a toast and the dialog stays
        // open.
        assertEquals("当前未填写手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(host.dialog() instanceof UninstallKeepTriggerDialog);
    }

    // ------------------------------------------------------------------------------ the rules

    /** Unbound: bind state and tip shown, the avatar asks to log in; bound: neither, avatar opens settings. */
    @Test
    public void headerFollowsTheWeChatBinding() {
        openMineTab();
        // Unbound, the status shows and the tip is visible; after binding, the status is GONE but
        // the tip only INVISIBLE, so it keeps its space.
        assertEquals(View.VISIBLE, view(R.id.tv_bind_status).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_wechat_bind_tip).getVisibility());
        host.tap("iv_user_head");
        assertEquals("登录", dialogText(R.id.tv_title));
        host.tap("同意");
        assertEquals(View.GONE, view(R.id.tv_bind_status).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.tv_wechat_bind_tip).getVisibility());
        // A freshly bound account's name starts with 微信用户.
        assertTrue(text(R.id.tv_user_name).startsWith("微信用户"));
        host.tap("iv_user_head");
        assertEquals(SettingHappytribeActivity.class, host.top().getClass());
    }

    /** No text, no commit; an upload that fails leaves the screen with its loading taken down. */
    @Test
    public void feedbackNeedsTextAndSurvivesAFailedUpload() throws Exception {
        openMineTab();
        host.tap("iv_feedback");
        // Commit is enabled only while the content has text; typing an empty string disables it
        // again.
        assertFalse(view(R.id.tv_commit).isEnabled());
        host.type("et_content", "图片丢了");
        assertTrue(view(R.id.tv_commit).isEnabled());
        host.type("et_content", "");
        assertFalse(view(R.id.tv_commit).isEnabled());

        host.type("et_content", "图片丢了");
        File saved = pickImage();
        // Deleting the copy the app saved from the pick makes the later upload fail to read its
        // image.
        assertTrue(saved.delete());
        host.tap("tv_commit");
        assertTrue(host.top() instanceof SuggestHappytribeActivity);
        // A loading dialog still showing after the failure would fail this check, as would leaving
        // the feedback screen.
        assertFalse(LoadingDialog.dialog != null && LoadingDialog.dialog.isShowing());
        // No image reached the server, so the upload path answers with JSON instead of a PNG.
        assertTrue(contentType("/upload/0.png").startsWith("application/json"));
    }

    /** A page path that climbs out of the package's folder is not served, even where a file exists. */
    @Test
    public void offlinePagesStayInsideThePackageFolder() throws Exception {
        openMineTab();
        host.tap("iv_custom_service");
        WebviewFragment web = webFragment();
        // The file is written in the app's files folder, outside the offline package folder but
        // readable by the app.
        File outside = new File(host.top().getFilesDir(), "outside.html");
        try (OutputStream out = new FileOutputStream(outside)) {
            out.write("<p>secret</p>".getBytes(StandardCharsets.UTF_8));
        }
        String local = app.http.request.H5CacheManager.getInstance().getLocalWebDir(host.top(), "https://h5.service.example");
        assertTrue(new File(local, "h5/help.html").exists());
        String climb = "https://h5.service.example/" + relative(new File(local), outside);
        // The climbing path does resolve to the real file, so a null reply below comes from the
        // folder rule and not from a missing file.
        assertTrue(new File(local, relative(new File(local), outside)).getCanonicalFile().equals(outside.getCanonicalFile()));
        assertNull(web.webViewClient.shouldInterceptRequest(web.webView, climb));
        // A page inside the package folder is still served, so the rule does not refuse every
        // request.
        assertNotNull(web.webViewClient.shouldInterceptRequest(web.webView, "https://h5.service.example/h5/invite.html"));
    }

    /** The page gets the reply's request, status and body; a failed one its error; no url a refusal. */
    @Test
    public void pageRequestRepliesCarryRequestStatusAndBody() throws Exception {
        openMineTab();
        host.tap("iv_custom_service");
        WebviewFragment web = webFragment();
        String base = StubServer.current().getBaseUrl();

        // A GET whose params become the query string, with a page header sent along.
        JSONObject ok = bridgeRequest(web, "{\"url\":\"" + base + "/h5/project.json\",\"method\":\"GET\","
                + "\"headers\":{\"X-Page\":\"help\"},\"data\":{\"params\":{\"v\":2}}}");
        assertEquals(0, ok.getInt("code"));
        JSONObject data = ok.getJSONObject("data");
        assertEquals(base + "/h5/project.json?v=2", data.getJSONObject("request").getString("url"));
        // The proxy adds its own isFcWebRequest header next to the page's X-Page header.
        assertEquals("1", data.getJSONObject("request").getJSONObject("headers").getString("isFcWebRequest"));
        assertEquals("help", data.getJSONObject("request").getJSONObject("headers").getString("X-Page"));
        assertEquals(1, data.getJSONObject("data").getLong("updatedTime"));
        assertEquals(200, data.getInt("status"));
        assertTrue(data.getJSONObject("headers").length() > 0);
        // A page's value goes out encoded, after the query its URL has already.
        JSONObject query = bridgeRequest(web, "{\"url\":\"" + base + "/h5/project.json?v=2\",\"method\":\"GET\","
                + "\"data\":{\"params\":{\"q\":\"a b&c\"}}}");
        assertEquals(base + "/h5/project.json?v=2&q=a%20b%26c", query.getJSONObject("data").getJSONObject("request").getString("url"));

        JSONObject missing = bridgeRequest(web, "{\"url\":\"" + base + "/no/such\",\"method\":\"POST\",\"data\":{}}");
        // A 404 makes the reply's code 1 and puts the status in both data.status and
        // data.error.code.
        assertEquals(1, missing.getInt("code"));
        assertEquals(404, missing.getJSONObject("data").getInt("status"));
        assertEquals(404, missing.getJSONObject("data").getJSONObject("error").getInt("code"));

        // Without a url the proxy refuses outright with code 1 and its message.
        JSONObject noUrl = bridgeRequest(web, "{\"method\":\"GET\"}");
        assertEquals(1, noUrl.getInt("code"));
        assertEquals("url can not null", noUrl.getString("msg"));
    }

    // ------------------------------------------------------------------------------ helpers

    private void openMineTab() {
        // Launch, consent with 同意, then the mine tab; most tests start from here.
        host.launch();
        host.tap("同意");
        host.tap("我的");
    }

    /** Binds the account from the mine tab's avatar: the login prompt, then WeChat. */
    private void bindWeChat() {
        // Tapping the unbound avatar opens the login prompt, and 同意 there binds the account
        // through WeChat.
        host.tap("iv_user_head");
        host.tap("同意");
    }

    /** The view of the front screen with this id; a shown fragment's own first (tabs share ids). */
    private View view(int id) {
        // Fragments come first because tabs reuse ids; the first fragment holding the id wins, and
        // fragments without a view are skipped.
        for (Fragment fragment : host.fragments()) {
            View found = fragment.getView() == null ? null : fragment.getView().findViewById(id);
            if (found != null) {
                return found;
            }
        }
        // Falls back to the activity's own views; this can return null if the id is nowhere on
        // screen.
        return host.top().findViewById(id);
    }

    private String text(int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) view(id)).getText().toString();
    }

    private String dialogText(int id) {
        // Reads from the dialog currently shown by the host, not from the front screen's views.
        Dialog dialog = host.dialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private WebviewFragment webFragment() {
        assertEquals(WebViewActivity.class, host.top().getClass());
        // The fragment is the one placed in the activity's content container.
        return (WebviewFragment) ((WebViewActivity) host.top()).getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
    }

    /** Taps the add tile and answers the picker with a PNG file, as a gallery app would. */
    private File pickImage() throws IOException {
        host.tap("iv_add");
        // An 8 by 8 ARGB image compressed to PNG at quality 100 stands for the picked photo,
        // written to the cache folder.
        File png = new File(host.top().getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity screen = host.top();
        // host.pick answers the open picker with this path; the app then keeps a copy in its files
        // folder under images.
        assertTrue(host.pick(png.getPath()));
        File[] saved = new File(screen.getFilesDir(), "images").listFiles();
        // The last entry the images folder lists is returned, so a test can delete or inspect it.
        return saved[saved.length - 1];
    }

    /** Calls the page bridge's request method as a page script does and returns the proxy's reply. */
    private JSONObject bridgeRequest(WebviewFragment web, String request) throws Exception {
        // The bridge object the WebView registered under _dsbridge; its call method is reached by
        // reflection as a page script would reach it.
        Object bridge = shadowOf(web.webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The argument JSON carries the request as data and names the callback dscb1, which the
        // reply later calls.
        String answer = (String) call.invoke(bridge, "request", "{\"data\":" + request + ",\"_dscbstub\":\"dscb1\"}");
        // Code 0 in the synchronous answer only means the call was accepted; the reply itself
        // comes later.
        assertEquals(0, new JSONObject(answer).getInt("code"));
        // Settling lets the proxied HTTP request finish, after which the reply is evaluated as
        // script in the WebView.
        host.settle();
        String script = shadowOf(web.webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("dscb1("));
        // The reply script reads as dscb1( then the JSON then );delete, so the JSON is cut out
        // between those markers.
        JSONObject answered = new JSONObject(script.substring("dscb1(".length(), script.indexOf(");delete")));
        // The JSON's data field is itself a string holding the reply, which is parsed once more.
        return new JSONObject(answered.getString("data"));
    }

    private static String relative(File from, File to) throws IOException {
        String base = from.getCanonicalPath();
        String target = to.getCanonicalPath();
        StringBuilder up = new StringBuilder();
        // Climbs from the first file's canonical path one parent at a time, adding one ../ per
        // step, until the target lies under it.
        while (!target.startsWith(base + File.separator)) {
            base = new File(base).getParent();
            up.append("../");
        }
        // For example, from /a/b/c to /a/x.html the loop climbs twice to /a, giving ../../x.html.
        return up + target.substring(base.length() + 1);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads 4096-byte chunks until read returns no more bytes, then decodes the whole as
        // UTF-8.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Sends a request to the stand-in server as another client would; returns the HTTP status. */
    private static int post(String path, String json) throws IOException {
        // The path is appended to the server's base URL, so it must start with a slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.current().getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Asking for the response code sends the request and waits for the server's answer.
        return connection.getResponseCode();
    }

    /** What the stand-in server serves at path: an uploaded image, or a JSON refusal. */
    private static String contentType(String path) throws IOException {
        // Opening the connection and asking for its content type fetches the response headers of a
        // GET to that path.
        return new URL(StubServer.current().getBaseUrl() + path).openConnection().getContentType();
    }
}
