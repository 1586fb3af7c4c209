/*
 * Holds the links returned for one item by id: long and short coupon URLs, a Taobao URL and the
 * password text, plus the CommBean status fields.
 */
package com.norronor.fanli.bean;

public class TaoKouLinByIdBean extends CommBean {
    /* QuanLongUrl:优惠券长链接
        QuanShortUrl：优惠券短链接
        TaoBaoUrl：淘宝链接
        TaokouLing：口令*/
    private String QuanLongUrl,QuanShortUrl,TaoBaoUrl,TaokouLing;

    /**
     * Each setter stores one value on its own; the long and short coupon URLs are not derived from
     * each other, so each needs its own set call.
     */
    public void setQuanLongUrl(String quanLongUrl) {
        QuanLongUrl = quanLongUrl;
    }

    public void setQuanShortUrl(String quanShortUrl) {
        QuanShortUrl = quanShortUrl;
    }

    public void setTaoBaoUrl(String taoBaoUrl) {
        TaoBaoUrl = taoBaoUrl;
    }

    public void setTaokouLing(String taokouLing) {
        TaokouLing = taokouLing;
    }

    public String getQuanLongUrl() {
        return QuanLongUrl;
    }

    public String getQuanShortUrl() {
        return QuanShortUrl;
    }

    public String getTaoBaoUrl() {
        return TaoBaoUrl;
    }

    public String getTaokouLing() {
        return TaokouLing;
    }
}
