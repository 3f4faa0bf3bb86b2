/*
 * Checks that a reward video grants its reward only when watched, and that the caller hears back
 * on every failure. Two tests go through the wish screen and count tickets in host.texts(). The
 * other two drive the FullScreenVideoAdType5 singleton directly. One of them gets the TopOn SDK
 * listener by reflection and calls its callbacks as the SDK would. tiers() and tier() build the
 * two-tier policy that loadFlow walks.
 */
package app.ad.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.fullscreen.FullScreenVideoAd;
import ad.fullscreen.FullScreenVideoAdType5;
import app.ads.reward.AdExposureListener;
import app.ads.reward.RewardLoadCallback;
import app.ads.reward.TopOnRewardAdapter;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.FlowPolicyPriceDetailDto;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.RewardDialog;

/** A reward video pays its reward only when it was watched, and every caller is answered. */
public class RewardVideoTest extends AdAppTest {

    @Test
    public void wishVideoGrantsATicketOnceWatched() {
        startApp();
        host.tap("许愿");
        // The ticket count starts at 5, and a watched video must raise it to 6.
        assertTrue(host.texts().contains("许愿券 x5 [tv_count]"));
        host.tap("iv_increase_count");
        assertTrue("the reward bill reached the ad server", reported(8, "xy_sp001"));
        assertTrue(host.dialog() instanceof RewardDialog);
        assertTrue(host.texts().contains("许愿券 x6 [tv_count]"));
        // The reward dialog shows its banner in express_container.
        assertTrue(((ViewGroup) host.dialog().findViewById(R.id.express_container)).getChildCount() > 0);
        assertTrue(reported(3, "gxhd_tp011"));
    }

    @Test
    public void videoNotServedGrantsNothingAndAnswersItsCaller() {
        // With ads refused, the toast asks the user to wait and the count stays at 5.
        server().adsAllowed = false;
        startApp();
        host.tap("许愿");
        host.tap("iv_increase_count");
        assertEquals("您观看视频太快了，请休息一会再来吧！ ", ShadowToast.getTextOfLatestToast());
        assertTrue(host.texts().contains("许愿券 x5 [tv_count]"));

        server().adsAllowed = true;
        // With no ad policy there is nothing to load, yet the loading dialog must close and the
        // button must work again, or the screen would hang.
        server().adPolicies = false;
        host.tap("iv_increase_count");
        assertNull("the loading dialog closed", host.dialog());
        assertTrue(host.top().findViewById(R.id.iv_increase_count).isEnabled());
        assertTrue(host.texts().contains("许愿券 x5 [tv_count]"));
    }

    @Test
    public void videoClosedBeforeItsRewardGrantsNothing() throws Exception {
        startApp();
        Activity activity = host.top();
        FullScreenVideoAd video = FullScreenVideoAdType5.getInstance();
        video.preloadAd(activity);
        host.settle();
        // settle lets the preload finish, so the loader now holds a TopOn adapter.
        TopOnRewardAdapter adapter = (TopOnRewardAdapter) video.loader.player;
        Field listener = ATRewardVideoAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        // This is the listener the adapter registered on the SDK object, kept before that object
        // is replaced below.
        ATRewardVideoExListener sdk = (ATRewardVideoExListener) listener.get(adapter.rewardVideoAd);
        // An ad object with nothing loaded: the show below plays nothing by itself, the user closes it.
        adapter.rewardVideoAd = new ATRewardVideoAd(activity, "b_xy_sp001");
        Caller caller = new Caller();
        video.showFullScreenAd(activity, "xy_sp001", caller);
        ATAdInfo shown = new ATAdInfo("b_xy_sp001", null);
        // Play start and then close, with no reward callback between them: the user left before
        // the reward.
        sdk.onRewardedVideoAdPlayStart(shown);
        sdk.onRewardedVideoAdClosed(shown);
        host.settle();
        // Exactly one answer, an error, and no success.
        assertEquals("[error]", caller.answers.toString());
        assertEquals("观看完整的视频才有激励哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tiersOverTheirLimitsAreSkipped() {
        startApp();
        Activity activity = host.top();
        FullScreenVideoAd video = FullScreenVideoAdType5.getInstance();
        // One show counted against tier_day reaches its dayMaxTimes of 1.
        AdHelper.incrementAdShowCount(activity, "tier_day");
        video.loadFlow(activity, tiers());
        host.settle();
        // currentAdKey names the tier that was chosen, so tier_interval means tier_day was passed
        // over.
        assertEquals("the tier at its daily limit is passed over", "tier_interval", video.currentAdKey);

        // A show saved just now puts tier_interval within its 60-second interval, so neither tier
        // may load.
        AdHelper.saveLastShowTime(activity, "tier_interval", System.currentTimeMillis());
        final List<String> loads = new ArrayList<>();
        video.setLoadListener(new RewardLoadCallback() {
            @Override
            public void onLoadFailed(int errorCode, String message) {
                loads.add("failed");
            }

            @Override
            public void onLoaded() {
                loads.add("loaded");
            }
        });
        video.loadFlow(activity, tiers());
        host.settle();
        // With both tiers blocked, the listener hears one failure and no load.
        assertEquals("[failed]", loads.toString());
        assertEquals("网络异常，请重试", ShadowToast.getTextOfLatestToast());
    }

    /** A tiered policy: one tier allowed once a day, one only a minute after its last show. */
    private static AdFlowVo tiers() {
        AdFlowVo flow = new AdFlowVo();
        flow.adType = 5;
        flow.leagueType = 8;
        flow.flowPolicyPriceDetailDtoList = new ArrayList<>();
        FlowPolicyPriceDetailDto day = tier("tier_day");
        day.dayMaxTimes = 1;
        FlowPolicyPriceDetailDto interval = tier("tier_interval");
        // The last show time saved for this tier is measured against this interval.
        interval.intervalTime = 60;
        flow.flowPolicyPriceDetailDtoList.add(day);
        flow.flowPolicyPriceDetailDtoList.add(interval);
        return flow;
    }

    private static FlowPolicyPriceDetailDto tier(String id) {
        FlowPolicyPriceDetailDto tier = new FlowPolicyPriceDetailDto();
        tier.leagueCodeId = id;
        tier.leagueType = 8;
        tier.adType = 5;
        return tier;
    }

    /** A caller of the video: what it was answered. */
    static final class Caller implements AdExposureListener {
        /**
         * Answers are kept in call order, so the joined string shows both how many answers came
         * and what kind.
         */
        final List<String> answers = new ArrayList<>();

        /**
         * Only the two response callbacks are recorded; shows and clicks are ignored.
         */
        @Override
        public void onAdShow(Map map) {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onSuccessResponse(Object response) {
            answers.add("success");
        }

        @Override
        public void onErrorResponse(ResponseBean error) {
            answers.add("error");
        }
    }
}
