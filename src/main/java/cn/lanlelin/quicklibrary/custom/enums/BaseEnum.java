package cn.lanlelin.quicklibrary.custom.enums;

/**
 * An enum constant with a value (the code sent to or read from the server) and a display name.
 */
public interface BaseEnum {

    String getValue();

    String getName();
}
