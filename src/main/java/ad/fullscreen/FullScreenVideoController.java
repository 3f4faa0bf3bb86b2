/*
 * Chooses one full-screen or reward video player for an ad-flow entry, preloads it, and later
 * plays or releases that same player. load reads the league type, the two ad-type flags and a
 * debug text from either of two entry classes. It rejects league types that the global config
 * disables, then builds a player for the type pair and preloads it with the trimmed code id. show
 * and destroy act on whatever player the last load left. statusMessage carries load's last
 * description into failure callbacks and into show's debug output, so load has to run before show.
 */
package ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;

import app.ads.reward.AdVideoProvider;
import app.ads.reward.KsFullScreenVideoProvider;
import app.ads.reward.KsRewardVideoProvider;
import app.ads.reward.RewardCallback;
import app.ads.reward.RewardLoadCallback;
import app.ads.reward.TopOnRewardAdapter;
import app.ads.reward.ToponInterstitialProvider;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdHelper;

import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.FlowPolicyPriceDetailDto;

import com.bytedance.sdk.openadsdk.TTADFullScreenVideoPlayer;
import com.qq.e.ads.YLHFullScreenVideoPlayer;
import com.qq.e.ads.YLHRewardVideoPlayer;

public class FullScreenVideoController {

    /**
     * Set only by load. It is null until a load builds a player, and any load that passes the
     * enabled check but matches no player resets it to null, so show after such a load plays
     * nothing.
     */
    public AdVideoProvider player;
    /**
     * Description of load's last decision. show prints it again just before playing.
     */
    public String statusMessage;

