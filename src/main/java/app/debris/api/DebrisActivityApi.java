/*
 * Static wrappers for the debris activity endpoints, each passing its parsed result to the
 * caller's ResponseCallback. Every call starts from newRequest and sets an absolute URL and a Gson
 * Type naming the AppResponseDto payload. It then runs executeGet for the two list reads, or
 * execute otherwise. Calls that send data fill a ParamDataDto with just the fields that endpoint
 * takes, put it in the envelope from ParameterDto.getParamDto and serialize it as the body.
 * Signing is decided per call: only some add the ts and sign params from buildSignParams.
 */
package app.debris.api;

import android.content.Context;
import android.net.Uri;

import app.helper.AppDataCache;
import app.helper.LogUtil;
import app.helper.PrefHelper;

import com.google.gson.reflect.TypeToken;

import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;
import sdk.ad.lib.util.SignUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.zendenor.happytribe.collectcards.model.ChargingDto;
import xyz.zendenor.happytribe.collectcards.model.DebrisCollectionDto;
import xyz.zendenor.happytribe.collectcards.model.ParticipationActivityInfoVo;
import xyz.zendenor.happytribe.collectcards.model.RewardDebrisWindowVo;
import xyz.zendenor.happytribe.collectcards.model.SynthesisUserDto;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.ParamDataDto;
import xyz.zendenor.happytribe.data.model.ParameterDto;

public class DebrisActivityApi {

    /**
     * Shared start for every endpoint here. It tags the request with the caller's context string
     * and turns off the library's loading indicator and toast, so the callback alone handles
     * feedback.
     */
    public static HttpRequest newRequest(Context context, ResponseCallback callback) {
        HttpRequest request = HttpRequest.create();
        request.setTag(context.toString());
        request.setCallback(callback);
        request.setShowLoading(false);
        request.setShowToast(false);
        return request;
    }

