/*
 * Holds the app-wide settings payload: an advert flag, invite settings, a key-to-link map of web
 * pages, a resource site list, version info and a fixed set of page links. Fields are public and
 * also have accessors, so callers may read them either way. getH5UrlByKey and isFullAdvert are the
 * only accessors with logic.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;
import java.util.Map;

import xyz.zendenor.happytribe.versionupdate.model.VersionInfo;

public class BusinessGlobalInfoDto extends BaseModel {

    /**
     * fullAdvert : 0返回否，1返回是
     */
    public int fullAdvert;
    public InviteFriendSettingVo inviteFriendSettingVo;

    public Map<String, String> h5UrlMap;
    public List<ResourceSiteListVo> resourceSiteListVoList;
    public VersionInfo versionInfo;
    public H5PageUrlVoBean h5PageUrlVo;

    public H5PageUrlVoBean getH5PageUrlVo() {
        return h5PageUrlVo;
    }

    /**
     * Returns null when the map is missing, when it is empty, and when the key is absent, so
     * callers can't tell these cases apart. For example, an empty map with any key gives null
     * without any lookup.
     */
    public String getH5UrlByKey(String key) {
        if (null == h5UrlMap || h5UrlMap.isEmpty()) {
            return null;
        }
        return h5UrlMap.get(key);
    }

    public Map<String, String> getH5UrlMap() {
        return h5UrlMap;
    }

    public InviteFriendSettingVo getInviteFriendSettingVo() {
        return inviteFriendSettingVo;
    }

    public List<ResourceSiteListVo> getResourceSiteListVoList() {
        return resourceSiteListVoList;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    /**
     * Only the value 1 counts as true; 0, 2 or any other number reads as false.
     */
    public boolean isFullAdvert() {
        return this.fullAdvert == 1;
    }

    public void setH5PageUrlVo(H5PageUrlVoBean h5PageUrlVo) {
        this.h5PageUrlVo = h5PageUrlVo;
    }

    public void setH5UrlMap(Map<String, String> h5UrlMap) {
        this.h5UrlMap = h5UrlMap;
    }

    public void setInviteFriendSettingVo(InviteFriendSettingVo inviteFriendSettingVo) {
        this.inviteFriendSettingVo = inviteFriendSettingVo;
    }

    public void setResourceSiteListVoList(List<ResourceSiteListVo> resourceSiteListVoList) {
        this.resourceSiteListVoList = resourceSiteListVoList;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Flat holder of named page link strings; any link the payload omits stays null.
     */
    public static class H5PageUrlVoBean extends BaseModel {

        public String helpUrl;
        public String aboutUsUrl;
        public String registerAgreementUrl;
        public String yssmUrl;
        public String inviteFriendUrl;
        public String ruleCallUrl;
        public String ruleNineColorGrid;
        public String ruleBigTurntableUrl;
        public String project_file;
        public String configFileUrl;
        public String giveCard;
        public String askCard;
    }
}
