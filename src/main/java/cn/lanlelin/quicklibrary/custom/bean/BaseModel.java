/*
 * Empty base type; extending it makes every subclass Serializable through inheritance.
 */
package cn.lanlelin.quicklibrary.custom.bean;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
