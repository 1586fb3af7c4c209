/*
 * Holds one home banner item: id, platform type, image URL, activity name and link URL, plus the
 * CommBean status fields.
 */
package com.norronor.fanli.bean;

/**
 * displayOrder:数据显示顺序
 id：编号
 connectUrl：链接地址
 imgUrl：图片地址
 type:1:淘宝，2：京东，3.拼多多 4.自定义网页
 activeName:活动名字
 */
public class HomeBannerBean extends CommBean{
    /**
     * Type holds the platform code as text; for example, "2" stands for 京东 in the list above.
     */
    private String Id,Type,imgUrl,activeName,connectUrl;

    public String getId() {
        return Id;
    }

    public String getType() {
        return Type;
    }

    public String getActiveName() {
        return activeName;
    }

    public String getConnectUrl() {
        return connectUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * CommBean has no toString of its own, so this prints Object's class name and hash rather than
     * the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
