/*
 * Describes one image by url, md5, thumbnail url, height and width; only url has a setter.
 */
package cn.lanlelin.quicklibrary.custom.bean;

public class PreImageDto extends BaseModel {
    public String url;
    public String md5;
    public String thumbnailUrl;
    public int height;
    public int width;

    public void setUrl(String url) {
        this.url = url;
    }
}
