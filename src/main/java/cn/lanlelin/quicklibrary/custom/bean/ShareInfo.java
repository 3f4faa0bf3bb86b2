/*
 * Carries share fields: two image urls, a local logo path, a title, content and a url.
 */
package cn.lanlelin.quicklibrary.custom.bean;

public class ShareInfo extends BaseModel {
    public String imageUrl;
    public String share_img_url;
    public String localLogoPath;
    public String share_title;
    public String share_content;
    public String share_url;
}
