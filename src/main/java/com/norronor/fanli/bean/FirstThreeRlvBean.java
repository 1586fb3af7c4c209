/*
 * Goods list item held as public strings; the String constructor ignores its argument, so every
 * field starts null.
 */
package com.norronor.fanli.bean;

import java.io.Serializable;

public class FirstThreeRlvBean implements Serializable {

    public String goodsImageUrl,goodsName,goodsYongJing,goodsQuan,goodsPriceV,goodsPrice,goodsId,goodsNum;

    public FirstThreeRlvBean() {

    }

    public FirstThreeRlvBean(String obj) {

    }
}
