/*
 * Groups an app name, class name, package name, icon bitmap, type name and resource id.
 */
package cn.lanlelin.quicklibrary.custom.bean;

import android.graphics.Bitmap;

public class ShareComponent extends BaseModel {
    public String appName;
    public String clsname;
    public String packageName;
    public Bitmap icon;
    public String typeName;
    public int resId;
}
