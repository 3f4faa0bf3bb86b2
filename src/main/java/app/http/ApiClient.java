/*
 * Sends requests to a fixed backend and types each response from the callback's generic argument.
 * request appends path segments to the base address, reads the type argument from the callback's
 * subclass and wraps it in the response wrapper type. doRequest then hands that type to the shared
 * request builder, sets the parameters as the body and executes.
 */
package app.http;

import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import base.api.BaseApi;
import sdk.core.common.request.HttpRequest;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.ParameterDto;

public class ApiClient {

    private static final String baseUrl = "https://backend.example";

    public static void request(Context context, ApiCallback<?> callback, ParameterDto paramData, String... path) {
        String url = buildUrl(baseUrl, path);
        if (callback == null) {
            doRequest(context, url, new ParameterizedTypeImpl(AppResponseDto.class, new Type[]{Object.class}), paramData, callback);
            return;
        }
        // Only a subclass that names its type, such as new ApiCallback<UserDto>() {...}, gives a
        // ParameterizedType here; any other falls back to Object below.
        Type type = callback.getClass().getGenericSuperclass();
        if (type == null) {
            throw new RuntimeException("请不要把FrameResponseInterfaceImpl类修改为无泛型类型!!!");
        }

        ParameterizedTypeImpl p;
        // ApiCallback<T> 的泛型类型
        if (type instanceof ParameterizedType) {
            p = new ParameterizedTypeImpl(AppResponseDto.class, new Type[]{((ParameterizedType) type).getActualTypeArguments()[0]});
        } else {
            p = new ParameterizedTypeImpl(AppResponseDto.class, new Type[]{Object.class});
        }
        doRequest(context, url, p, paramData, callback);
    }

    public static void requestWithoutDto(Context context, ApiCallback<?> callback, String... path) {
        request(context, callback, null, path);
    }

    /**
     * Each segment is encoded and appended on its own, so buildUrl(base, "a", "b") gives base/a/b;
     * a null or empty path returns the base unchanged.
     */
    public static String buildUrl(String baseUrl, String... path) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        if (path != null && path.length > 0) {
            for (String p : path) {
                builder.appendPath(p);
            }
        }

        return builder.build().toString();
    }

    public static void doRequest(Context context, String url, Type type, ParameterDto paramData, ApiCallback<?> callback) {
        TypeToken<?> t = TypeToken.get(type);
        HttpRequest request = BaseApi.createRequest(context, url, t, callback);
        if (paramData != null) {
            request.setBody(paramData.toString());
        }
        request.execute();
    }
}
