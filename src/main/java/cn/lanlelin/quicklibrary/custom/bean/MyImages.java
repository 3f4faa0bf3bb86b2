/*
 * Wraps a list of MyImage entries, each with a url, md5, path, thumbnail url, height and width.
 */
package cn.lanlelin.quicklibrary.custom.bean;

import java.util.List;

public class MyImages extends BaseModel {
    public List<MyImage> images;

    public void setImages(List<MyImage> image) {
        this.images = image;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing MyImages object; only url has
     * a setter.
     */
    public class MyImage extends BaseModel {
        public String url;
        public String md5;
        public String path;
        public String thumbnailUrl;
        public int height;
        public int width;

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
