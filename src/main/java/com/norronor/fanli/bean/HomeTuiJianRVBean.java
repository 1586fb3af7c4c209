/*
 * Holds one recommended-block item for the home list: its id, layout type, a small image and two
 * more image URLs, the activity name and detail, and a link, plus the CommBean status fields.
 */
package com.norronor.fanli.bean;

public class HomeTuiJianRVBean extends CommBean{
    /*Id:编号
    Type:类型 1：九宫格 2：图片*/
    private String Id,Type,miniImgUrl,ImgUrlOne,ImgUrlTwo,activeName,activeDetail,connectUrl;

    public String getId() {
        return Id;
    }

    /**
     * Type is stored as text, so the codes "1" and "2" have to be compared as strings; no other
     * value is rejected.
     */
    public String getType() {
        return Type;
    }

    public String getMiniImgUrl() {
        return miniImgUrl;
    }

    /**
     * Two numbered image slots sit beside miniImgUrl, each set on its own; any slot left unset
     * stays null.
     */
    public String getImgUrlOne() {
        return ImgUrlOne;
    }

    public String getImgUrlTwo() {
        return ImgUrlTwo;
    }

    public String getActiveName() {
        return activeName;
    }

    public String getActiveDetail() {
        return activeDetail;
    }

    public String getConnectUrl() {
        return connectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public void setActiveDetail(String activeDetail) {
        this.activeDetail = activeDetail;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setImgUrlOne(String imgUrlOne) {
        ImgUrlOne = imgUrlOne;
    }

    public void setImgUrlTwo(String imgUrlTwo) {
        ImgUrlTwo = imgUrlTwo;
    }

    public void setMiniImgUrl(String miniImgUrl) {
        this.miniImgUrl = miniImgUrl;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * Falls through to Object's toString via CommBean, so the output shows the class and hash, not
     * these fields.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
