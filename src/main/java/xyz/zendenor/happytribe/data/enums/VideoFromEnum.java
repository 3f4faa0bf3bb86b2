/*
 * Names where a video detail view was opened from, each with an int code and a display label,
 * exposed through BaseEnum.
 */
package xyz.zendenor.happytribe.data.enums;

import cn.lanlelin.quicklibrary.custom.enums.BaseEnum;

/**
 * Description：视频详情来源
 */
public enum VideoFromEnum implements BaseEnum {

    MY_PUBLISH(-1, "我的发布"),

    MY_LIKE(0, "我的喜欢"),

    OTHER_PUBLISH(1, "TA的发布"),

    OTHER_LIKE(2, "Ta的喜欢"),

    DETAIL(3, "视频详情");

    /**
     * 枚举唯一标识
     */
    public final int code;

    /**
     * 枚举内容描述
     */
    public final String name;

    VideoFromEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        // The code is returned as text, for example MY_PUBLISH gives "-1".
        return String.valueOf(code);
    }
}
