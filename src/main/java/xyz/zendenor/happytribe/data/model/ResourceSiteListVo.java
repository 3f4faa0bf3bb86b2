package xyz.zendenor.happytribe.data.model;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import lib.base.util.common.DateUtil;
import lib.quick.core.util.common.ToastUtil;
import quick.lib.core.util.time.TimeManager;

import app.api.BusinessRequests;
import app.helper.WeChatApi;

import xyz.zendenor.happytribe.collectcards.ui.activity.CollectTribeCardsActivity;
import xyz.zendenor.happytribe.dungeon.activity.DungeonTribeActivity;
import xyz.zendenor.happytribe.luckydraw.activity.ShowTribeOrderActivity;
import xyz.zendenor.happytribe.puzzle.activity.PuzzleTribeGameMainActivity;
import xyz.zendenor.happytribe.ui.activity.InviteFriendsActivity;
import xyz.zendenor.happytribe.ui.activity.SuggestHappytribeActivity;

import app.webview.WebViewUtil;

/**
 * One display entry. openType decides how onClick opens it, and h5Url holds a URL or a native
 * function key to match.
 */
public class ResourceSiteListVo extends BaseModel {
    public String id;
    public int adSiteId;
    public String h5Url;
    public int openType;
    public String pic;
    public String title;
    public String weixinAppletId;
    public String startTime;
    public String endTime;

    public int getAdSiteId() {
        return adSiteId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getId() {
        return id;
    }

    public int getOpenType() {
        return openType;
    }

    public String getPic() {
        return pic;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getWeixinAppletId() {
        return weixinAppletId;
    }

    public void setAdSiteId(int adSiteId) {
        this.adSiteId = adSiteId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeixinAppletId(String weixinAppletId) {
        this.weixinAppletId = weixinAppletId;
    }

    //判断当前时间是否在展示时间段内
    public boolean isCurrentTime() {
        // With both bounds empty the entry has no time window and always shows. If only one is
        // empty, the result depends on what DateUtil.parseToMillis returns for it.
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            return true;
        }
        long start = DateUtil.parseToMillis(startTime);
        long end = DateUtil.parseToMillis(endTime);
        // The current time comes from TimeManager rather than System.currentTimeMillis, so the
        // check follows the time that manager keeps.
        long currentTime = TimeManager.getInstance().getCurrentTime();
        // Both ends are inclusive, so an entry whose end equals the current millisecond still
        // shows.
        return currentTime >= start && currentTime <= end;
    }

    /**
     * 功能描述: 启动微信小程序
     *
     */
    public final void launchWeixinApplet(Context context) {
        // h5Url is passed as the second argument, next to the mini program id.
        WeChatApi.getInstance().launchMiniProgram(weixinAppletId, h5Url);
    }

    /**
     * 功能描述: 打开原生功能
     *
     */
    public final void openNativeFunction(Context context) {
        // This is reached from onClick for openType 1, where h5Url carries a function key, not a
        // web address. An empty key opens nothing.
        if (TextUtils.isEmpty(h5Url)) {
            return;
        }
        switch (h5Url) {
            case "app.function.invite_friend":
                InviteFriendsActivity.start(context);
                break;
            case "app.function.spikebid":
                break;
            case "app.page.mystery_shop":
                break;
            case "app.game.puzzle":
                PuzzleTribeGameMainActivity.start(context);
                break;
            case "app.game.turntable":
                break;
            case "app.game.collect_card":
                CollectTribeCardsActivity.start(context);
                break;
            case "app.activity.comments":
                ShowTribeOrderActivity.start(context);
                break;
            case "app.function.feedback":
                SuggestHappytribeActivity.start(context);
                break;
            case "app.game.dungeon":
                DungeonTribeActivity.start(context);
                break;
            case "app.game.rebate":
                break;
            // Keys not listed here do nothing, so the user sees no error.
            default:
                break;
        }
    }

    public void onClick(Context context) {
        // The visit is logged before dispatch, so every click is reported, including type 0 and
        // types this build does not know.
        BusinessRequests.reportVisitLog(context, id, title);
        switch (openType) {
            case 3:
                WebViewUtil.openExternalIntent(context, h5Url);
                break;
            case 2:
                WebViewUtil.openWebViewActivity(context, h5Url);
                break;
            case 1:
                openNativeFunction(context);
                break;
            case 0:
                break;
            case 4:
                launchWeixinApplet(context);
                break;
            default:
                // Open types this build does not recognise show a prompt to upgrade instead of
                // silently doing nothing.
                ToastUtil.show("该版本暂不支持，请升级哦");
                break;
        }
    }
}
