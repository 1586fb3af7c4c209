package com.norronor.fanli.bean;

/**
 * Has no fields or methods.
 */
public class ShareBean {

}