    /**
     * Builds the ts and sign pair at call time. ts is whole seconds (millis / 1000, so 12345678 ms
     * becomes 12345), and that same value feeds SignUtil.sign, so sign always matches the ts sent
     * beside it.
     */
    public static Map<String, Object> buildSignParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("ts", timestamp);
        params.put("sign", SignUtil.sign(context, timestamp));
        return params;
    }

    /**
     * 活动列表
     *
     * DebrisCollectionDto.class
     */
    public static void fetchDebrisList(Context context, ResponseCallback callback) {
        // A plain read with no body or sign params; the TypeToken tells the parser to expect a
        // list of DebrisCollectionDto.
        Type type = new TypeToken<AppResponseDto<List<DebrisCollectionDto>>>() {}.getType();
        HttpRequest rq = newRequest(context, callback);
        rq.setUrl("https://game.service.example/debris/activity_list");
        rq.setType(type);
        rq.executeGet();
    }

    /**
     * 收取碎片
     *
     * ChargingDto.class
     */
    public static void charge(Context context, String debrisCollectionId, String joinCollectionId, ResponseCallback callback) {
        // A signed call whose body carries both the collection id and the join id.
        Type type = new TypeToken<AppResponseDto<ChargingDto>>() {}.getType();

        ParamDataDto dataParams = new ParamDataDto();
        dataParams.debrisCollectionId = debrisCollectionId;
        dataParams.joinCollectionId = joinCollectionId;

        // getParamDto supplies the envelope and only its data field is replaced here, so anything
        // else it fills in is sent unchanged.
        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = dataParams;

        HttpRequest rq = newRequest(context, callback);
        rq.setUrl("https://game.service.example/debris/charging");
        rq.setType(type);
        rq.addParams(buildSignParams(context));
        rq.setBody(ParameterDto.getParamString(parameterDto));
        rq.execute();
    }

    /**
     * 参与活动详情
     *
     * ParticipationActivityInfoVo.class
     */
    public static void fetchJoinDetail(Context context, ResponseCallback callback) {
        // Unlike the other execute calls, this one sets neither a body nor sign params.
        Type type = new TypeToken<AppResponseDto<ParticipationActivityInfoVo>>() {}.getType();
        HttpRequest rq = newRequest(context, callback);
        rq.setUrl("https://game.service.example/debris/join_detail");
        rq.setType(type);
        rq.execute();
    }

    /**
     * 开始任务
     *
     * @param taskType 任务类型
     * @param debrisJoinId 参与id
     *
     * AppResponseDto.class
     */
    public static void doTask(Context context, int taskType, String debrisJoinId, ResponseCallback callback) {
        // Object as the payload type means only the envelope is parsed; the callback gets no typed
        // data.
        Type type = new TypeToken<AppResponseDto<Object>>() {}.getType();

        ParamDataDto dataParams = new ParamDataDto();
        // Sends the same taskType and debrisJoinId pair that receiveTaskReward sends.
        dataParams.taskType = taskType;
        dataParams.debrisJoinId = debrisJoinId;

        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = dataParams;

        HttpRequest rq = newRequest(context, callback);
        rq.setUrl("https://game.service.example/debris/do_task");
        rq.setType(type);
        // One of three signed calls, with charge and collectCard; closeActivity, exchangeReward,
        // joinActivity, makeUp and receiveTaskReward send no ts or sign.
        rq.addParams(buildSignParams(context));
        rq.setBody(ParameterDto.getParamString(parameterDto));
        rq.execute();
    }

    /**
     * 关闭活动
     *
     * AppResponseDto.class
     */
    public static void closeActivity(Context context, String debrisJoinId, ResponseCallback callback) {
        Type type = new TypeToken<AppResponseDto<Object>>() {}.getType();

        ParamDataDto dataParams = new ParamDataDto();
        dataParams.debrisJoinId = debrisJoinId;

        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = dataParams;

        HttpRequest rq = newRequest(context, callback);
        // Sends only debrisJoinId and no sign params.
        rq.setUrl("https://game.service.example/debris/close_activity");
        rq.setType(type);
        rq.setBody(ParameterDto.getParamString(parameterDto));
        rq.execute();
    }

    /**
     * 兑奖
     *
     * AppResponseDto.class
     */
    public static void exchangeReward(Context context, String rewardId, String debrisJoinId, int mark, ResponseCallback callback) {
        Type type = new TypeToken<AppResponseDto<Object>>() {}.getType();

        ParamDataDto dataParams = new ParamDataDto();
        dataParams.rewardId = rewardId;
        dataParams.debrisJoinId = debrisJoinId;
        // mark is passed through as an int without any check here.
        dataParams.mark = mark;

        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = dataParams;

        HttpRequest rq = newRequest(context, callback);
        rq.setUrl("https://game.service.example/debris/exchange");
        rq.setType(type);
        rq.setBody(ParameterDto.getParamString(parameterDto));
        rq.execute();
    }

    /**
     * 参加活动
     *
     * RewardDebrisWindowVo.class
     */
    public static void joinActivity(Context context, String debrisCollectionId, ResponseCallback callback) {
        // Same response type as collectCard and receiveTaskReward, so a single
        // RewardDebrisWindowVo handler can serve all three.
        Type type = new TypeToken<AppResponseDto<RewardDebrisWindowVo>>() {}.getType();

        ParamDataDto dataParams = new ParamDataDto();
        dataParams.debrisCollectionId = debrisCollectionId;

        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = dataParams;

        HttpRequest rq = newRequest(context, callback);
        // Joining sends only the collection id, while charge and collectCard send a
        // joinCollectionId as well.
        rq.setUrl("https://game.service.example/debris/join");
        rq.setType(type);
        rq.setBody(ParameterDto.getParamString(parameterDto));
        rq.execute();
    }

    /**
     * 补卡
     *
     * AppResponseDto.class
     */
    public static void makeUp(Context context, String joinCollectionId, ResponseCallback callback) {
        Type type = new TypeToken<AppResponseDto<Object>>() {}.getType();

        ParamDataDto dataParams = new ParamDataDto();
        dataParams.joinCollectionId = joinCollectionId;

        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = dataParams;

        HttpRequest rq = newRequest(context, callback);
        rq.setUrl("https://game.service.example/debris/make_up");
        rq.setType(type);
        rq.setBody(ParameterDto.getParamString(parameterDto));
        rq.execute();
    }

    /**
     * 集卡
     *
     * RewardDebrisWindowVo.class
     */
    public static void collectCard(Context context, String debrisCollectionId, String joinCollectionId, ResponseCallback callback) {
        Type type = new TypeToken<AppResponseDto<RewardDebrisWindowVo>>() {}.getType();

        ParamDataDto dataParams = new ParamDataDto();
        dataParams.debrisCollectionId = debrisCollectionId;
        dataParams.joinCollectionId = joinCollectionId;
        // Attaches the gold and money balance JSON and the cached nickname; receiveTaskReward
        // sends the same two fields.
        dataParams.balanceJson = LogUtil.getGoldAndMoneyJson();
        dataParams.name = AppDataCache.getInstance().getNickname();

        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = dataParams;

        HttpRequest rq = newRequest(context, callback);
        rq.setUrl("https://game.service.example/debris/collect_card");
        rq.setType(type);
        rq.addParams(buildSignParams(context));
        rq.setBody(ParameterDto.getParamString(parameterDto));
        rq.execute();
    }

    /**
     * 领取任务奖励
     *
     * @param taskType 任务类型
     * @param debrisJoinId 参与id
     *
     * RewardDebrisWindowVo.class
     */
    public static void receiveTaskReward(Context context, int taskType, String debrisJoinId, ResponseCallback callback) {
        Type type = new TypeToken<AppResponseDto<RewardDebrisWindowVo>>() {}.getType();

        ParamDataDto dataParams = new ParamDataDto();
        dataParams.taskType = taskType;
        dataParams.debrisJoinId = debrisJoinId;
        dataParams.balanceJson = LogUtil.getGoldAndMoneyJson();
        dataParams.name = AppDataCache.getInstance().getNickname();

        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = dataParams;

        HttpRequest rq = newRequest(context, callback);
        rq.setUrl("https://game.service.example/debris/receive_task_reward");
        rq.setType(type);
        rq.setBody(ParameterDto.getParamString(parameterDto));
        rq.execute();
    }

    /**
     * 奖励列表
     *
     * List<SynthesisUserDto>
     */
    public static void fetchRewardList(Context context, ResponseCallback callback) {
        String url = "https://game.service.example/debris/reward_list";
        // Uri.Builder percent-encodes the account code, so characters such as & or spaces cannot
        // break the query string.
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("account_code", PrefHelper.getAccountCode(context));

        String mobileUrl = builder.toString();
        // The response is a list of SynthesisUserDto, the item type that SynthesisBannerAdapter
        // displays.
        Type type = new TypeToken<AppResponseDto<List<SynthesisUserDto>>>() {}.getType();

        HttpRequest rq = newRequest(context, callback);
        // Uses the built URL rather than url; passing url would drop the account_code parameter.
        rq.setUrl(mobileUrl);
        rq.setType(type);
        rq.executeGet();
    }
}
