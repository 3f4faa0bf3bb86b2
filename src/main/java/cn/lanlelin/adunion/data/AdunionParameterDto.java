package cn.lanlelin.adunion.data;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.lanlelin.quicklibrary.tools.util.GsonUtil;

import java.util.Map;

/**
 * Body of an ad server request, {"data":{...}}.
 */
public class AdunionParameterDto extends BaseModel {

    public AdunionParamDataDto data;

    public static AdunionParameterDto getParamDto() {
        return new AdunionParameterDto();
    }

    public static String getParamString(AdunionParameterDto parameterDto) {
        return GsonUtil.toJson(parameterDto, AdunionParameterDto.class);
    }

    /**
     * A flat parameter map as one JSON object.
     */
    public static String getMapString(Map<String, String> params) {
        return GsonUtil.toJson(params, Map.class);
    }
}
