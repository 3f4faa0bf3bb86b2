/*
 * Request parameters for dungeon HTTP calls, extending the shared parameter data with four
 * nullable Integer fields.
 */
package xyz.zendenor.happytribe.dungeon.http;

import xyz.zendenor.happytribe.data.model.ParamDataDto;

public class DungeonHttpParams extends ParamDataDto {

    public Integer option;

    public Integer isStop;

    public Integer isReset;

    public Integer number;

}
