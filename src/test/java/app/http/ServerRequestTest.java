package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import lib.quick.core.base.callback.ResponseCallback;
import util.callback.ApiCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.http.ConfigManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.http.request.RequestDispatcher;
import app.mall.api.MallApi;
import app.turntable.http.TurntableApi;
import app.withdraw.flow.WithdrawApi;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.skinmall.model.MallInfoVo;
import xyz.zendenor.happytribe.turntable.model.TurntableRotateResultVo;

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
        final AtomicReference<Object> success = new AtomicReference<>();
        final AtomicReference<ResponseBean> error = new AtomicReference<>();

        @Override
        public void onSuccessResponse(Object response) {
            success.set(response == null ? "null" : response);
        }

        @Override
        public void onErrorResponse(ResponseBean responseBean) {
            error.set(responseBean);
        }

        Outcome await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (success.get() == null && error.get() == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return this;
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
        server.enqueue(json("{\"code\":0,\"msg\":\"\",\"data\":{\"id\":7,\"rewardVo\":{}}}"));
        Outcome outcome = new Outcome();

        TurntableApi.rotate(app, true, outcome);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/mapi/turntable/rotate", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{\"data\":{\"isFree\":1}}", request.getBody().readUtf8());

        outcome.await();
        assertNull(outcome.error.get());
        AppResponseDto<?> reply = (AppResponseDto<?>) outcome.success.get();
        assertEquals(7, ((TurntableRotateResultVo) reply.data).getId());
    }

    @Test
    public void pagedListSendsThePageAndReadsTheList() throws Exception {
        server.enqueue(json("{\"code\":0,\"data\":{\"list\":[{\"id\":1,\"name\":\"皮肤A\"},{\"id\":2,\"name\":\"皮肤B\"}]}}"));
        Outcome outcome = new Outcome();

        MallApi.getCollectList(app, 2, 20, outcome);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/mapi/mall/collect_list", request.getPath());
        assertEquals("{\"data\":{},\"pageQueryReq\":{\"page\":2,\"pageSize\":20}}", request.getBody().readUtf8());

        outcome.await();
        AppResponseDto<?> reply = (AppResponseDto<?>) outcome.success.get();
        PageResponseModel<?> page = (PageResponseModel<?>) reply.data;
        assertEquals(2, page.getList().size());
        assertEquals("皮肤B", ((MallInfoVo) page.getList().get(1)).name);
    }

    @Test
    public void serverErrorCodeReachesTheErrorCallbackWithItsMessage() throws Exception {
        server.enqueue(json("{\"code\":5001,\"msg\":\"库存不足\",\"data\":null}"));
        Outcome outcome = new Outcome();

        MallApi.getCollectList(app, 1, 10, outcome);

        outcome.await();
        assertNull(outcome.success.get());
        assertEquals(5001, outcome.error.get().getErrorCode());
        assertEquals("库存不足", outcome.error.get().getErrorDesc());
    }

    @Test
    public void unauthorizedReachesTheErrorCallbackAndTheLoginListeners() throws Exception {
        final AtomicReference<Boolean> expired = new AtomicReference<>(false);
        AppContext.LoginStateListener listener = new AppContext.LoginStateListener() {
            @Override
            public void onLoginExpired() {
                expired.set(true);
            }
        };
        AppContext.getLoginStateListeners().add(listener);
        server.enqueue(new MockResponse().setResponseCode(401));
        Outcome outcome = new Outcome();

        try {
            TurntableApi.getInfo(app, outcome);
            outcome.await();
            ShadowLooper.idleMainLooper();
        } finally {
            AppContext.getLoginStateListeners().remove(listener);
        }

        assertEquals(401, outcome.error.get().getErrorCode());
        assertEquals("请登录", outcome.error.get().getErrorDesc());
        assertTrue(expired.get());
    }

    @Test
    public void hostSettingSendsAFixedHostToTheLocalServerKeepingPathAndQuery() throws Exception {
        server.enqueue(json("{\"code\":0,\"data\":{}}"));
        Outcome outcome = new Outcome();

        // https://service.example/mapi/withdraw/task/info?ts=..&sign=..
        WithdrawApi.fetchTaskInfo(app, outcome);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/mapi/withdraw/task/info", request.getRequestUrl().encodedPath());
        assertNotNull(request.getRequestUrl().queryParameter("ts"));
        assertEquals(32, request.getRequestUrl().queryParameter("sign").length());
        assertNull(outcome.await().error.get());
    }

    /** The web page's upload through the H5 request proxy goes out as multipart with its files. */
    @Test
    public void multipartUploadCarriesTheFieldsAndTheFile() throws Exception {
        File file = File.createTempFile("feedback", ".png");
        Files.write(file.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        server.enqueue(json("{\"code\":0,\"data\":\"https://cdn.example/f/1.png\"}"));
        com.alibaba.fastjson.JSONObject call = com.alibaba.fastjson.JSONObject.parseObject(
                "{\"url\":\"//api.service.example/mapi/file/upload\",\"method\":\"POST\",\"isUploadFile\":true,"
                        + "\"data\":{\"fileBusinessType\":2,\"fcFilePaths\":[\"" + file.getAbsolutePath() + "\"]}}");
        final AtomicReference<Object> reply = new AtomicReference<>();

        RequestDispatcher.dispatchRequest(app, call, new ApiCallback<Object>() {
            @Override
            public void onResult(Object result) {
                reply.set(result);
            }
        });

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/mapi/file/upload", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        assertEquals("1", request.getHeader("isFcWebRequest"));
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"fileBusinessType\""));
        assertTrue(body.contains("filename=\"" + file.getName() + "\""));
        assertTrue(body.contains("PNGDATA"));

        long end = System.currentTimeMillis() + 10000;
        while (reply.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        JSONObject result = (JSONObject) reply.get();
        assertEquals(0, result.getInt("code"));
        assertEquals("https://cdn.example/f/1.png", result.getJSONObject("data").getJSONObject("data").getString("data"));
    }
}
