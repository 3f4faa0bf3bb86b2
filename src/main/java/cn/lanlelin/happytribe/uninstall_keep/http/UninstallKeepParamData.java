/*
 * Adds no members; it inherits everything from ParamDataDto under its own name.
 */
package cn.lanlelin.happytribe.uninstall_keep.http;

import xyz.zendenor.happytribe.data.model.ParamDataDto;

public class UninstallKeepParamData extends ParamDataDto {
}
