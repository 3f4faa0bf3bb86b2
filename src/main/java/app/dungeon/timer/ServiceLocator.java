/*
 * A class-keyed registry filled once in its static initializer. get returns the registered
 * instance cast to the requested type and throws IllegalArgumentException when nothing is
 * registered for it.
 */
package app.dungeon.timer;

import android.util.ArrayMap;

/**
 * 服务定位器
 */
public class ServiceLocator {

    public static final ArrayMap<Class<?>, Object> instances = new ArrayMap<>();

    /* **********************
     *  注册全局唯一服务务   *
     ************************/
    static {
        registerAll();
    }


    public static <T> T get(Class<T> clazz) {
        Object ins = instances.get(clazz);
        if (ins == null) {
            throw new IllegalArgumentException("未找到该单例，请检查init方法里初始化是否添加过该单例");
        }
        // noinspection unchecked
        return (T) ins;
    }

    /**
     * 注册全局唯一的服务
     */
    public static void registerAll() {
        // Calling this again replaces the registered countdown with a new one, dropping its end
        // time and pause flag.
        instances.put(DungeonCountdown.class, new DungeonCountdown());
    }

}
