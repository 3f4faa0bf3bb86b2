/*
 * Runs the app's API classes against a local MockWebServer and checks both sides of each exchange.
 * On the way out it checks the recorded method, path, query and body. On the way back it checks
 * what reaches the callback. setUp points the ConfigManager server-URL system property at the mock
 * server, and tearDown clears it. The property must be set before any request is built, or the
 * request goes to its fixed host. Replies are delivered on the main looper, so every test drives
 * that looper through awaitMain or an idle loop before it asserts on a callback.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.gson.reflect.TypeToken;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import base.api.BaseApi;
import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.http.ConfigManager;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import sdk.core.common.request.HttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.turntable.http.TurntableApi;
import app.withdraw.flow.WithdrawApi;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.data.model.UserDto;
import xyz.zendenor.happytribe.turntable.model.TurntableRotateResultVo;
import xyz.zendenor.happytribe.withdrawcash.model.BattleMarqueeVo;

/**
 * The API classes talk to a local server: the host setting sends their fixed *.example hosts to
 * it, and the replies come back through app.helper.ResponseCallback on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestTest {

    private MockWebServer server;
    private Application app;

    /** What one request handed to its callback. */
    static final class Outcome implements ResponseCallback<Object> {
        /**
         * Callbacks may be set from another thread and read on the test thread, so each slot is an
         * AtomicReference. A slot left null means that callback never ran.
         */
        final AtomicReference<Object> success = new AtomicReference<>();
        final AtomicReference<ResponseBean> error = new AtomicReference<>();

        @Override
        public void onSuccessResponse(Object response) {
            // A null success is stored as the string "null" so that awaitMain still sees the slot
            // as filled and stops waiting.
            success.set(response == null ? "null" : response);
        }

        @Override
        public void onErrorResponse(ResponseBean responseBean) {
            error.set(responseBean);
        }

        /**
         * Returns this so a test can wait and then read the slots in one chain.
         */
        Outcome await() throws InterruptedException {
            awaitMain(success, error);
            return this;
        }
    }

    /** Runs the main looper until one of the references is set. */
    static void awaitMain(AtomicReference<?>... refs) throws InterruptedException {
        // Waits at most 10 s. On timeout it returns without failing, and the test's own assertions
        // then report the missing result.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Callbacks are posted to the main looper, which Robolectric runs only when idled, so
            // nothing arrives unless the loop idles it.
            ShadowLooper.idleMainLooper();
            for (AtomicReference<?> ref : refs) {
                if (ref.get() != null) {
                    return;
                }
            }
            // The short sleep lets the network thread finish before the looper is idled again.
            Thread.sleep(10);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.initApp(app);
        server = new MockWebServer();
        server.start();
        System.setProperty(ConfigManager.SERVER_URL_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ConfigManager.SERVER_URL_PROPERTY);
        server.shutdown();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    @Test
    public void jsonBodyGoesOutAndTheReplyIsParsedIntoTheDto() throws Exception {
        // Envelope with code 0. The empty rewardVo object lets the reply parse into
        // TurntableRotateResultVo without reward fields.
        server.enqueue(json("{\"code\":0,\"msg\":\"\",\"data\":{\"id\":7,\"rewardVo\":{}}}"));
        Outcome outcome = new Outcome();

        TurntableApi.rotate(app, true, outcome);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/mapi/turntable/rotate", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        // rotate(app, true, …) sends the free flag as 1, wrapped in a top-level "data" object.
        assertEquals("{\"data\":{\"isFree\":1}}", request.getBody().readUtf8());

        outcome.await();
        assertNull(outcome.error.get());
        AppResponseDto<?> reply = (AppResponseDto<?>) outcome.success.get();
        // The reply's id of 7 shows that data was parsed into the turntable DTO rather than left
        // as a map.
        assertEquals(7, ((TurntableRotateResultVo) reply.data).getId());
    }

    /** A paged call sends its page in the body and its signature in the query. */
    @Test
    public void pagedListSendsThePageAndReadsTheList() throws Exception {
        server.enqueue(json("{\"code\":0,\"data\":{\"list\":[{\"nickName\":\"阿甲\",\"goodsName\":\"皮肤\"},{\"nickName\":\"阿乙\"}]}}"));
        Outcome outcome = new Outcome();

        WithdrawApi.fetchMarquee(app, outcome);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        HttpUrl url = request.getRequestUrl();
        assertEquals("/mapi/withdraw/task/marquee", url.encodedPath());
        assertNotNull(url.queryParameter("ts"));
        // Only the length of the signature is checked, 32 characters; its value is not.
        assertEquals(32, url.queryParameter("sign").length());
        // fetchMarquee asks for the first page, 30 rows at a time.
        assertEquals("{\"pageQueryReq\":{\"page\":1,\"pageSize\":30}}", request.getBody().readUtf8());

        outcome.await();
        AppResponseDto<?> reply = (AppResponseDto<?>) outcome.success.get();
        PageResponseModel<?> page = (PageResponseModel<?>) reply.data;
        assertEquals(2, page.getList().size());
        // The second row's nickname is read through BattleMarqueeVo, which shows that the list
        // elements are typed, not raw maps.
        assertEquals("阿乙", ((BattleMarqueeVo) page.getList().get(1)).nickName);
    }

    /** The activity stack keeps the live screens: a reply for a screen that was closed meanwhile is dropped. */
    @Test
    public void aReplyForAClosedScreenIsDropped() throws Exception {
        // The first exchange runs on a live activity and must succeed, so a later missing callback
        // can only come from the screen being closed.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        final String rotated = "{\"code\":0,\"data\":{\"id\":3}}";
        server.enqueue(json(rotated));
        Outcome live = new Outcome();
        TurntableApi.rotate(screen.get(), true, live);
        live.await();
        assertNotNull(live.success.get());

        // The server answers the second call only once its screen is closed.
        final CountDownLatch closing = new CountDownLatch(1);
        // From here on the dispatcher holds every request until the latch opens, so the reply
        // cannot arrive before the screen is destroyed.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                closing.await(5, TimeUnit.SECONDS);
                return json(rotated);
            }
        });
        Outcome closed = new Outcome();
        TurntableApi.rotate(screen.get(), true, closed);
        // The activity is destroyed while its request is still held. Only then does countDown
        // release the reply.
        screen.pause().stop().destroy();
        closing.countDown();
        // Idles the looper for about one second, 100 × 10 ms, so a reply that was going to be
        // delivered would have had time to arrive.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Neither callback runs: the reply is dropped, not turned into an error.
        assertNull(closed.success.get());
        assertNull(closed.error.get());
    }

    @Test
    public void serverErrorCodeReachesTheErrorCallbackWithItsMessage() throws Exception {
        // A non-zero code in an HTTP 200 envelope goes to the error callback, with the code and
        // msg copied into the ResponseBean.
        server.enqueue(json("{\"code\":5001,\"msg\":\"今日次数已用完\",\"data\":null}"));
        Outcome outcome = new Outcome();

        TurntableApi.rotate(app, false, outcome);

        outcome.await();
        assertNull(outcome.success.get());
        assertEquals(5001, outcome.error.get().getErrorCode());
        assertEquals("今日次数已用完", outcome.error.get().getErrorDesc());
    }

    @Test
    public void unauthorizedReachesTheErrorCallbackAndTheLoginListeners() throws Exception {
        final AtomicReference<Boolean> expired = new AtomicReference<>();
        AppContext.LoginStateListener listener = new AppContext.LoginStateListener() {
            @Override
            public void onLoginExpired() {
                expired.set(true);
            }
        };
        // The listener is global. The finally block removes it even when awaiting fails, so later
        // tests see no stray listener.
        AppContext.getLoginStateListeners().add(listener);
        // An HTTP 401 with no body. The error text "请登录" asserted below therefore comes from the
        // client, not from the server.
        server.enqueue(new MockResponse().setResponseCode(401));
        Outcome outcome = new Outcome();

        try {
            TurntableApi.getInfo(app, outcome);
            outcome.await();
            // The login listeners may be notified after the error callback, so their flag gets its
            // own wait.
            awaitMain(expired);
        } finally {
            AppContext.getLoginStateListeners().remove(listener);
        }

        assertEquals(401, outcome.error.get().getErrorCode());
        assertEquals("请登录", outcome.error.get().getErrorDesc());
        assertEquals(Boolean.TRUE, expired.get());
    }

    /** The feedback upload as HappyTribeApi.uploadFile builds it: form fields and the file. */
    @Test
    public void multipartUploadCarriesTheFieldsAndTheFile() throws Exception {
        File file = File.createTempFile("feedback", ".png");
        Files.write(file.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        server.enqueue(json("{\"code\":0,\"data\":\"https://cdn.example/f/1.png\"}"));
        Outcome outcome = new Outcome();
        Map<String, Object> params = new HashMap<>();
        params.put("fileBusinessType", 2);
        params.put("androidFileKey", "image");

        // The full URL names a fixed *.example host, which the host setting sends to the mock
        // server. The TypeToken sets the reply type to a String in data.
        HttpRequest request = BaseApi.createRequest(app, "https://api.service.example/mapi/file/upload",
                new TypeToken<AppResponseDto<String>>() {}, outcome);
        request.addParams(params);
        request.setFilePaths(Collections.singletonList(file.getAbsolutePath()));
        // uploadFiles sends the params as form fields and each file path as a file part of a
        // multipart body.
        request.uploadFiles();

        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/mapi/file/upload", recorded.getPath());
        assertTrue(recorded.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = recorded.getBody().readUtf8();
        assertTrue(body.contains("name=\"fileBusinessType\""));
        assertTrue(body.contains("name=\"androidFileKey\""));
        assertTrue(body.contains("filename=\"" + file.getName() + "\""));
        assertTrue(body.contains("PNGDATA"));

        outcome.await();
        // The uploaded file's URL comes back as the plain string in data.
        assertEquals("https://cdn.example/f/1.png", ((AppResponseDto<?>) outcome.success.get()).data);
    }

    /** backend.example reaches the local server; ApiClient takes the reply type from its callback. */
    @Test
    public void hostSettingSendsAFixedHostToTheLocalServer() throws Exception {
        server.enqueue(json("{\"code\":0,\"data\":{\"nickname\":\"部落长\",\"level\":3}}"));
        final AtomicReference<UserDto> user = new AtomicReference<>();

        // The trailing segments are joined into the path /mapi/userinfo/get_use_info, and the
        // reply is parsed into the UserDto named by the callback's type argument.
        ApiClient.requestWithoutDto(app, new ApiCallback<UserDto>() {
            @Override
            public void onData(UserDto data) {
                user.set(data);
            }
        }, "mapi", "userinfo", "get_use_info");

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // A null here means the request never reached the mock server and went to backend.example
        // instead.
        assertNotNull("request for https://backend.example did not reach the local server", request);
        assertEquals("/mapi/userinfo/get_use_info", request.getPath());
        awaitMain(user);
        assertEquals("部落长", user.get().nickname);
        assertEquals(3, user.get().level);
    }
}
