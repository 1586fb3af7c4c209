/*
 * Holds one left-side sub-category icon entry: its name, id, type code, image URL, link and the
 * number of its parent category, plus the CommBean status fields.
 */
package com.norronor.fanli.bean;

/**
 * 左边小分类栏目
 */

public class GriTwoBean extends CommBean{
    /* Name:分类名称
    *  Id：icon编号
    *  Type：类型，1：小分类 2：三千热单 3:类目,4:天猫，5活动入口,6超券，7退款攻略,8极速返现,9定向红包,10当日热销，,11成团有奖
    *  imgUrl:图片地址
    *  Connected：链接地址你
* bigCalssifyBianhao:所属大分类编号*/
    private String Name,Id,bigCalssifyBianhao,Type,imgUrl,Connected;

    /**
     * Links this entry to its parent big category by number rather than by object reference.
     */
    public String getBigCalssifyBianhao() {
        return bigCalssifyBianhao;
    }

    public void setBigCalssifyBianhao(String bigCalssifyBianhao) {
        this.bigCalssifyBianhao = bigCalssifyBianhao;
    }

    public String getId() {
        return Id;
    }

    public String getType() {
        return Type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return Name;
    }

    public String getConnected() {
        return Connected;
    }

    public void setConnected(String connected) {
        Connected = connected;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Kept as a String, so a code such as 2 is stored as the text "2", with no range check against
     * the listed values.
     */
    public void setType(String type) {
        Type = type;
    }

    public void setId(String id) {
        Id = id;
    }
}
