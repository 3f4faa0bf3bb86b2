package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ad.flow.AdGlobalConfig;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import xyz.zendenor.happytribe.data.model.UserDto;

/** The reward-video gate's refusals, before any video is asked for. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsHelperTest {

    private Activity activity;
    private final List<Object> outcomes = new ArrayList<>();
    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccessResponse(Object result) {
            outcomes.add("played " + result);
        }

        @Override
        public void onErrorResponse(ResponseBean error) {
            outcomes.add(error == null ? "refused" : "failed");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.initApp(activity.getApplication());
    }

    @After
    public void restore() {
        AdGlobalConfig.adEnabled = true;
        AppDataCache.getInstance().userDto = null;
    }

    /** With ads off no video plays: a watch counts at once, another within a minute is refused with the wait. */
    @Test
    public void withAdsOffAWatchCountsAtOnceAndTheNextMinuteIsThrottled() {
        AdGlobalConfig.adEnabled = false;
        StatisticsHelper.playAdVideo(activity, "qd_sp001", callback);
        StatisticsHelper.playAdVideo(activity, "fl_sp001", callback);
        assertEquals(Arrays.asList("played qd_sp001", "failed"), outcomes);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("操作频繁啦，请休息"));
    }

    /** With ads on, a user whose videos for today are used up is told so and gets no video. */
    @Test
    public void withTodaysVideosUsedUpNoVideoIsAskedFor() {
        UserDto user = new UserDto();
        user.setDayVideoNumLimit(5);
        user.setDayVideoNumNow(5);
        AppDataCache.getInstance().saveUserDto(activity, user);
        StatisticsHelper.playAdVideo(activity, "rw_sp001", callback);
        assertEquals(Arrays.asList("refused"), outcomes);
        assertEquals("今日观看视频次数已达上限", ShadowToast.getTextOfLatestToast());
    }
}
