/*
 * Holds the invite-reward data, a Taobao password text and a QR code image URL, plus the CommBean
 * status fields.
 */
package com.norronor.fanli.bean;

/**
 * 邀请有奖
 */

public class InViteBean extends CommBean{
    /*
    * TaokouLin:淘口令
    * imgUrl:二维码地址b*/
    private String TaokouLin,imgUrl;

    public String getTaokouLin() {
        return TaokouLin;
    }

    public void setTaokouLin(String taokouLin) {
        TaokouLin = taokouLin;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
