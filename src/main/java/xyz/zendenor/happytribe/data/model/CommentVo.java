/*
 * Public-field holder for one comment: id, author name and portrait, text, time string and a list
 * of image links.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class CommentVo extends BaseModel {

    public String id;

    public String name;

    public String portraitUrl;

    public String content;

    public String dateTime;

    public List<String> conmentUrlArray;
}
