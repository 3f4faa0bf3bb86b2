/*
 * Holds fetched configuration: three address strings, an update timestamp and a list of RouterItem
 * entries. Each derived getter prefers one address field and falls back to another when the first
 * is null or empty, since TextUtils.isEmpty treats both alike.
 */
package xyz.zendenor.happytribe.browser.model;

import android.net.Uri;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class ConfigDto extends BaseModel {

    public String cdnUrl;
    public String projectHost;
    public String projectUrl;
    public long updatedTime;

    public List<RouterItem> routesArr;

    public String getCdnUrl() {
        return cdnUrl;
    }

    /**
     * Returns only the host part of the chosen string: projectHost when non-empty, else
     * projectUrl, so any scheme, path or query in it is dropped.
     */
    public String getHost() {
        if (!TextUtils.isEmpty(projectHost)) {
            return Uri.parse(projectHost).getHost();
        } else {
            return Uri.parse(projectUrl).getHost();
        }
    }

    public String getProjectHost() {
        return projectHost;
    }

    /**
     * Same preference as getHost, but returns the whole string unparsed.
     */
    public String getProjectHostUrl() {
        if (!TextUtils.isEmpty(projectHost)) {
            return projectHost;
        } else {
            return projectUrl;
        }
    }

    /**
     * Prefers cdnUrl when it is non-empty; projectUrl is returned only when cdnUrl is null or
     * empty.
     */
    public String getProjectUrl() {
        if (!TextUtils.isEmpty(cdnUrl)) {
            return cdnUrl;
        } else {
            return projectUrl;
        }
    }

    public List<RouterItem> getRoutesArr() {
        return routesArr;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public void setProjectHost(String projectHost) {
        this.projectHost = projectHost;
    }

    public void setProjectUrl(String projectUrl) {
        this.projectUrl = projectUrl;
    }

    public void setRoutesArr(List<RouterItem> routesArr) {
        this.routesArr = routesArr;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
