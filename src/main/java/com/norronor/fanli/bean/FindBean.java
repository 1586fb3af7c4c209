/*
 * Plain data holder for one item of the find feed, filled through setters. ShareActivity receives
 * it through getSerializable and reads its detail, image, price and share link.
 */
package com.norronor.fanli.bean;

/**
 * 发现页商品：发布者(name, headerUrl)、标题(detail)、图片、价格、奖金(jiangjin)、分享链接
 */
public class FindBean extends CommBean {
    /**
     * All fields are strings, so price and jiangjin keep whatever text the setter was given;
     * ShareActivity prints price behind a yuan sign unchanged.
     */
    private String id, headerUrl, name, label, detail, imgUrl1, date, price, priceV, jiangjin, taokouLin, shareUrl;

    public void setId(String id) {
        this.id = id;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImgUrl1() {
        return imgUrl1;
    }

    public void setImgUrl1(String imgUrl1) {
        this.imgUrl1 = imgUrl1;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceV(String priceV) {
        this.priceV = priceV;
    }

    public String getJiangjin() {
        return jiangjin;
    }

    public void setJiangjin(String jiangjin) {
        this.jiangjin = jiangjin;
    }

    public void setTaokouLin(String taokouLin) {
        this.taokouLin = taokouLin;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
