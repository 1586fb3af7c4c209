/*
 * Base holder for the status fields that API result beans share: a success flag, an error code and
 * message, a time string and whether another page exists. Subclasses add their own data fields on
 * top of these.
 */
package com.norronor.fanli.bean;

import java.io.Serializable;

/*
 * bizSucc:接口是否成功
 * errCode:错误代码
 * errMsg:错误描述
 * nextPage:是否有下一页，是：true 否：false
 * Time:时间
 * */
public class CommBean implements Serializable{
    private String bizSucc,errCode,errMsg,Time;
    /**
     * This is a boxed Boolean, so it stays null until setNextPage is called, and unboxing
     * getNextPage() into a boolean before then throws NullPointerException.
     */
    private Boolean nextPage;

    public void setNextPage(Boolean nextPage) {
        this.nextPage = nextPage;
    }

    public Boolean getNextPage() {
        return nextPage;
    }

    public String getBizSucc() {
        return bizSucc;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setBizSucc(String bizSucc) {
        this.bizSucc = bizSucc;
    }
}
