/*
 * Item with an int Id, an int imageUrl and a name; the String constructor ignores its argument.
 */
package com.norronor.fanli.bean;

import java.io.Serializable;

public class FirstFirstRlvBean implements Serializable {

    public int Id,imageUrl;
    public String Name;

    public FirstFirstRlvBean() {

    }

    public FirstFirstRlvBean(String obj) {

    }
}
