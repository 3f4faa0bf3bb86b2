package xyz.zendenor.happytribe.data.enums;

import cn.lanlelin.quicklibrary.custom.enums.BaseEnum;

/**
 * Title：性别
 * <p>
 * Description：项目中用到的所有的性别类型枚举
 */
public enum GenderEnum implements BaseEnum {

    /**
     * 不显示
     */
    NONE("-1", "不显示"),
    /**
     * 男
     */
    MALE("1", "男"),
    /**
     * 女
     */
    FEMALE("0", "女");

    /**
     * 性别code
     */
    public final String code;

    /**
     * 性别名称
     */
    public final String name;

    /**
     * 构造函数，赋予code和name
     *
     * @param code 性别code
     * @param name 性别描述
     */
    GenderEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * The value is the code string: "1" for MALE, "0" for FEMALE and "-1" for NONE.
     */
    @Override
    public String getValue() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }
}
