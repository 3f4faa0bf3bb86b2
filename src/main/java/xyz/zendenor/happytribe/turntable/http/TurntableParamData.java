/*
 * Carries turntable request parameters: the shared base fields plus a nullable isFree value.
 */
package xyz.zendenor.happytribe.turntable.http;

import xyz.zendenor.happytribe.data.model.ParamDataDto;

/**
 * 转盘请求参数
 *
 */
public class TurntableParamData extends ParamDataDto {

    public Integer isFree;

}
