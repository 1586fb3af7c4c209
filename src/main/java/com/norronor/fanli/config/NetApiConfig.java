/*
 * Collects the server endpoint URLs as string constants, each formed by appending a path to
 * BaseUrl. BaseUrl is read from the system property fanli.baseUrl once, when the class is
 * initialized, falling back to the built-in default. Setting the property later in the same run
 * has no effect. Because BaseUrl comes from a method call, it is not a compile-time constant, so
 * the joined URLs are built at class initialization rather than copied into callers, and a changed
 * property reaches every caller without recompiling it. Several names resolve to the same URL,
 * such as uploadHeadImg and ChangeHeadPhoto, or teamSearch and searchTeam.
 */
package com.norronor.fanli.config;

/**
 * A value given through the property must end with a slash like the default, because paths are
 * joined with no separator. A base ending in /fyapp would turn the login address into one ending
 * in /fyappuserLogin.do.
 */
public class NetApiConfig {
	/** 接口根地址 (system property fanli.baseUrl points it elsewhere, e.g. at a local server) */
	public static final String BaseUrl = System.getProperty("fanli.baseUrl", "https://api.fanli.example/fyapp/");
	/**
	 * Appending an empty string leaves wxPay equal to BaseUrl itself.
	 */
	public static final String wxPay = BaseUrl + "";
	/** 淘宝查询返回Json */
	public static final String TaoBaoQuery = BaseUrl + "selectTaoBaoInfo.do";
	/**
	 * Resolves to the same selectTaoBaoInfo.do URL as TaoBaoQuery. The two names are separate
	 * constants, so editing one path leaves the other unchanged.
	 */
	public static final String GetShareTaoKouLing = BaseUrl + "selectTaoBaoInfo.do";
	public static final String SearchByTaoKouLin = BaseUrl + "selectGoodsLstByTaoKouLing.do";
	/**
	 * Uses the same queryGoods.do path as searchGoodsQuery below; a change to one must be repeated
	 * in the other to keep them aligned.
	 */
	public static final String TaoBaoSearch = BaseUrl + "queryGoods.do";
	
	/** 精品订单 */
	public static final String FindJingPinOrder = BaseUrl + "findJingPinOrder.do";
	public static final String JingPinOrderLst = BaseUrl + "selectJingPinOrderLst.do";
	
	/** 京东搜索接口 */
	public static final String SearchIndex = BaseUrl + "selectJingDongPinDuoDuo.do";
	
	/** 获取京东链接 */
	public static final String NowShopping = BaseUrl + "selectJingDongURL.do";
	/** 首页 接口 */
	public static final String Index = BaseUrl + "index.do";
	

	/** 帅选接口 */
	public static final String searchGoodsQuery = BaseUrl + "queryGoods.do";
	public static final String searchHotQuery = BaseUrl + "queryHot.do";
	public static final String selectHotGoods = BaseUrl + "queryHotGoods.do";
	public static final String user_income_main = BaseUrl + "selectProfitInfo.do";

	/** 猜你喜欢 */
	public static final String IndexGuessLike = BaseUrl + "selectGoodsLst.do";
	/** 个人中心 注册 */
	public static final String userRegister = BaseUrl + "userRegister.do";
	/**
	 * The path is spelled JieSuan while the constant name says JieShuan, so search by the path
	 * string when matching server endpoints.
	 */
	public static final String selectLastMonthJieShuan = BaseUrl + "selectLastMonthJieSuan.do";
	/** 发送验证码 */
	public static final String getCode = BaseUrl + "smsSend.do";
	/**获取客服信息*/
	public static final String user_KefuInfo = BaseUrl + "selectKefuInfo.do";
	
	/**用户是否已经备案*/
	public static final String quryUserIsBeiAn = BaseUrl + "quryUserIsBeiAn.do";
	/**用户备案*/
	public static final String userBeiAn = BaseUrl + "userBeiAn.do";

	/** 忘记密码 */
	public static final String FindBackPassWd = BaseUrl + "updateUserPswByCell.do";
	/** 用户登录 接口 */
	public static final String user_Login = BaseUrl + "userLogin.do";
	/** 获取用户个人信息接口 */
	public static final String user_Login_info = BaseUrl + "selectUserInfoByUserId.do";
	/** 提现接口 */
	public static final String user_TiXian = BaseUrl + "userWithraw.do";
	/**
	 * Targets selectWithdrawRecord.do, while the withdrawal request itself goes to userWithraw.do
	 * through user_TiXian.
	 */
	public static final String user_TiXian_record = BaseUrl + "selectWithdrawRecord.do";

