/*
 * Holds one product's display data on top of CommBean's status fields: ids, names, several prices
 * and amounts, a sales count, the store name and photo, four detail image URLs and a source code.
 * Every value is a String stored without parsing or checks, so a caller that needs numbers must
 * convert prices and counts itself. The nextPage accessors only delegate, so that state still
 * lives in the base class.
 */
package com.norronor.fanli.bean;

public class GoodsInforBean extends CommBean {
    /**
     * 淘宝商品的相关信息
     * goodsId:商品id
     * goodsImgUrl:商品图片地址
     * goodsType:商品类型 1：淘宝主图；2：淘宝页面；3：京东主图；4：京东页面；5：拼多多主图；6：拼多多页面
     * goodsName:商品名字
     * goodsPrice:商品原价
     * goodsQuanPrice:优惠券金额
     * goodsYongPrice:佣金
     * goodsYouHuiPrice:实际优惠价格
     * goodsSellNum:商品销量
     * storeName:店铺名字
     * storePhotoUrl:店铺头像地址
     * goodsNameDetals商品名字详细
     * goodsSource:商品来源 1：淘宝；2：京东；3：拼多多
     */
    private String goodsId,goodsImgUrl,goodsType,goodsName,goodsPrice,
            goodsQuanPrice,goodsYongPrice,goodsYouHuiPrice,goodsSellNum,storeName,storePhotoUrl,
            goodaDetailImgUrlOne,goodaDetailImgUrlTwo,goodaDetailImgUrlThree,goodaDetailImgUrlFour,
            goodsNameDetals;

    /**
     * Stored as given; nothing here limits it to the listed source codes.
     */
    private String goodsSource;

    public void setGoodsSource(String goodsSource) {
        this.goodsSource = goodsSource;
    }

    public String getGoodsSource() {
        return goodsSource;
    }

    /**
     * Both overrides only call super, so nextPage is still kept in CommBean, and reading it before
     * any set gives null.
     */
    @Override
    public void setNextPage(Boolean nextPage) {
        super.setNextPage(nextPage);
    }

    @Override
    public Boolean getNextPage() {
        return super.getNextPage();
    }

    /**
     * Held apart from goodsName; neither value falls back to the other when it is null.
     */
    public String getGoodsNameDetals() {
        return goodsNameDetals;
    }

    public void setGoodsNameDetals(String goodsNameDetals) {
        this.goodsNameDetals = goodsNameDetals;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * goodsType and goodsSource are set separately. For example, type 3 goes with source 2 in the
     * listed codes, but the setters accept any pair.
     */
    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsQuanPrice(String goodsQuanPrice) {
        this.goodsQuanPrice = goodsQuanPrice;
    }

    public void setGoodsYongPrice(String goodsYongPrice) {
        this.goodsYongPrice = goodsYongPrice;
    }

    /**
     * Nothing here computes this value from goodsPrice and goodsQuanPrice; each price is stored
     * exactly as it is set.
     */
    public void setGoodsYouHuiPrice(String goodsYouHuiPrice) {
        this.goodsYouHuiPrice = goodsYouHuiPrice;
    }

    public void setGoodsSellNum(String goodsSellNum) {
        this.goodsSellNum = goodsSellNum;
    }

    /**
     * The sales count stays a String, so sorting by it needs parsing first; a non-numeric value is
     * not rejected.
     */
    public String getGoodsSellNum() {
        return goodsSellNum;
    }

    public String getGoodsYouHuiPrice() {
        return goodsYouHuiPrice;
    }

    public String getGoodsYongPrice() {
        return goodsYongPrice;
    }

    public String getGoodsQuanPrice() {
        return goodsQuanPrice;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setStorePhotoUrl(String storePhotoUrl) {
        this.storePhotoUrl = storePhotoUrl;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Four fixed detail image slots rather than a list; any slot that is never set stays null.
     */
    public void setGoodaDetailImgUrlOne(String goodaDetailImgUrlOne) {
        this.goodaDetailImgUrlOne = goodaDetailImgUrlOne;
    }

    public void setGoodaDetailImgUrlTwo(String goodaDetailImgUrlTwo) {
        this.goodaDetailImgUrlTwo = goodaDetailImgUrlTwo;
    }

    public void setGoodaDetailImgUrlThree(String goodaDetailImgUrlThree) {
        this.goodaDetailImgUrlThree = goodaDetailImgUrlThree;
    }

    public void setGoodaDetailImgUrlFour(String goodaDetailImgUrlFour) {
        this.goodaDetailImgUrlFour = goodaDetailImgUrlFour;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStorePhotoUrl() {
        return storePhotoUrl;
    }

    public String getGoodaDetailImgUrlTwo() {
        return goodaDetailImgUrlTwo;
    }

    public String getGoodaDetailImgUrlFour() {
        return goodaDetailImgUrlFour;
    }

    public String getGoodaDetailImgUrlThree() {
        return goodaDetailImgUrlThree;
    }

    public String getGoodaDetailImgUrlOne() {
        return goodaDetailImgUrlOne;
    }
}
