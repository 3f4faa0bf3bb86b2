/*
 * Data model for an app version check: version number, description, download url and an integer
 * force-update flag, with two helpers that turn the raw numbers into booleans.
 */
package xyz.zendenor.happytribe.versionupdate.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class VersionInfo extends BaseModel {
    /**
     * 版本号
     */
    public int version;

    /**
     * 更新描述
     */
    public String versionDesc;

    /**
     * 下载地址
     */
    public String url;

    /**
     * 是否需要强制更新
     */
    public int needForceUpdate;

    public int getNeedForceUpdate() {
        return needForceUpdate;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public boolean isNeedForceUpdate() {
        // Only the value 1 counts as forced; 0, 2 or -1 all return false.
        return needForceUpdate == 1;
    }

    public boolean isNoVersion() {
        // Compares against a fixed threshold: version 5 returns true, version 6 returns false.
        return version <= 5;
    }

    public void setNeedForceUpdate(int needForceUpdate) {
        this.needForceUpdate = needForceUpdate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }
}
