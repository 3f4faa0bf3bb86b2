/*
 * Issues the puzzle game's network calls, one static method per endpoint under puzzleUrl. Each
 * method builds the endpoint URL with BaseApi.buildUrl and creates an HttpRequest bound to the
 * caller's ResponseCallback. A Gson TypeToken names the expected AppResponseDto payload. The
 * method may add headers and a body, then executes the request. Calls that act on the player's
 * current puzzle read the default puzzle id from AppDataCache when they are called and send it
 * wrapped in a ParameterDto, so that id must be cached before they run.
 */
package app.puzzle2;

import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;

import base.api.BaseApi;
import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;

import app.helper.AppDataCache;

import java.util.List;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.ParamDataDto;
import xyz.zendenor.happytribe.data.model.ParameterDto;
import xyz.zendenor.happytribe.puzzle.model.AccountPuzzleInfo;
import xyz.zendenor.happytribe.puzzle.model.PuzzleInfoVo;
import xyz.zendenor.happytribe.puzzle.model.PuzzleRankInfoVo;
import xyz.zendenor.happytribe.puzzle.model.PuzzleRewardVo;

/**
 * 拼图
 */
public class PuzzleApi extends BaseApi {
    public static final String puzzleUrl = Uri.parse("https://api.game-service.example")
            .buildUpon()
            .appendPath("mapi")
            .appendPath("puzzle")
            .toString();

    /**
     * 获取拼图关卡信息
     */
    public static void getPuzzleInfo(Context context, ResponseCallback callback) {
        String url = buildUrl(puzzleUrl, "puzzle_info");
        // The anonymous TypeToken subclass keeps the full generic type List<PuzzleInfoVo> at
        // runtime despite erasure, so the reply can be parsed into that shape; this call sets no
        // headers and no body.
        HttpRequest request = createRequest(context, url, new TypeToken<AppResponseDto<List<PuzzleInfoVo>>>() {
        }, callback);
        request.execute();
    }

    /**
     * 获取排行榜信息
     */
    public static void getRankInfo(Context context, ResponseCallback callback) {
        String url = buildUrl(puzzleUrl, "rank_info");
        HttpRequest request = createRequest(context, url, new TypeToken<AppResponseDto<PuzzleRankInfoVo>>() {
        }, callback);
        request.execute();
    }

    /**
     * 移动拼图
     */
    public static void movePuzzle(Context context, ResponseCallback callback) {
        String url = buildUrl(puzzleUrl, "move_puzzle_v2");
        // Only the AppResponseDto envelope is typed here; its data is left as a plain Object, so
        // callers get no model for the move result.
        HttpRequest request = createRequest(context, url, new TypeToken<AppResponseDto<Object>>() {
        }, callback);
        ParamDataDto pd = new ParamDataDto();
        // Read on every call, so a change to the cached default puzzle id takes effect on the next
        // request.
        pd.id = AppDataCache.getInstance().getDefaultPuzzleId();
        ParameterDto pmd = new ParameterDto(pd);
        // Headers and body must be set before execute, which sends the request.
        request.setHeaders(getHeaders(context));
        request.setBody(pmd.toString());
        request.execute();
    }

    /**
     * 拼图完成，进入下一关
     */
    public static void passLevel(Context context, ResponseCallback callback) {
        String url = buildUrl(puzzleUrl, "pass_level_v2");
        HttpRequest request = createRequest(context, url, new TypeToken<AppResponseDto<PuzzleRewardVo>>() {
        }, callback);
        ParamDataDto pd = new ParamDataDto();
        pd.id = AppDataCache.getInstance().getDefaultPuzzleId();
        ParameterDto pmd = new ParameterDto(pd);
        request.setHeaders(getHeaders(context));
        request.setBody(pmd.toString());
        request.execute();
    }

    /**
     * 直接跳过此关
     */
    public static void directPassLevel(Context context, ResponseCallback callback) {
        String url = buildUrl(puzzleUrl, "direct_pass_level_v2");
        HttpRequest request = createRequest(context, url, new TypeToken<AppResponseDto<PuzzleRewardVo>>() {
        }, callback);
        ParamDataDto pd = new ParamDataDto();
        pd.id = AppDataCache.getInstance().getDefaultPuzzleId();
        ParameterDto pmd = new ParameterDto(pd);
        request.setHeaders(getHeaders(context));
        request.setBody(pmd.toString());
        request.execute();
    }

    /**
     * 拼图补充生命值
     */
    public static void increaseHealth(Context context, ResponseCallback callback) {
        String url = buildUrl(puzzleUrl, "increase_health");
        // Unlike the other calls that change game state, this one sends headers but no puzzle id
        // in a body.
        HttpRequest builder = createRequest(context, url, new TypeToken<AppResponseDto<CommonRewardVo>>() {
        }, callback);
        builder.setHeaders(getHeaders(context));
        builder.execute();
    }

    /**
     * 获取当前用户拼图的关卡进度数据
     */
    public static void getAccountPuzzle(Context context, ResponseCallback callback) {
        String url = buildUrl(puzzleUrl, "get_account_puzzle_v2");
        // Uses the same id-in-body request as movePuzzle, but the reply is parsed as
        // AccountPuzzleInfo, the player's level progress.
        HttpRequest request = createRequest(context, url, new TypeToken<AppResponseDto<AccountPuzzleInfo>>() {
        }, callback);
        ParamDataDto pd = new ParamDataDto();
        pd.id = AppDataCache.getInstance().getDefaultPuzzleId();
        ParameterDto pmd = new ParameterDto(pd);
        request.setHeaders(getHeaders(context));
        request.setBody(pmd.toString());
        request.execute();
    }
}
