/*
 * Adds an order number and a remark to the inherited parameter data.
 */
package xyz.zendenor.happytribe.finalduel.model;

import xyz.zendenor.happytribe.data.model.ParamDataDto;

/**
 * 最终会场参数
 */
public class FinalDuelParam extends ParamDataDto {
    public String orderNo;
    public String remark;
}
