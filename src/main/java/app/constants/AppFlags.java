package app.constants;

/**
 * App 标记配置
 */
public final class AppFlags {

    /**
     * 开关
     */
    public static final Boolean ENABLED = Boolean.TRUE;
}
