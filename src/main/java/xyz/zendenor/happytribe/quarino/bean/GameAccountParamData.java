package xyz.zendenor.happytribe.quarino.bean;

import xyz.zendenor.happytribe.data.model.ParamDataDto;

/**
 * 功能: 添加游戏账号需要的参数对象模型
 */
public class GameAccountParamData extends ParamDataDto {

    /**
     * Same fields as GameAccountDto, minus id and remark.
     */
    public int gameType;//游戏类型
    public int districtType;//区服类型
    public String districtName; //具体区服名称
    public String districtNameDetail; //具体服务
    public int contactType;//联系方式
    public String contactDetail;//联系方式具体内容
    public String userName; //用户名称

}
