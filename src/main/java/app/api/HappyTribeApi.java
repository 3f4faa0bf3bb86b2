/*
 * Wraps the app's server endpoints as static methods. Most methods build a URL under the shared
 * API base, pick a Gson TypeToken for the AppResponseDto envelope, wrap any arguments in a
 * ParameterDto body, and pass all of it to BaseApi's createRequest before calling execute. Several
 * methods wrap the caller's callback so that, on success, they first fill shared state before
 * forwarding: AppDataCache, TaskListCache, PrefHelper flags, or EventPoster and TaskRefreshEvent
 * notifications. Startup loads each report a LoadingAction step through
 * EventPoster.postLoadingSuccessOne, and only on success. checkRedRefresh and getRedInfo share a
 * stored refresh timestamp that decides when red-tip data is fetched again.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import app.helper.AppDataCache;
import app.helper.EventPoster;
import app.helper.LogUtil;
import app.helper.PrefHelper;
import app.helper.TaskListCache;
import app.http.ApiCallback;

import com.google.gson.reflect.TypeToken;

import app.ad.flow.AdLauncher;
import base.api.BaseApi;
import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import sdk.core.common.request.HttpRequest;
import device.DeviceUtils;
import lib.quick.core.util.common.Logger;
import quick.lib.core.util.time.TimeManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.zendenor.happytribe.data.constant.LoadingAction;
import xyz.zendenor.happytribe.data.event.TaskRefreshEvent;
import xyz.zendenor.happytribe.data.model.AccountRedInfoVo;
import xyz.zendenor.happytribe.data.model.AddressInfoVo;
import xyz.zendenor.happytribe.data.model.AppGlobalInfoDto;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.FeedBackReplyListVo;
import xyz.zendenor.happytribe.data.model.GoodsCompoundRecordListVo;
import xyz.zendenor.happytribe.data.model.InviteListVo;
import xyz.zendenor.happytribe.data.model.PageBean;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.data.model.ParamDataDto;
import xyz.zendenor.happytribe.data.model.ParameterDto;
import xyz.zendenor.happytribe.data.model.ResultVo;
import xyz.zendenor.happytribe.data.model.RuleVo;
import xyz.zendenor.happytribe.data.model.TaskListVo;
import xyz.zendenor.happytribe.data.model.UpgradeVo;
import xyz.zendenor.happytribe.data.model.UserDto;
import xyz.zendenor.happytribe.data.model.WelfareVo;
import xyz.zendenor.happytribe.quarino.bean.GameAccountParamData;
import xyz.zendenor.happytribe.quarino.bean.GameDistrictVo;
import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.CommonRuleDialog;

/**
 * APP相关
 */
public class HappyTribeApi extends BaseApi {