    public void load(Activity ctx, Object vo, String codeId, RewardLoadCallback callback) {

        // These defaults stay in force when vo is neither entry class: league type 0, both flags
        // false, debugMsg null. The enabled check below then decides on type 0.
        int leagueType = 0;
        boolean fullScreenVideoAdType = false;
        boolean rewardVideoAdType = false;
        String debugMsg = null;
        if (vo instanceof FlowPolicyPriceDetailDto) {
            leagueType = ((FlowPolicyPriceDetailDto) vo).getLeagueType();
            fullScreenVideoAdType = ((FlowPolicyPriceDetailDto) vo).isFullScreenVideoAdType();
            rewardVideoAdType = ((FlowPolicyPriceDetailDto) vo).isRewardVideoAdType();
            debugMsg = ((FlowPolicyPriceDetailDto) vo).debugMsg;
        } else if (vo instanceof AdFlowVo) {
            leagueType = ((AdFlowVo) vo).leagueType;
            fullScreenVideoAdType = ((AdFlowVo) vo).isFullScreenVideoAdType();
            rewardVideoAdType = ((AdFlowVo) vo).isRewardVideoAdType();
            debugMsg = ((AdFlowVo) vo).debugMsg;
        }

        // Disabled league types fail at once with code -1. This return comes before player is
        // cleared, so a player from an earlier successful load stays usable by show.
        if (!AdGlobalConfig.isTypeEnabled(leagueType)) {
            statusMessage = "不支持该平台：" + AdHelper.getPlatformName(leagueType);
            if (callback != null) {
                callback.onLoadFailed(-1, "FullScreen不支持," + statusMessage);
            }
            return;
        }

        player = null;
        // A player is built for only these pairs: type 1 with the full-screen flag, and types 2, 7
        // and 8 with either flag, with full-screen taking precedence when both flags are set.
        // Every other pair only posts a debug message and leaves player null.
        switch (leagueType) {
            case 1: //穿山甲
                if (fullScreenVideoAdType) {
                    player = new TTADFullScreenVideoPlayer();
                    statusMessage = "穿山甲的全屏视频广告," + debugMsg;
                    AdHelper.showDebugMessage(statusMessage);
                } else if (rewardVideoAdType) { //激励
                    statusMessage = "穿山甲的激励视频广告," + debugMsg;
                    AdHelper.showDebugMessage(statusMessage);
                } else {
                    statusMessage = "未知类型的视频广告：穿山甲," + debugMsg;
                    AdHelper.showDebugMessage(statusMessage);
                }
                break;
            case 2: //优量汇
                if (fullScreenVideoAdType) {
                    player = new YLHFullScreenVideoPlayer();
                    statusMessage = "优量汇的全屏视频广告," + debugMsg;
                    AdHelper.showDebugMessage(statusMessage);
                } else if (rewardVideoAdType) { //激励
                    player = new YLHRewardVideoPlayer();
                    statusMessage = "优量汇的原生激励视频广告," + debugMsg;
                    AdHelper.showDebugMessage(statusMessage);
                } else {
                    // This branch, like case 4 and the default, leaves statusMessage unchanged.
                    // The failure text below then carries whatever an earlier call stored, which
                    // is the string "null" on a first call.
                    AdHelper.showDebugMessage("未知类型的视频广告：优量汇," + debugMsg);
                }
                break;
            case 3: //风灵
                if (fullScreenVideoAdType) {
                    statusMessage = "风灵的全屏视频广告," + debugMsg;
                    AdHelper.showDebugMessage(statusMessage);
                } else if (rewardVideoAdType) { //激励
                    statusMessage = "风灵的激励视频广告," + debugMsg;
                    AdHelper.showDebugMessage(statusMessage);
                } else {
                    AdHelper.showDebugMessage("未知类型的视频广告：风灵," + debugMsg);
                }
                break;
            case 4: //自营
                AdHelper.showDebugMessage("自营的视频广告,暂不支持" + debugMsg);
                break;
            case 5: //优量宝
                if (fullScreenVideoAdType) {
                    statusMessage = "优量宝的全屏视频广告," + debugMsg;
                    AdHelper.showDebugMessage(statusMessage);

                } else if (rewardVideoAdType) { //激励
                    statusMessage = "优量宝的激励视频广告," + debugMsg;
                    AdHelper.showDebugMessage(statusMessage);
                } else {
                    AdHelper.showDebugMessage("未知类型的视频广告：优量宝," + debugMsg);
                }
                break;
            case 6: //穿山甲聚合联盟
                if (fullScreenVideoAdType) {
                    statusMessage = "穿山甲聚合联盟的全屏视频广告," + debugMsg;
                    AdHelper.showDebugMessage(statusMessage);

                } else if (rewardVideoAdType) { //激励
                    statusMessage = "穿山甲聚合联盟的激励视频广告," + debugMsg;
                    AdHelper.showDebugMessage(statusMessage);

                } else {
                    AdHelper.showDebugMessage("未知类型的视频广告：穿山甲聚合联盟," + debugMsg);
                }
                break;
            case 7: //快手
                if (fullScreenVideoAdType) {
                    player = new KsFullScreenVideoProvider();
                    statusMessage = "快手的全屏视频广告," + debugMsg;
                    AdHelper.showDebugMessage(statusMessage);
                } else if (rewardVideoAdType) { //激励
                    player = new KsRewardVideoProvider();
                    statusMessage = "快手的激励视频广告," + debugMsg;
                    AdHelper.showDebugMessage(statusMessage);
                } else {
                    AdHelper.showDebugMessage("未知类型的视频广告：快手," + debugMsg);
                }
                break;
            case 8: //TopOn
                if (fullScreenVideoAdType) {
                    player = new ToponInterstitialProvider();
                    statusMessage = "TopOn的全屏视频广告," + debugMsg;
                    AdHelper.showDebugMessage(statusMessage);
                } else if (rewardVideoAdType) { //激励
                    player = new TopOnRewardAdapter();
                    statusMessage = "TopOn的激励视频广告," + debugMsg;
                    AdHelper.showDebugMessage(statusMessage);
                } else {
                    AdHelper.showDebugMessage("未知类型的视频广告：TopOn," + debugMsg);
                }
                break;
            default:
                AdHelper.showDebugMessage("未知平台的视频广告,暂不支持" + debugMsg);
                break;
        }

        // The callback hears from exactly one source here: either the player's preload reports
        // through it, or onLoadFailed(-1, ...) is sent. A null callback is handed to preloadVideo
        // as it is.
        if (player != null) {
            // Only non-empty ids are trimmed, so " 123 " becomes "123", while null or empty ids
            // reach preloadVideo unchanged.
            if (!TextUtils.isEmpty(codeId)) {
                codeId = codeId.trim();
            }
            player.preloadVideo(ctx, codeId, callback);
        } else {
            if (callback != null) {
                callback.onLoadFailed(-1, "FullScreen未实现," + statusMessage);
            }
        }
    }

    /**
     * Releases the current player through its own destory method. The field is not cleared here.
     */
    public void destroy() {
        if (player != null) {
            player.destory();
        }
    }

    /**
     * Plays the preloaded video. When no player exists, only a debug message appears and the
     * callback is never invoked, so a caller waiting on it gets no signal.
     */
    public void show(Activity activity, String placementId, String channelProviderID,
                     RewardCallback callback) {
        if (player != null) {
            AdHelper.showDebugMessage(statusMessage);
            player.showVideo(activity, placementId, channelProviderID, callback);
        } else {
            AdHelper.showDebugMessage("showVideo 请检查");
        }
    }

}
