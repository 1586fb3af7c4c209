/*
 * Holds one user's profile, balances, income figures, invite codes and payout-account state, on
 * top of the status fields inherited from CommBean. Each field is public and also has a getter and
 * setter, so direct access and the accessors reach the same storage. Most money and count values
 * are kept as String and must be parsed before arithmetic. Only the withdrawable amount is a
 * double and the payout-password flag an int. The bizSucc and errMsg accessors here simply forward
 * to CommBean.
 */
package com.norronor.fanli.bean;

/**
 * Fields without an initializer start as null, 0 or false. Only bindAliAcount, isBind and
 * userRealName have explicit defaults, so those three read as empty string or false before any
 * setter runs.
 */
public class UserInfoBean extends CommBean{
	
	/**
	 * 用户Id
	 */
	public String userId;
	/**
	 * 用户头像URL
	 */
	public String userHeadUrl;
	/**
	 * 用户名
	 */
	public String userName;
	/**
	 * 登陆密码
	 */
	public String password;
	/**
	 * 等级
	 */
	public String userLevel;
	/**
	 * 成长值
	 */
	public String userGrowValue;
	/**
	 * 生日
	 */
	public String userBirth;
	/**
	 * 手机号
	 */
	public String mobilephone;
	/**
	 * 设置交易密码状态
	 */ 
	public int isSetTiXianPassWd;
	
	/**
	 * 可提现红包(数字)
	 */
	public double canTixianAmount;
	
	/**
	 * 用户余额
	 */
	public String userYu_E;
	/**
	 * 累计收入
	 */
	public String allIncome;
	
	/**
	 * 上月收入
	 */
	public String lastMonthIncome;
	
	public void setLastMonthIncome(String lastMonthIncome) {
		this.lastMonthIncome = lastMonthIncome;
	}
	public String getLastMonthIncome() {
		return lastMonthIncome;
	}
	/**
	 * 本月收入
	 */
	public String nowMonthIncome;
	/**
	 * 本日收入
	 */
	public String todayIncome;
	/**
	 * 邀请码
	 */
	public String visiteCode;
	/**
	 * 推广者的邀请码
	 */
	public String parentInviteCode;
	
	public String getParentInviteCode() {
		return parentInviteCode;
	}
	public void setParentInviteCode(String parentInviteCode) {
		this.parentInviteCode = parentInviteCode;
	}
	/**
	 * 推管给我的今日预估
	 */
	public String tuiGuanAmont_today;
	/**
	 * 推广给我的上月结算
	 */
	public String tuiGuanAmont_lastMonthYuGu;
	
	/**
	 * 结算给我的本月预估
	 */
	public String JieSuanAmont_nowMonthYuGu;
	/**
	 * 结算给我的上月实际收入
	 */
	public String JieSuanAmont_lastMonth;
	
	/**
	 * Unlike most fields here, this is held as an int, so it reads 0 until setSmsId is called.
	 */
	public int smsId;
	
	/**用户当前绑定的支付宝账户*/
	public String bindAliAcount = "";
	
	/**用户是否绑定支付宝账户*/
	public Boolean isBind = false;
	