    /**
     * Sends no body or explicit headers, so the request carries only what createRequest sets up.
     * The caller's callback receives the parsed AppResponseDto<UpgradeVo> unchanged.
     */
    public static void checkUpgrade(Context context, final ResponseCallback callback) {
        String url = buildUrl("https://api.service.example/mapi/", "common", "login_upgrade");

        // The trailing braces make an anonymous TypeToken subclass, so Gson keeps the full generic
        // envelope type despite erasure. Every TypeToken in this class is built the same way.
        TypeToken responseType = new TypeToken<AppResponseDto<UpgradeVo>>() {
        };
        HttpRequest request = createRequest(context, url, responseType, callback);
        request.execute();
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * 修改昵称
     */
    public static void editNickname(Context context, String nickname, ResponseCallback callback) {
        // The URL is a literal here rather than one made by buildUrl, and no explicit headers are
        // set, unlike the reward and video calls.
        String url = "https://api.service.example/mapi/userinfo/edit_info";
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.nickname = nickname;
        ParameterDto paramString = new ParameterDto(paramDataDto);
        // The wrapper exists so the success path can post a user-data event. Errors pass straight
        // through to the caller.
        HttpRequest request = createRequest(context, url, responseType, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean bean) {
                if (callback != null) {
                    callback.onErrorResponse(bean);
                }
            }

            @Override
            public void onSuccessResponse(Object obj) {
                // Posted before the caller is told and even when the caller passed no callback, so
                // user-data listeners refresh whenever the edit succeeds.
                EventPoster.postUserData();
                if (callback != null) {
                    callback.onSuccessResponse(obj);
                }
            }
        });
        request.setBody(paramString.toString());
        request.execute();
    }

    /**
     * 领取任务奖励
     *
     * @param context
     * @param taskId
     * @param callback
     */
    public static void receiveTaskReward(Context context, int taskId, ResponseCallback callback) {
        // Claims the reward for one task. The response is decoded as CommonRewardVo, which the
        // caller reads from the envelope's data.
        String url = buildUrl("https://api.service.example/mapi/", "task", "get_task_reward");

        TypeToken responseType = new TypeToken<AppResponseDto<CommonRewardVo>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        // The task id travels in the generic id field of ParamDataDto; the server tells requests
        // apart by endpoint, not by field name.
        dataDto.id = taskId;
        ParameterDto parameterDto = new ParameterDto(dataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        // The headers from getHeaders are set explicitly on this request, as in the other reward,
        // video, read_reply and aiming calls.
        request.setHeaders(getHeaders(context));
        request.setBody(parameterDto.toString());
        request.execute();
    }

    /**
     * 领取每日福利
     *
     * @param context
     * @param callback
     */
    public static void receiveDayReward(Context context, ResponseCallback callback) {
        // No body is set, so the request identifies nothing beyond what headers and createRequest
        // provide.
        String url = buildUrl("https://api.service.example/mapi/", "welfare", "receive_day_reward");
        TypeToken responseType = new TypeToken<AppResponseDto<CommonRewardVo>>() {
        };
        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setHeaders(getHeaders(context));
        request.execute();
    }

    /**
     * Always reports videoType 1. watchVideoV2 and watchVideoV3 let the caller choose the type
     * instead.
     */
    public static void watchVideo(Context context, ResponseCallback callback) {
        String url = buildUrl("https://api.service.example/mapi/", "common", "watch_video");

        TypeToken responseType = new TypeToken<AppResponseDto<UpgradeVo>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        dataDto.videoType = 1;
        ParameterDto parameterDto = new ParameterDto(dataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setHeaders(getHeaders(context));
        request.setBody(parameterDto.toString());
        request.execute();
    }

    /**
     * 记录上次启动APP时间
     */
    public static void recordLastStartupTime(Context context) {
        // Sends device details to the startup-time endpoint. Its only result is a loading-step
        // event; there is no caller callback.
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        // Each field comes from DeviceUtils at call time, so the values reflect the device state
        // when the request is built.
        dataDto.accessWay = DeviceUtils.getAccessWay(context);
        dataDto.clientIp = DeviceUtils.getClientIp(context);
        dataDto.language = DeviceUtils.getLanguage(context);
        dataDto.macAddress = DeviceUtils.getMacAddress(context);
        dataDto.phoneType = DeviceUtils.getPhoneType(context);

        // The envelope comes from ParameterDto.getParamDto() with data assigned afterwards. It is
        // serialized through getParamString, not the toString path that most other methods use.
        ParameterDto requestDto = ParameterDto.getParamDto();
        requestDto.data = dataDto;

        // Errors are swallowed. Because the loading step is posted only in onSuccessResponse, a
        // failed call leaves ACTION_STARTUP_TIME unreported.
        HttpRequest request = createRequest(context, "https://api.service.example/mapi/global/record_last_startup_time", responseType, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean bean) {

            }

            @Override
            public void onSuccessResponse(Object obj) {
                EventPoster.postLoadingSuccessOne(LoadingAction.ACTION_STARTUP_TIME.getName());
            }
        });
        request.setBody(ParameterDto.getParamString(requestDto));
        request.execute();
    }

    /**
     * 绑定邀请码
     *
     * @param context
     * @param code
     * @param callback
     */
    public static void bindAccount(Context context, String code, ResponseCallback callback) {
        // Binds an invitation code. The app's package name is sent with the code.
        String url = "https://api.service.example/mapi/session/binding";
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto dataDto = new ParamDataDto();
        dataDto.code = code;
        dataDto.packageName = context.getPackageName();
        ParameterDto apiBindRequestDto = new ParameterDto(dataDto);
        // The wrapper only guards against a null callback; it adds no side effects of its own.
        HttpRequest request = createRequest(context, url, responseType, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean bean) {
                if (callback != null) {
                    callback.onErrorResponse(bean);
                }
            }

            @Override
            public void onSuccessResponse(Object obj) {
                if (callback != null) {
                    callback.onSuccessResponse(obj);
                }
            }
        });

        request.setBody(apiBindRequestDto.toString());
        request.execute();
    }

    /**
     * 看激励视频 v2
     */
    public static void watchVideoV2(Context context, int videoType, ResponseCallback callback) {
        // Same envelope and headers as watchVideo, but against the v2 endpoint with a
        // caller-supplied videoType.
        String url = buildUrl("https://api.service.example/mapi/", "common", "watch_video_v2");

        TypeToken responseType = new TypeToken<AppResponseDto<UpgradeVo>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        dataDto.videoType = videoType;
        ParameterDto parameterDto = new ParameterDto(dataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setHeaders(getHeaders(context));
        request.setBody(parameterDto.toString());
        request.execute();
    }

    /**
     * 看激励视频 v3
     */
    public static void watchVideoV3(Context context, int videoType, String remark, ResponseCallback callback) {
        // The v3 call adds a free-text remark and expects a CommonRewardVo instead of an
        // UpgradeVo.
        String url = buildUrl("https://api.service.example/mapi/", "common", "watch_video_v3");

        TypeToken responseType = new TypeToken<AppResponseDto<CommonRewardVo>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        dataDto.videoType = videoType;
        dataDto.remark = remark;
        ParameterDto parameterDto = new ParameterDto(dataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setHeaders(getHeaders(context));
        request.setBody(parameterDto.toString());
        request.execute();
    }

    /**
     * 注销账号
     */
    public static void logoutAccount(Context context, final ResponseCallback callback) {
        // Sends no body; the account to cancel is identified only by what createRequest and the
        // session provide.
        HttpRequest request = createRequest(context, "https://api.service.example/mapi/session/logout_account", new TypeToken<AppResponseDto<Object>>() {
        }, callback);

        request.execute();
    }

    /**
     * Registers or logs in with an empty data object. On success it caches the user and starts the
     * startup-time report before the caller is notified.
     */
    public static void registerLogin(Context context, ResponseCallback callback) {
        String url = "https://api.service.example/mapi/session/register_login";
        TypeToken responseType = new TypeToken<AppResponseDto<UserDto>>() {
        };
        ParamDataDto dataDto = new ParamDataDto();
        ParameterDto apiRequestDto = new ParameterDto(dataDto);
        HttpRequest request = createRequest(context, url, responseType, new ResponseCallback() {
            /**
             * @param obj 返回数据
             */
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccessResponse(Object obj) {
                if (obj != null) {
                    UserDto userDto = ((AppResponseDto<UserDto>) obj).data;
                    // The user is saved before the guide flag and the caller's callback run, so
                    // both see the new cached user.
                    AppDataCache.getInstance().saveUserDto(context, userDto);

                    // The guide is active exactly when the server reports the user as newly
                    // registered.
                    AppDataCache.getInstance().setGuideActive(userDto.isRegister());

                    // The login result triggers the startup-time report. It uses the app-wide
                    // context from AppContext rather than the caller's context.
                    recordLastStartupTime(AppContext.getContext());
                }

                // Forwarded even when the response object is null, so the caller must check for
                // it.
                if (callback != null) {
                    callback.onSuccessResponse(obj);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                if (callback != null) {
                    callback.onErrorResponse(bean);
                }
            }
        });

        request.setBody(apiRequestDto.toString());
        // The loading indicator is disabled for this request.
        request.setShowLoading(false);
        request.execute();
    }

    /**
     * Fetches one rule by id. showGuideDialog builds on this method.
     */
    public static void getRule(Context context, int id, ResponseCallback callback) {
        String url = buildUrl("https://api.service.example/mapi/", "common", "get_rule");

        TypeToken responseType = new TypeToken<AppResponseDto<RuleVo>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        dataDto.id = id;

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setBody(new ParameterDto(dataDto).toString());
        request.execute();
    }

    /**
     * A feature's guide: the server's rule text of that id in the rule dialog, titled as given
     * (the game-rule title when null). Nothing shows when the rule cannot be loaded.
     */
    public static void showGuideDialog(final Activity activity, int ruleId, final CharSequence title, final BaseDialog.DialogCallback listener) {
        getRule(activity, ruleId, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }

            @Override
            public void onSuccessResponse(Object response) {
                // A null response, or an activity that is already finishing, ends the flow without
                // a dialog. Showing a dialog on a finishing activity's window would fail.
                if (response == null || activity.isFinishing()) {
                    return;
                }
                // Raw cast of the envelope's data. A null rule still shows the dialog, with empty
                // content.
                RuleVo ruleVo = (RuleVo) ((AppResponseDto) response).data;
                CommonRuleDialog dialog = new CommonRuleDialog(activity);
                dialog.setTitleText(title != null ? title : AppContext.getString(R.string.text_game_rule));
                dialog.setContentText(ruleVo == null ? "" : ruleVo.getRule());
                dialog.setListener(listener);
                dialog.show();
            }
        });
    }

    //-----------------------------------------------------------------------------------------

    /**
     * 分享
     */
    public static void share(Context context) {
        // Reports a share with no body. Success only triggers a daily-task refresh with an empty
        // argument; there is no caller callback.
        String url = buildUrl("https://api.service.example/mapi/", "common", "share");

        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        HttpRequest request = createRequest(context, url, responseType, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean bean) {

            }

            @Override
            public void onSuccessResponse(Object obj) {
                TaskRefreshEvent.notifyDailyTaskRefresh("");
            }
        });
        request.execute();
    }

    /**
     * 获取任务信息
     */
    public static void getTaskInfo(Context context, ResponseCallback callback) {
        // Loads the task list. The wrapper stores the list in TaskListCache before the caller sees
        // the response.
        String url = buildUrl("https://api.service.example/mapi/", "task", "get_task_info");

        TypeToken responseType = new TypeToken<AppResponseDto<List<TaskListVo>>>() {
        };

        HttpRequest request = createRequest(context, url, responseType, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean bean) {
                if (callback != null) {
                    callback.onErrorResponse(bean);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccessResponse(Object obj) {
                if (obj != null) {
                    List<TaskListVo> list = ((AppResponseDto<List<TaskListVo>>) obj).data;
                    // A null response skips this, so the cache keeps its previous list. A response
                    // whose data is null stores null.
                    TaskListCache.getInstance().setTaskList(list);
                }

                if (callback != null) {
                    callback.onSuccessResponse(obj);
                }
            }
        });

        request.execute();
    }

    /**
     * 福利升级
     */
    public static void upgradeWelfare(Context context, ResponseCallback callback) {
        // No body or explicit headers; the caller gets the UpgradeVo envelope directly.
        String url = buildUrl("https://api.service.example/mapi/", "welfare", "upgrade");

        TypeToken responseType = new TypeToken<AppResponseDto<UpgradeVo>>() {
        };
        HttpRequest request = createRequest(context, url, responseType, callback);
        request.execute();
    }

    // ----------------------------------------------------------------------------------------

    /**
     * 上传文件
     *
     * @param compressType     压缩类型
     * @param fileBusinessType 文件用途
     * @param filePaths        文件路径
     */
    public static void uploadFile(Context context, int fileBusinessType, int compressType, List<String> filePaths, ResponseCallback callback) {
        // The server answers with a single String in data.
        TypeToken responseType = new TypeToken<AppResponseDto<String>>() {
        };

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("compressType", compressType);
        paramsMap.put("fileBusinessType", fileBusinessType);
        // Fixed value sent alongside the caller's compress and business types.
        paramsMap.put("androidFileKey", "image");

        HttpRequest request = createRequest(context, "https://api.service.example/mapi/file/upload", responseType, callback);
        request.addParams(paramsMap);
        request.setFilePaths(filePaths);

        // Uses uploadFiles instead of execute, so the paths set just above are part of the
        // request. The params map is added as request params, not as a ParameterDto body.
        request.uploadFiles();
    }

    public static void refreshUserInfo(Context context) {
        // Passing null still runs the wrapper's cache and event work below, because every forward
        // is null-checked.
        refreshUserInfo(context, null);
    }

    public static void refreshUserInfo(Context context, ResponseCallback callback) {
        String url = "https://api.service.example/mapi/userinfo/get_use_info";
        TypeToken responseType = new TypeToken<AppResponseDto<UserDto>>() {
        };

        HttpRequest request = createRequest(context, url, responseType, new ResponseCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccessResponse(Object obj) {
                // A null response skips the cache update, the logged-in flag and the UI event, but
                // the loading step below is still posted.
                if (obj != null) {
                    UserDto userDto = ((AppResponseDto<UserDto>) obj).data;
                    AppDataCache.getInstance().saveUserDto(context, userDto);
                    // Marks the app as logged in only after a user object was received.
                    PrefHelper.setTribeLogined(context, true);
                    EventPoster.postUserUI();
                }

                if (callback != null) {
                    callback.onSuccessResponse(obj);
                }
                // Posted after the caller's callback, on every success.
                EventPoster.postLoadingSuccessOne(LoadingAction.ACTION_USER_INFO.getName());
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                if (callback != null) {
                    callback.onErrorResponse(bean);
                }
            }
        });

        request.execute();
    }

    /**
     * Fetches red-tip account info. It caches the info and posts it as an event, and it has no
     * caller callback.
     */
    public static void getRedInfo(Context context) {
        String url = buildUrl("https://api.service.example/mapi/", "userinfo", "get_use_red_info");

        TypeToken responseType = new TypeToken<AppResponseDto<AccountRedInfoVo>>() {
        };

        HttpRequest request = createRequest(context, url, responseType, new ResponseCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccessResponse(Object obj) {
                if (obj != null) {
                    AccountRedInfoVo infoVo = ((AppResponseDto<AccountRedInfoVo>) obj).data;
                    AppDataCache.getInstance().setAccountRedInfo(infoVo);
                    EventPoster.postAccountRedInfo(infoVo);
                }

                // The refresh time is saved on every success, even with a null response, and never
                // on error. Because of this, checkRedRefresh keeps requesting after failures.
                PrefHelper.setRedRefreshTime(TimeManager.getInstance().getCurrentTime());
                EventPoster.postLoadingSuccessOne(LoadingAction.ACTION_RED_TIP.getName());
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });

        request.execute();
    }

    /**
     * Passes the caller's callback straight through; nothing is cached here.
     */
    public static void getWelfareInfo(Context context, ResponseCallback callback) {
        String url = buildUrl("https://api.service.example/mapi/", "welfare", "welfare_info");

        TypeToken responseType = new TypeToken<AppResponseDto<WelfareVo>>() {
        };
        HttpRequest request = createRequest(context, url, responseType, callback);
        request.execute();
    }

    /**
     * 已读反馈 common/read_reply
     */
    public static void readReply(Context context, int id, ResponseCallback callback) {
        // Marks the feedback reply of the given id as read.
        String url = buildUrl("https://api.service.example/mapi/", "common", "read_reply");

        TypeToken responseType = new TypeToken<AppResponseDto<UpgradeVo>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        dataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(dataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setHeaders(getHeaders(context));
        request.setBody(parameterDto.toString());
        request.execute();
    }

    public static void submitExchangeInfo(Context context, List<Integer> ids,
                                          String phone, String qq, ResponseCallback callback) {
        // The path segments are used exactly as the server expects them.
        String url = buildUrl("https://api.service.example/mapi/", "exchange", "subimit_info");

        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        // The id list is sent together with the contact phone and QQ fields.
        dataDto.ids = ids;
        dataDto.phone = phone;
        dataDto.qq = qq;
        ParameterDto parameterDto = new ParameterDto(dataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setBody(parameterDto.toString());
        request.execute();
    }

    /**
     * 瞄准
     */
    public static void submitAiming(Context context, int type, Integer id, ResponseCallback callback) {
        // id is an Integer, so the caller may pass null alongside the type.
        String url = buildUrl("https://api.service.example/mapi/", "common", "aiming");

        TypeToken responseType = new TypeToken<AppResponseDto<UpgradeVo>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        dataDto.type = type;
        dataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(dataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setHeaders(getHeaders(context));
        request.setBody(parameterDto.toString());
        request.execute();
    }

    public static void loadGiftList(Context context, int page, int pageSize, ResponseCallback callback) {
        String url = Uri.parse("https://api.service.example/mapi/").buildUpon()
                .appendPath("gift")
                .appendPath("get_gift_list")
                .build().toString();

        TypeToken responseType = new TypeToken<AppResponseDto<PageResponseModel<ResultVo>>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        PageBean pageBean = new PageBean();
        pageBean.page = page;
        pageBean.pageSize = pageSize;

        // Sends an empty data object together with the page bean. Page 2 with pageSize 20 asks for
        // the second block of 20 gifts.
        ParameterDto parameterDto = new ParameterDto(dataDto, pageBean);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setBody(parameterDto.toString());
        request.execute();
    }

    /**
     * Takes a typed ApiCallback, unlike the other methods, and hands it to createRequest as is.
     */
    public static void getDistrictList(Context context, ApiCallback<List<GameDistrictVo>> callback) {
        String url = buildUrl("https://api.service.example/mapi/", "game", "district_list");

        TypeToken responseType = new TypeToken<AppResponseDto<List<GameDistrictVo>>>() {
        };
        HttpRequest request = createRequest(context, url, responseType, callback);
        request.execute();
    }

    public static void getReplyList(Context context, ResponseCallback callback) {
        String url = buildUrl("https://api.service.example/mapi/", "common", "get_reply_list");

        TypeToken responseType = new TypeToken<AppResponseDto<PageResponseModel<FeedBackReplyListVo>>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();

        // The page bean is attached before its fields are set. This works because the DTO holds
        // the same object and serialization happens later at setBody.
        ParameterDto parameterDto = new ParameterDto(dataDto);
        PageBean pageBean = new PageBean();
        parameterDto.pageQueryReq = pageBean;
        // Always requests the first page of 30 replies; callers cannot page further.
        pageBean.page = 1;
        pageBean.pageSize = 30;

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setHeaders(HappyTribeApi.getHeaders(context));
        request.setBody(parameterDto.toString());
        request.execute();
    }

    /**
     * Reuses a request the caller already configured (callback, body, tag). Only the response type
     * and URL are filled in before it is executed.
     */
    public static void getExchangeList(HttpRequest httpRequest) {
        String url = buildUrl("https://api.service.example/mapi/", "exchange", "get_exchange_list");
        TypeToken<AppResponseDto<PageResponseModel<GoodsCompoundRecordListVo>>> responseType =
                new TypeToken<AppResponseDto<PageResponseModel<GoodsCompoundRecordListVo>>>() {
                };
        httpRequest.setType(responseType.getType());
        httpRequest.setUrl(url);
        httpRequest.execute();
    }

    /**
     * 登录
     */
    public static void login(Context context, ResponseCallback callback) {
        // The body is ParameterDto's empty parameter string rather than a built DTO.
        String url = "https://api.service.example/mapi/session/login";

        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setBody(ParameterDto.getParamEmptyString());
        request.execute();
    }

    /**
     * 登出
     */
    public static void logout(Context context, ResponseCallback callback) {
        // Mirrors login: same empty body, with the logout endpoint.
        String url = "https://api.service.example/mapi/session/logout";

        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setBody(ParameterDto.getParamEmptyString());
        request.execute();

    }

    //----------------------------后台统计-----------------
    /**
     * 上报后台数据
     */
    public static void reportPlayData(Context context, int type) {
        // Fire-and-forget statistics call: both callbacks are empty, so the caller never learns
        // the outcome.
        String url = buildUrl("https://api.service.example/mapi/", "play", "data");

        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        dataDto.type = type;
        // icon is fixed at 1 for every report from this method.
        dataDto.icon = 1;

        ParameterDto parameterDto = new ParameterDto(dataDto);

        HttpRequest request = createRequest(context, url, responseType, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean bean) {

            }

            @Override
            public void onSuccessResponse(Object obj) {

            }
        });

        request.setBody(parameterDto.toString());
        request.execute();
    }

    /**
     * 上报后台图标数据
     * show_single
     */
    public static void reportShowSingleData(Context context) {
        // Same pattern as reportPlayData, with only icon set and no type field.
        final String url = buildUrl("https://api.service.example/mapi/", "showsingle", "data");

        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        dataDto.icon = 1;

        ParameterDto parameterDto = new ParameterDto(dataDto);

        HttpRequest request = createRequest(context, url, responseType, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean bean) {

            }

            @Override
            public void onSuccessResponse(Object obj) {

            }
        });

        request.setBody(parameterDto.toString());
        request.execute();
    }

    /**
     * 检查是否需要刷新账号红包信息
     */
    public static void checkRedRefresh(Context context) {
        // Compares the saved refresh time with the current clock. It asks for red-tip info only
        // when enough time has passed.
        long redTime = PrefHelper.getRedRefreshTime();
        long nowTime = TimeManager.getInstance().getCurrentTime();
        long differ = (nowTime - redTime);
        Logger.log("redRefreshTime: "+ redTime +",now: " +nowTime +", dif: "+ differ);
        // Strictly greater than 90,000 clock units. With a saved time of 1,000,000 and now
        // 1,095,000, the difference is 95,000 and a refresh runs; a difference of exactly 90,000
        // does not refresh. With no saved time yet, the difference is large and a refresh runs.
        boolean needRefresh = differ > 90 * 1000;
        if (needRefresh) {
            HappyTribeApi.getRedInfo(context);
        }
    }

    /**
     * The game-account data object is wrapped directly in ParameterDto instead of a ParamDataDto.
     */
    public static void editGameAccount(Context context, GameAccountParamData data, ResponseCallback callback) {
        String url = buildUrl("https://api.service.example/mapi/", "game", "edit_account");

        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParameterDto parameterDto = new ParameterDto(data);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setBody(parameterDto.toString());
        request.execute();
    }

    /**
     * 提示
     */
    public static void sendHint(Context context, int gameId, ResponseCallback callback) {
        // The game id is sent in the type field of the data object.
        String url = buildUrl("https://api.service.example/mapi/", "common", "hint");

        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        dataDto.type = gameId;

        ParameterDto parameterDto = new ParameterDto(dataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setBody(parameterDto.toString());
        request.execute();
    }

    /**
     * infoVo must be non-null, since its getters are called unguarded. The name maps to realName,
     * cityName to city and districtName to district.
     */
    public static void addAddress(Context context, AddressInfoVo infoVo, ResponseCallback callback) {
        String url = buildUrl("https://api.service.example/mapi/", "address", "add_address_info");

        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        dataDto.realName = infoVo.getName();
        dataDto.phone = infoVo.getPhone();
        dataDto.province = infoVo.getProvince();
        dataDto.city = infoVo.getCityName();
        dataDto.district = infoVo.getDistrictName();
        dataDto.detail = infoVo.getDetail();
        dataDto.isDefault = infoVo.getIsDefault();

        ParameterDto parameterDto = new ParameterDto(dataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setBody(parameterDto.toString());
        request.execute();
    }

    /**
     * Images travel in the images field as one string. addMallFeedback uses the imgs field on a
     * different endpoint.
     */
    public static void addFeedback(Context context, String content, String images, ResponseCallback callback) {
        String url = buildUrl("https://api.service.example/mapi/", "common", "add_feedback");

        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        dataDto.content = content;
        dataDto.images = images;

        ParameterDto parameterDto = new ParameterDto(dataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setBody(parameterDto.toString());
        request.execute();
    }

    /**
     * 获取收货地址列表
     */
    public static void loadAddressList(Context context) {
        // Loads the delivery address list into AppDataCache. There is no caller callback;
        // listeners learn of the result through events.
        String url = buildUrl("https://api.service.example/mapi/", "address", "select_address_list");

        TypeToken responseType = new TypeToken<AppResponseDto<List<AddressInfoVo>>>() {
        };

        HttpRequest request = createRequest(context, url, responseType, new ResponseCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccessResponse(Object obj) {
                if (obj != null) {
                    List<AddressInfoVo> list = ((AppResponseDto<List<AddressInfoVo>>) obj).data;
                    // Skipped when the response is null, so the cache keeps its old list.
                    AppDataCache.getInstance().setAddressList(list);
                }
                // Both events fire on every success, even when nothing was cached. Errors fire
                // neither.
                EventPoster.postAddressLoaded();
                EventPoster.postLoadingSuccessOne(LoadingAction.ACTION_ADDRESS_INFO.getName());
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {

            }
        });

        request.execute();
    }

    /**
     * Loads the global app configuration into AppDataCache and feeds its ad close time to
     * AdLauncher.
     */
    public static void loadGlobalInfo(Context context) {
        String url = "https://api.service.example/mapi/global/get_global_info";

        TypeToken responseType = new TypeToken<AppResponseDto<AppGlobalInfoDto>>() {
        };

        HttpRequest request = createRequest(context, url, responseType, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean bean) {
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccessResponse(Object obj) {
                // The response is dereferenced only when a response object arrived; the loading
                // step is posted on every success.
                AppResponseDto<AppGlobalInfoDto> response = (AppResponseDto<AppGlobalInfoDto>) obj;
                if (response != null) {
                    AppDataCache.getInstance().setAppGlobalInfo(response.data);
                    // Must run after setAppGlobalInfo, because the ad close time is read back from
                    // the cache that call just filled.
                    AdLauncher.setRewardVideoOvertime(AppDataCache.getInstance().getAdvertCloseTimeMillis());
                }
                EventPoster.postLoadingSuccessOne(LoadingAction.ACTION_GLOBAL_APP.getName());
            }
        });
        request.execute();
    }

    /**
     * 尝试绑定粘贴板中的内容
     *
     * @param paste    粘贴板文本内容
     * @param loginKey 消息内容
     */
    public static void bindShearPlate(Activity activity, String loginKey, final String paste) {
        // Sends the clipboard text with a login key under the fixed key "register". On success it
        // only logs and posts a user-data event.
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.detail = paste;
        paramDataDto.msg = loginKey;
        paramDataDto.key = "register";
        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = paramDataDto;
        String url = "https://api.service.example/mapi/session/sendShearPlateMsg";
        // Built by hand instead of through createRequest. Tag, headers, body, callback, URL and
        // type are all set here before execute.
        HttpRequest request = HttpRequest.create();
        // The activity's string form becomes the request tag.
        request.setTag(activity.toString());
        request.setHeaders(HappyTribeApi.getHeaders(activity));
        request.setBody(ParameterDto.getParamString(parameterDto));
        request.setCallback(new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object responseData) {
                LogUtil.logMessage("绑定成功 粘贴板数据为： " + paste);
                EventPoster.postUserData();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
        // The response is parsed as AppResponseDto<ResultVo>, but the success handler never reads
        // it.
        Type type = new TypeToken<AppResponseDto<ResultVo>>() {
        }.getType();
        request.setUrl(url);
        request.setType(type);
        // Loading indicator and toast are both turned off, and onErrorResponse is empty, so nothing is
        // shown to the user on any outcome.
        request.setShowLoading(false);
        request.setShowToast(false);
        request.execute();
    }

    /**
     * Deletes the address with the given id; the body holds only that id.
     */
    public static void deleteAddress(Context context, int id, ResponseCallback callback) {
        String url = buildUrl("https://api.service.example/mapi/", "address", "delete_address");

        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        dataDto.id = id;

        ParameterDto parameterDto = new ParameterDto(dataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setBody(parameterDto.toString());
        request.execute();
    }

    /**
     * 集卡任务
     */
    public static void collectCardTask(Context context) {
        // Reports the card-collection task. Success only triggers a daily-task refresh, as share
        // does.
        String url = buildUrl("https://api.service.example/mapi/", "task", "collect_card_task");

        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        HttpRequest request = createRequest(context, url, responseType, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean bean) {

            }

            @Override
            public void onSuccessResponse(Object obj) {
                TaskRefreshEvent.notifyDailyTaskRefresh("");
            }
        });

        request.execute();
    }

    //任务看视频
    public static void watchTaskVideo(Context context, ResponseCallback callback) {
        // Sends explicit headers but no body.
        String url = buildUrl("https://api.service.example/mapi/", "task", "watch_task_video");

        TypeToken responseType = new TypeToken<AppResponseDto<UpgradeVo>>() {
        };
        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setHeaders(getHeaders(context));
        request.execute();
    }

    /**
     * Same field mapping as addAddress plus the address id, which tells the server which entry to
     * edit. addressInfo must be non-null.
     */
    public static void editAddress(Context context, AddressInfoVo addressInfo, ResponseCallback callback) {
        String url = buildUrl("https://api.service.example/mapi/", "address", "edit_address");

        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        dataDto.id = addressInfo.getId();
        dataDto.realName = addressInfo.getName();
        dataDto.phone = addressInfo.getPhone();
        dataDto.province = addressInfo.getProvince();
        dataDto.city = addressInfo.getCityName();
        dataDto.district = addressInfo.getDistrictName();
        dataDto.detail = addressInfo.getDetail();
        dataDto.isDefault = addressInfo.getIsDefault();

        ParameterDto parameterDto = new ParameterDto(dataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setBody(parameterDto.toString());
        request.execute();
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * 获取 邀请好友信息
     */
    public static void getInviteList(Context context, int page, int pageSize, ResponseCallback callback) {
        // Paged friend-invite list.
        String url = buildUrl("https://api.service.example/mapi/", "userinfo", "get_invite_list");

        TypeToken responseType = new TypeToken<AppResponseDto<PageResponseModel<InviteListVo>>>() {
        };

        PageBean pageBean = new PageBean();
        pageBean.page = page;
        pageBean.pageSize = pageSize;

        // Only the page bean is wrapped, with no data object. loadGiftList instead sends an empty
        // data object as well.
        ParameterDto parameterDto = new ParameterDto(pageBean);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setBody(parameterDto.toString());
        request.execute();
    }

    /**
     * 保存商城反馈
     */
    public static void addMallFeedback(Context context, String content, String imgs, ResponseCallback callback) {
        // Saves mall feedback. Images go in the imgs field, unlike addFeedback's images field.
        String url = buildUrl("https://api.service.example/mapi/", "userinfo", "add_mallfeedback");

        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto dataDto = new ParamDataDto();
        dataDto.content = content;
        dataDto.imgs = imgs;

        ParameterDto parameterDto = new ParameterDto(dataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setBody(parameterDto.toString());
        request.execute();
    }

}
