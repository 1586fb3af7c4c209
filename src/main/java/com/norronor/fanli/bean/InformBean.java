/*
 * Holds one message-center entry: title, image URL, content, date and a numeric id, plus the
 * CommBean status fields.
 */
package com.norronor.fanli.bean;

/**
 * 消息中心的bean
 */

public class InformBean extends CommBean{
    /*
    * Name：消息标题
    * Id：id
    * imgUrl：图片地址
    * Content：内容*/
    private String Name,imgUrl,Content,Date;
    /**
     * This is a boxed Long, so getId returns null until setId is called, and unboxing it to long
     * before then throws.
     */
    private Long Id;

    /**
     * Date is stored exactly as the string it is given.
     */
    public void setDate(String date) {
        Date = date;
    }

    public String getDate() {
        return Date;
    }

    public String getName() {
        return Name;
    }

    public Long getId() {
        return Id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return Content;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setId(Long id) {
        Id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setContent(String content) {
        Content = content;
    }
}
