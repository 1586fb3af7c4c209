/*
 * Empty type with no fields or methods, so it holds no data.
 */
package com.norronor.fanli.bean;

public class ShareBean {

}