	/**用户真实姓名*/
	public String userRealName = "";
	
	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}
	
	public String getUserRealName() {
		return userRealName;
	}
	/**
	 * The Boolean wrapper lets null be stored. getBind then returns null, and unboxing that into a
	 * boolean throws NullPointerException. Because the accessors are named setBind and getBind,
	 * bean-style tools see the property as bind, not isBind.
	 */
	public void setBind(Boolean isBind) {
		this.isBind = isBind;
	}
	public Boolean getBind() {
		return isBind;
	}
	public void setTodayIncome(String todayIncome) {
		this.todayIncome = todayIncome;
	}

	public String getTodayIncome() {
		return todayIncome;
	}
	
	
	public String getAllIncome() {
		return allIncome;
	}
	public void setAllIncome(String allIncome) {
		this.allIncome = allIncome;
	}
	/**
	 * 用户是否登陆
	 */
	public boolean isAutoLogin;
	public String countryId;
	public String areaCode;
	
	public void setNowMonthIncome(String nowMonthIncome) {
		this.nowMonthIncome = nowMonthIncome;
	}
	/**
	 * This is the only money value held as a double. The income and balance strings need parsing
	 * before they can be compared with it; for example, "12.50" must pass through
	 * Double.parseDouble first.
	 */
	public void setCanTixianAmount(double canTixianAmount) {
		this.canTixianAmount = canTixianAmount;
	}
	public String getNowMonthIncome() {
		return nowMonthIncome;
	}
	public double getCanTixianAmount() {
		return canTixianAmount;
	}
	
	/**
	 * This int flag reads 0 until set, and this class gives no meaning to particular values.
	 */
	public void setIsSetTiXianPassWd(int isSetTiXianPassWd) {
		this.isSetTiXianPassWd = isSetTiXianPassWd;
	}
	
	
	public int getIsSetTiXianPassWd() {
		return isSetTiXianPassWd;
	}
	
	/**
	 * These four overrides only forward to CommBean, so their behaviour stays exactly that of the
	 * superclass.
	 */
	public void setBizSucc(String bizSucc) {
		super.setBizSucc(bizSucc);
	}
	public String getBizSucc() {
		return super.getBizSucc();
	}
	public void setErrMsg(String errMsg) {
		super.setErrMsg(errMsg);
	}
	public String getErrMsg() {
		return super.getErrMsg();
	}
	public String getAreaCode() {
		return areaCode;
	}
	public String getCountryId() {
		return countryId;
	}

	public String getJieSuanAmont_lastMonth() {
		return JieSuanAmont_lastMonth;
	}
	public String getJieSuanAmont_nowMonthYuGu() {
		return JieSuanAmont_nowMonthYuGu;
	}
	public String getMobilephone() {
		return mobilephone;
	}

	public String getTuiGuanAmont_lastMonthYuGu() {
		return tuiGuanAmont_lastMonthYuGu;
	}
	public String getTuiGuanAmont_today() {
		return tuiGuanAmont_today;
	}
	public String getVisiteCode() {
		return visiteCode;
	}

	public int getSmsId() {
		return smsId;
	}

	public String getPassword() {
		return password;
	}
	public String getUserBirth() {
		return userBirth;
	}

	public String getUserGrowValue() {
		return userGrowValue;
	}

	public String getUserHeadUrl() {
		return userHeadUrl;
	}

	public String getUserLevel() {
		return userLevel;
	}

	
	public String getUserYu_E() {
		return userYu_E;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	/**
	 * Together with isAutoLogin(), this forms the boolean bean property autoLogin. The field is a
	 * primitive, so it reads false until set and cannot hold null, unlike isBind.
	 */
	public void setAutoLogin(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	/**
	 * The field name starts with a capital letter, so the parameter differs by case and the
	 * assignment needs no this qualifier.
	 */
	public void setJieSuanAmont_lastMonth(String jieSuanAmont_lastMonth) {
		JieSuanAmont_lastMonth = jieSuanAmont_lastMonth;
	}
	public void setJieSuanAmont_nowMonthYuGu(String jieSuanAmont_nowMonthYuGu) {
		JieSuanAmont_nowMonthYuGu = jieSuanAmont_nowMonthYuGu;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setSmsId(int smsId) {
		this.smsId = smsId;
	}
	public void setTuiGuanAmont_lastMonthYuGu(String tuiGuanAmont_lastMonthYuGu) {
		this.tuiGuanAmont_lastMonthYuGu = tuiGuanAmont_lastMonthYuGu;
	}
	public void setTuiGuanAmont_today(String tuiGuanAmont_today) {
		this.tuiGuanAmont_today = tuiGuanAmont_today;
	}
	public void setUserBirth(String userBirth) {
		this.userBirth = userBirth;
	}

	public void setUserGrowValue(String userGrowValue) {
		this.userGrowValue = userGrowValue;
	}

	public void setUserHeadUrl(String userHeadUrl) {
		this.userHeadUrl = userHeadUrl;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public void setVisiteCode(String visiteCode) {
		this.visiteCode = visiteCode;
	}

	public boolean isAutoLogin() {
		return isAutoLogin;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserYu_E(String userYu_E) {
		this.userYu_E = userYu_E;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setBindAliAcount(String bindAliAcount) {
		this.bindAliAcount = bindAliAcount;
	}

	public String getBindAliAcount() {
		return bindAliAcount;
	}
	
	/**
	 * Returns exactly what CommBean's toString returns; this class adds nothing of its own.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
}
