/*
 * Holds one list item's name, type, image URL, link URL and numeric id, along with the status
 * fields inherited from CommBean.
 */
package com.norronor.fanli.bean;

public class FUserRlvBean extends CommBean {
    private String Name,Type,imgUrl,ConnectedUrl;
    /**
     * This is a boxed Long, so it is null until setId is called.
     */
    private Long Id;
    /**
     * An int kept apart from the imgUrl string; it reads 0 when never set.
     */
    private int img;

    public String getConnectedUrl() {
        return ConnectedUrl;
    }

    public void setConnectedUrl(String connectedUrl) {
        ConnectedUrl = connectedUrl;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getImg() {
        return img;
    }

    public Long getId() {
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

    public void setName(String name) {
        Name = name;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setId(Long id) {
        Id = id;
    }
}
