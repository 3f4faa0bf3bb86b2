/*
 * Request parameter data that adds a nullable super red type field.
 */
package xyz.zendenor.happytribe.welnotia.http;

import xyz.zendenor.happytribe.data.model.ParamDataDto;

public class WelnoTiaHttpParamData extends ParamDataDto {
    public Integer superRedType;
}
