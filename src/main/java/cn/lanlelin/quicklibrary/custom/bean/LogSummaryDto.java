/*
 * Carries one error-log summary as nine String fields, each with a plain getter and setter and no
 * validation. The count, times and md5 are also kept as strings, so any parsing or formatting is
 * left to whoever fills or reads the object.
 */
package cn.lanlelin.quicklibrary.custom.bean;

public class LogSummaryDto extends BaseModel{
    //当前页面名字
    public String currentPageName;
    //错误类型
    public String errType;
    //错误信息
    public String errorMsg;
    //错误次数
    public String counts;
    //事件发生时间
    public String occurTime;
    //发行时间
    public String releaseTime;
    //内容的md5
    public String contentMd5;
    //应用版本
    public String appVersion;

    /**
     * Has no stated format; it is stored and returned unchanged, like every other field here.
     */
    public String extra;

    public String getCurrentPageName() {
        return currentPageName;
    }

    public String getErrType() {
        return errType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Returns the count exactly as set; because it is a String, null or a non-numeric value passes
     * through unchecked.
     */
    public String getCounts() {
        return counts;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getContentMd5() {
        return contentMd5;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getExtra() {
        return extra;
    }

    public void setCurrentPageName(String currentPageName) {
        this.currentPageName = currentPageName;
    }

    public void setErrType(String errType) {
        this.errType = errType;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
