/*
 * Sends three requests to the backend through BaseApi.createRequest, each with a TypeToken that
 * tells the response parser which AppResponseDto payload to build. fetchGlobalInfo stores the
 * returned business info in the AppDataCache singleton. It also starts H5 config loading, reads a
 * develop-config URL's query parameters and posts a loading-success event. reportInviteTaskWatch
 * later reads that same cached info and updates its invite-friend settings, so it changes nothing
 * until fetchGlobalInfo has stored data. Every error callback here is empty, and reportVisitLog
 * also ignores its success result.
 */
package app.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.helper.AppDataCache;
import app.helper.EventPoster;

import app.http.request.H5CacheManager;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.google.gson.reflect.TypeToken;

import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;
import base.api.BaseApi;
import lib.quick.core.util.common.Logger;

import java.util.Map;

import xyz.zendenor.happytribe.data.constant.LoadingAction;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.BusinessGlobalInfoDto;
import xyz.zendenor.happytribe.data.model.InviteFriendSettingVo;
import xyz.zendenor.happytribe.data.model.ParamDataDto;
import xyz.zendenor.happytribe.data.model.ParameterDto;
import xyz.zendenor.happytribe.data.model.ReportRes;

public class BusinessRequests extends BaseApi {

    public static void reportVisitLog(final Context context, final String objectId, final String pageName) {

        TypeToken type = new TypeToken<AppResponseDto<BusinessGlobalInfoDto>>() {};
        ParamDataDto dataDto = new ParamDataDto();
        dataDto.objectId = objectId;
        dataDto.pageName = pageName;
        // The object id and page name are wrapped in a ParameterDto, whose toString() text becomes
        // the request body.
        ParameterDto parameterDto = new ParameterDto(dataDto);
        HttpRequest requestTask = createRequest(context, "https://api.backend.example/api/collect_visit_log", type, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object t) {

            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
        // createRequest takes no body argument, so the body has to be set on the task before
        // execute().
        requestTask.setBody(parameterDto.toString());
        requestTask.execute();
    }

    public static void fetchGlobalInfo(final Context context) {

        TypeToken type = new TypeToken<AppResponseDto<BusinessGlobalInfoDto>>() {};
        HttpRequest requestTask = createRequest(context, "https://api.backend.example/api/global/get_global_info", type, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object t) {

                // The cast relies on the TypeToken given to createRequest; the cached info is
                // replaced first, before any of the URL handling below.
                @SuppressWarnings("unchecked")
                AppResponseDto<BusinessGlobalInfoDto> dto = (AppResponseDto<BusinessGlobalInfoDto>) t;
                AppDataCache.getInstance().setBusinessGlobalInfo(dto.data);

                if (dto.data.getH5UrlMap() != null) {
                    Map<String, String> h5UrlMap = dto.data.getH5UrlMap();
                    // Only a project_file value that starts with "http" starts the H5 config
                    // download; a missing map, key or value skips it.
                    if (h5UrlMap.containsKey("project_file")) {
                        String projectFileUrl = h5UrlMap.get("project_file");
                        if (projectFileUrl != null && projectFileUrl.startsWith("http")) {
                            H5CacheManager.getInstance().fetchConfig(context, projectFileUrl);
                        }
                    }
                }

                // develop_config is optional; a null map, or an absent or empty value, skips the
                // whole block.
                String configUrl = dto.data.getH5UrlMap() == null ? null : dto.data.getH5UrlMap().get("develop_config");
                if (!TextUtils.isEmpty(configUrl) && configUrl.startsWith("http")) {
                    Uri configUri = Uri.parse(configUrl);
                    // Example: a config URL ending in ?versionCode=5&videoIcon=true sets
                    // showVideoIcon to true, while versionCode=4 only logs; videoIcon defaults to
                    // false when absent.
                    int versionCode = Integer.parseInt(configUri.getQueryParameter("versionCode"));
                    boolean isShowVideoIcon = configUri.getBooleanQueryParameter("videoIcon", false);
                    if (versionCode == 5) {
                        AppDataCache.getInstance().showVideoIcon = isShowVideoIcon;
                    }

                    Logger.info("develop_config versionCode: " + versionCode + ",isShowVideoIcon: " + isShowVideoIcon);
                }

                // The loading-success event is posted only from the success path; an error
                // response posts nothing.
                EventPoster.postLoadingSuccessOne(LoadingAction.ACTION_GLOBAL_BUSINESS.getName());
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });

        requestTask.execute();
    }

    /**
     * 好友邀请，观看视频任务结束，上报
     */
    public static void reportInviteTaskWatch(final Context context) {

        HttpRequest taskReportComplete = createRequest(context, "https://api.backend.example/mapi/task/report_invite_task_watch_tv", new TypeToken<AppResponseDto<ReportRes>>() {}, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object t) {

                // A null result, or cached info without invite settings, ends the callback with
                // nothing changed.
                if (t == null) {
                    return;
                }

                BusinessGlobalInfoDto dto = AppDataCache.getInstance().getBusinessGlobalInfo();
                if (dto == null || dto.getInviteFriendSettingVo() == null) {
                    return;
                }

                InviteFriendSettingVo settingVo = dto.getInviteFriendSettingVo();

                @SuppressWarnings("unchecked")
                AppResponseDto<ReportRes> responseDto = (AppResponseDto<ReportRes>) t;
                // hasComplete() chooses between marking the invite task complete and recording one
                // more watched video ad on the settings object.
                if (responseDto.data.hasComplete()) {
                    settingVo.reportComplete();
                } else {
                    settingVo.doWatchVideoAdReport();
                }

                // The updated settings are set back on the info object, and that object is stored
                // again through the cache setter.
                dto.setInviteFriendSettingVo(settingVo);
                AppDataCache.getInstance().setBusinessGlobalInfo(dto);
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });

        taskReportComplete.execute();
    }

}
