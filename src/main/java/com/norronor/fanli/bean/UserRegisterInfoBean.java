/*
 * Groups four strings, a phone number, password, check code and invite code, into one holder with
 * plain accessors. Unlike the other beans here, it does not extend CommBean, so it carries no
 * status or error fields.
 */
package com.norronor.fanli.bean;

public class UserRegisterInfoBean {

	private String userPhone;
	private String userPassWd;
	private String userCheckCode;
	private String userIniteCode;
	
	
	
	public String getUserCheckCode() {
		return userCheckCode;
	}
   public void setUserCheckCode(String userCheckCode) {
	this.userCheckCode = userCheckCode;
}
   public String getUserIniteCode() {
	return userIniteCode;
}
   public void setUserIniteCode(String userIniteCode) {
	this.userIniteCode = userIniteCode;
   }
   
	public String getUserPassWd() {
		return userPassWd;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPassWd(String userPassWd) {
		this.userPassWd = userPassWd;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

}
