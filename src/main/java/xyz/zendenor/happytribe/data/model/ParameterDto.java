/*
 * Builds request parameter bodies: an envelope holding a data object and an optional page request,
 * turned into JSON strings through GsonUtil. The constructors choose which of the two parts are
 * set. The static helpers cover an empty body, a default envelope and a page query.
 */
package xyz.zendenor.happytribe.data.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import cn.lanlelin.quicklibrary.tools.util.GsonUtil;

import java.util.Map;

/**
 * 参数中心
 */

public class ParameterDto extends BaseModel {

    /**
     * Typed as Object, but the constructors only ever assign a ParamDataDto.
     */
    public Object data;

    public PageBean pageQueryReq;

    public ParameterDto() {
    }

    public ParameterDto(ParamDataDto data) {
        this.data = data;
    }

    public ParameterDto(PageBean pageQueryReq) {
        this.pageQueryReq = pageQueryReq;
    }

    public ParameterDto(ParamDataDto data, PageBean pageQueryReq) {
        this.data = data;
        this.pageQueryReq = pageQueryReq;
    }

    public static String getDataString(ParamDataDto data) {
        return GsonUtil.toJson(data, ParamDataDto.class);
    }

    public static String getMapString(Map maps) {
        return GsonUtil.toJson(maps, Map.class);
    }

    public static String getPageParam(int reqPage) {
        ParameterDto parameterDto = new ParameterDto();
        PageBean pageBean = new PageBean();
        parameterDto.pageQueryReq = pageBean;
        pageBean.page = reqPage;
        // The page size is fixed at 10. For example, getPageParam(3) gives page 3 with pageSize 10
        // and no data.
        pageBean.pageSize = 10;
        return GsonUtil.toJson(parameterDto, ParameterDto.class);
    }

    public static ParameterDto getParamDto() {
        return new ParameterDto();
    }

    public static String getParamEmptyString() {
        return "{}";
    }

    public static String getParamString() {
        return GsonUtil.toJson(getParamDto(), ParameterDto.class);
    }

    public static String getParamString(ParameterDto parameterDto) {
        return GsonUtil.toJson(parameterDto, ParameterDto.class);
    }

    @Override
    @NonNull
    public String toString() {
        // Starts as "{}", so both an empty serialization result and a thrown exception yield that
        // literal. If toJson throws, ret is still "{}" when it is returned.
        String ret = "{}";
        try {
            ret = GsonUtil.toJson(this, ParameterDto.class);
            if (TextUtils.isEmpty(ret)) {
                return "{}";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ret;
        }
        return ret;
    }


}
