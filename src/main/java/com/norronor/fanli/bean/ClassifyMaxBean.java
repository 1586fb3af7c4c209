/*
 * Holds one sub-category's name, id and number as plain strings, along with the response status
 * fields inherited from CommBean, and does no checking on any of them.
 */
package com.norronor.fanli.bean;

/**
 * 商品详细分类的bean
 */

public class ClassifyMaxBean extends CommBean{
    /*
      name:小分类名字
      id：小分类id
      bianHao:小分类编号
      */
    private String Name,Id,bianHao;

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setBianHao(String bianHao) {
        this.bianHao = bianHao;
    }

    public String getId() {
        return Id;
    }

    public String getBianHao() {
        return bianHao;
    }

    public String getName() {
        return Name;
    }
}
