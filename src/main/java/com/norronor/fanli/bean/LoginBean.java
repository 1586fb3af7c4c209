/*
 * Carries a login name and password as plain strings, plus the CommBean status fields, with no
 * checks on either value.
 */
package com.norronor.fanli.bean;

/**
 * 用户相关的bean
 */

public class LoginBean extends CommBean{
    /*
    * loginName:用户名
    * loginPassWd：用户密码*/
    private String loginName,loginPassWd;

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPassWd() {
        return loginPassWd;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPassWd(String loginPassWd) {
        this.loginPassWd = loginPassWd;
    }
}
