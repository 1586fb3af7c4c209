/*
 * User-center bottom item with an int image id, an int Id and label text.
 */
package com.norronor.fanli.bean;

import java.io.Serializable;

public class UserCenterBottomBean implements Serializable{
    public int imageId,Id;
    public String text;
}