	/** 更新用户头像接口 */
	public static final String uploadHeadImg = BaseUrl + "uploadHeadImg.do";
	/** 从发关于我的界面得到行动接口 */
	public static final String InformActInfor = BaseUrl + "selectNoticeLst.do";
	/** 从发关于我的界面得到其他详细接口 */
	public static final String InformOtherInfor = BaseUrl + "selectNoticeLstByUserId.do";
	/** 用户意见反馈 */
	public static final String feedBack = BaseUrl + "feedBack.do";
	/** 检测软件更新 */
	public static final String apkUpdate = BaseUrl + "cheakAndroidIosVersion.do";
	
	/** 更新用户头像接口 */
	public static final String ChangeHeadPhoto = BaseUrl + "uploadHeadImg.do";
	/** 团队管理界面 */
	public static final String TeamManager = BaseUrl + "userTeamTongji.do";
	/** 团队 邀请码 接口 */
	public static final String IniteCode = BaseUrl + "myInvite.do";
	
	public static final String mainFind= BaseUrl + "selectFindGoodsLst.do";
	
	/** 客户福利表 接口 */
	public static final String OrderForm = BaseUrl + "selectOrderLst.do";
	public static final String FindOrderForm = BaseUrl + "findOrder.do";

	/** 团队成员 */
	public static final String ZhiOrJianFans = BaseUrl + "selectTeamUser.do";
	/**
	 * Uses the same selectTeamUserByTeam.do path as teamList further down.
	 */
	public static final String TeamFans = BaseUrl + "selectTeamUserByTeam.do";
	
	/**代理申请*/
	public static final String agencyApply= BaseUrl + "agencySet.do";
	/**查询代理状态 */
	public static final String quryAgentStatus= BaseUrl + "quryUserAgent.do";

	/** 用户新手引导 */
	public static final String NewUserGuide = BaseUrl + "selectNewUserInfo.do";
	
	/** 支付密码 */
	public static final String PayPassWd = BaseUrl + "updateUserPayPsw.do";
	/** 支付密码进行远程验证密码 */
	public static final String TiXianPassWd_Ok = BaseUrl + "userPayPswCheack.do";
	
	public static final String user_income_TuiguangAndFanLi = BaseUrl + "selectCashRecordLst.do";
	
	
	/** 得到分类 */
	public static final String classifyMax = BaseUrl + "selectCateInfo.do";
	public static final String classifyMin = BaseUrl + "selectSubCateByCateNo.do";
	
	/**通过分类得到分类的商品 */
	public static final String classifyGoodsInfo = BaseUrl + "selectGoodsLstByCate.do";
	public static final String updateUserNickName = BaseUrl + "updateUserNickName.do";

	/**
	 * 修改用户密码
	 */
	public static final String updateUserPaw=BaseUrl+"updateUserPsw.do";

	/**
	 * 修改手机号
	 */
	public static final String updateUserCell=BaseUrl+"updateUserCell.do";

	/**
	 * 查询余额
	 **/
	public static final String selectYu_e=BaseUrl+"selectBalanceInfo.do";

	/**
	 * 查询团队人数
	 * */
	public static final String selectTeamFansCount = BaseUrl + "selectUserCountByUserId.do";

	/**
	 * 查看团队
	 * */
	public static final String teamList = BaseUrl + "selectTeamUserByTeam.do";

	/**
	 * 团队成员
	 * */
	public static final String teamSearch = BaseUrl + "selectTeamUserByCellOrCode.do";
	/**
	 * 查询团队成员
	 * */
	public static final String searchTeam = BaseUrl + "selectTeamUserByCellOrCode.do";
	/**
	 * Ends in getMyProfitInfoDetail.do, a different endpoint from incomeNew's getMyProfit.do, even
	 * though the paths share a prefix.
	 */
	public static final String TeamInfoDetail = BaseUrl + "getMyProfitInfoDetail.do";

	/**
	 * 月活跃用户
	 * */
	public static final String teamMonthActive = BaseUrl + "selectUserMonthActive.do";
	/**
	 * 是否可以提现
	 * */
	public static final String canTiXianState =  BaseUrl +"isCanWithraw.do";
	
	/**
	 * 用户账户绑定
	 * */
	public static final String updateUserAliPay =  BaseUrl +"updateUserAliPay.do";
	/**
	 * 支付宝充值
	 * */
	public static final String aliPay = BaseUrl +"sendAliPay.do";
	
	/**
	 * agentIncome代理收入
	 * */
	public static final String agentIncome = BaseUrl +"selectAgentReturnLst.do";
	
	/**
	 * 用户成长值与等级
	 * */
	public static final String UserGrowValueAndRule = BaseUrl +"getUserGrowValue.do";
	
	
	/**收入二期**/
	public static final String incomeNew = BaseUrl +"getMyProfit.do";
	
	/**总排行榜*/
	public static final String bangApi = BaseUrl +"userPaiHangBang.do";
}
