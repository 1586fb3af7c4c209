/*
 * Turns JSON response strings into beans or bean lists, with one static method per response shape,
 * using fastjson to parse and reading each field by a fixed key name. Most methods first test the
 * top-level bizSucc flag, which fastjson reads as false when it is absent, and return an empty
 * list or an unfilled bean when it is false. InComeUtil, OrderUtil, TeamUtil, TeamMonthActiveUtil
 * and FindJsonUtil skip that test and read their array directly. Many methods first rewrite the
 * text "null" to "0", so later code tests for "0" rather than Java null. Where a timestamp is
 * formatted, values of ten or fewer characters are scaled from seconds to milliseconds first. The
 * methods share no state and need no call order.
 */
package com.norronor.fanli.utils.common;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norronor.fanli.bean.ClassifyMaxBean;
import com.norronor.fanli.bean.FindBean;
import com.norronor.fanli.bean.GoodsInforBean;
import com.norronor.fanli.bean.GriTwoBean;
import com.norronor.fanli.bean.HomeBannerBean;
import com.norronor.fanli.bean.HomeTuiJianNoticeBean;
import com.norronor.fanli.bean.HomeTuiJianRVBean;
import com.norronor.fanli.bean.IncomeBean;
import com.norronor.fanli.bean.InformBean;
import com.norronor.fanli.bean.TeamBean;
import com.norronor.fanli.bean.TiXianRecordBean;
import com.norronor.fanli.bean.UserInfoBean;
import com.norronor.fanli.bean.UserOrderBean;
import com.norronor.fanli.utils.DecimalUtils;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    /**
     * flag 0 selects the bannerLst array. Any other value selects activeLst and also fills
     * connectUrl, so banner entries leave connectUrl unset. The raw text is logged pretty-printed
     * before parsing, and a false bizSucc gives an empty list.
     */
    public static List<HomeBannerBean> BannerJsonUtil(String data, int flag){
       List<HomeBannerBean> bannerBeen=new ArrayList<HomeBannerBean>();
        LogUtils.logI("QQ","首页信息Banner"+JsonFormat.format(data));
        JSONObject object=JSON.parseObject(data);
        boolean bizSuccess=object.getBooleanValue("bizSucc");//Boolean  :true

        if (bizSuccess){
            JSONArray array;
            if (flag==0){
                 array=object.getJSONArray("bannerLst");//bannerLst  activeLst
            }else {
                 array=object.getJSONArray("activeLst");//bannerLst  activeLst
            }
            for (int i=0;i<array.size();i++){
                HomeBannerBean bean=new HomeBannerBean();
                bean.setId(array.getJSONObject(i).getString("id"));
                bean.setType(array.getJSONObject(i).getString("type"));
                bean.setActiveName(array.getJSONObject(i).getString("activeName"));
                bean.setImgUrl(array.getJSONObject(i).getString("imgUrl"));
                if (flag!=0){
                    bean.setConnectUrl(array.getJSONObject(i).getString("connectUrl"));
                }

                bannerBeen.add(bean);
            }

        }

        return bannerBeen;
    }
    /**
     * Fills a single bean from the freeNotice object, reading the title from the key spelled
     * titile. When bizSucc is false the bean is returned with no field set.
     */
    public static HomeTuiJianNoticeBean NoticeBeanJsonUtil(String data){
        HomeTuiJianNoticeBean bean=new HomeTuiJianNoticeBean();
        // Every occurrence of the text null becomes 0 before parsing, so a field whose JSON value
        // is null reads back as the string "0" or the number 0 rather than Java null.
        data=data.replaceAll("null","0");
        JSONObject object=JSON.parseObject(data);
        boolean bizSuccess=object.getBooleanValue("bizSucc");//Boolean  :true
        if (bizSuccess){
            JSONObject freeNotice=object.getJSONObject("freeNotice");
            bean.setId(freeNotice.getString("id"));
            bean.setTitle(freeNotice.getString("titile"));
            bean.setContent(freeNotice.getString("content"));
        }
        return bean;
    }

    /**
     * Builds one bean per tuijianLst entry. activeDesc goes to the detail, memo to the small image
     * URL, and imgUrl and imgUrlTwo to the two image slots. A false bizSucc gives an empty list.
     */
    public static List<HomeTuiJianRVBean> TuiJianJsonUtil(String data){
        List<HomeTuiJianRVBean> rvBeen=new ArrayList<HomeTuiJianRVBean>();
        data=data.replaceAll("null","0");
        JSONObject object=JSON.parseObject(data);
        boolean bizSuccess=object.getBooleanValue("bizSucc");//Boolean  :true

        if (bizSuccess){
            JSONArray array=object.getJSONArray("tuijianLst");
            for (int i=0;i<array.size();i++){
                HomeTuiJianRVBean bean=new HomeTuiJianRVBean();
                bean.setId(array.getJSONObject(i).getString("id"));
                bean.setType(array.getJSONObject(i).getString("type"));
                bean.setActiveName(array.getJSONObject(i).getString("activeName"));
                bean.setActiveDetail(array.getJSONObject(i).getString("activeDesc"));
                bean.setMiniImgUrl(array.getJSONObject(i).getString("memo"));
                bean.setImgUrlOne(array.getJSONObject(i).getString("imgUrl"));
                bean.setImgUrlTwo(array.getJSONObject(i).getString("imgUrlTwo"));
                bean.setConnectUrl(array.getJSONObject(i).getString("connectUrl"));
                rvBeen.add(bean);
            }

        }

        return rvBeen;
    }

    /**
     * Builds goods beans from goodsLst, using pict_url for the list image, the first detail image
     * and the store photo alike. When flag is true the source comes from sourceType; otherwise
     * every bean gets source "0".
     */
    public static List<GoodsInforBean> GoodsInforUtil(String data, Boolean flag ){
        List<GoodsInforBean> list = new ArrayList<GoodsInforBean>();
        data = data.replaceAll("null", "0");
        JSONObject object = JSON.parseObject(data);
        // Parsing happens above this try, so malformed JSON still throws to the caller. An
        // exception raised inside, such as one from an absent goodsLst, is swallowed, and the
        // beans built before it are returned.
        try {
            boolean bizSuccess = object.getBooleanValue("bizSucc");//Boolean  :true
            if (bizSuccess) {
                JSONArray array = object.getJSONArray("goodsLst");
                for (int i = 0; i < array.size(); i++) {
                    GoodsInforBean bean = new GoodsInforBean();
                    bean.setGoodsId(array.getJSONObject(i).getString("item_id"));
                    bean.setGoodsImgUrl(array.getJSONObject(i).getString("pict_url"));
                    bean.setGoodaDetailImgUrlOne(array.getJSONObject(i).getString("pict_url"));
                    bean.setGoodsName(array.getJSONObject(i).getString("short_title"));
                    bean.setGoodsNameDetals(array.getJSONObject(i).getString("title"));
                    bean.setGoodsQuanPrice(array.getJSONObject(i).getString("coupon_amount"));
                    bean.setGoodsYongPrice(array.getJSONObject(i).getString("estimated_profit"));
                    bean.setGoodsPrice(array.getJSONObject(i).getString("reserve_price"));
                    bean.setGoodsYouHuiPrice(array.getJSONObject(i).getString("zk_final_price"));
                    bean.setGoodsSellNum(array.getJSONObject(i).getString("volume"));
                    bean.setStoreName(array.getJSONObject(i).getString("shop_title"));
                    bean.setStorePhotoUrl(array.getJSONObject(i).getString("pict_url"));
                    if (flag) {
                        bean.setGoodsSource(array.getJSONObject(i).getString("sourceType"));
                    } else {
                        bean.setGoodsSource("0");
                    }
                    list.add(bean);
                }

            }
        }catch (Exception e){
        }
        return list;
    }
    /**
     * Maps each cateLst entry to a grid bean: cateNo becomes the big-category number, title the
     * name and memo the connected value. Each title is logged.
     */
    public static List<GriTwoBean> classifyGriJsonUtil(String GriData){
        List<GriTwoBean> list=new ArrayList<GriTwoBean>();
        JSONObject object=JSON.parseObject(GriData);
        boolean bizSuccess=object.getBooleanValue("bizSucc");//Boolean  :true
        if (bizSuccess){
            JSONArray array=object.getJSONArray("cateLst");
            for (int i=0;i<array.size();i++){
                GriTwoBean bean=new GriTwoBean();
                bean.setId(array.getJSONObject(i).getString("id"));
                bean.setType(array.getJSONObject(i).getString("type"));
                bean.setBigCalssifyBianhao(array.getJSONObject(i).getString("cateNo"));
                bean.setImgUrl(array.getJSONObject(i).getString("imgUrl"));
                bean.setName(array.getJSONObject(i).getString("title"));
                bean.setConnected(array.getJSONObject(i).getString("memo"));
                LogUtils.logI("QQ","ClassGri结果："+array.getJSONObject(i).getString("title"));
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Reads the user's profile and account figures from top-level fields of one response object,
     * not from an array. With bizSucc false the bean comes back unfilled.
     */
    public static UserInfoBean UserLoginInfoJsonUtils(String data){
        UserInfoBean bean=new UserInfoBean();
        data=data.replaceAll("null","0");
        JSONObject object=JSON.parseObject(data);
        boolean bizSuccess=object.getBooleanValue("bizSucc");//Boolean  :true
        if (bizSuccess){
            //userId
            bean.setUserId(object.getString("userId"));
            //headUrl
            bean.setUserHeadUrl(object.getString("headUrl"));
            //nickName
            bean.setUserName(object.getString("nickName"));
            //cell
            bean.setMobilephone(object.getString("cell"));
            //userLevel
            bean.setUserLevel(object.getString("userLevel"));
            //userCode
            bean.setVisiteCode(object.getString("userCode"));
            //growValue
            bean.setUserGrowValue(object.getString("growValue"));
            //amont
            bean.setUserYu_E(object.getString("amont"));
            //aliPay
            bean.setBindAliAcount(object.getString("aliPay"));
            //lastMounthAmont
            bean.setJieSuanAmont_lastMonth(object.getString("lastMounthAmont"));
            //jiesuanAmont
            bean.setJieSuanAmont_nowMonthYuGu(object.getString("jiesuanAmont"));
            //tuiguanAmont
            bean.setTuiGuanAmont_today(object.getString("tuiguanAmont"));
            //tixianFlg
            bean.setIsSetTiXianPassWd(object.getIntValue("tixianFlg"));
            //canWithDrawAmont
            if (object.getDouble("canWithDrawAmont") == null) {
                // Reached only when canWithDrawAmont is absent, because a JSON null was already
                // rewritten to 0 above. The withdrawable amount then defaults to 0.0.
                bean.setCanTixianAmount(0.0);
            }else {
                bean.setCanTixianAmount(object.getDouble("canWithDrawAmont"));
            }
            // jiesuanAmont feeds both the total income here and the current-month settlement set
            // earlier. If an Error is raised, both monthly incomes fall back to "0" and the parent
            // invite code gets the query-error text.
            try {
                //lastUserCode
                bean.setParentInviteCode(object.getString("lastUserCode"));
                //lastMothEstimateAmont
                bean.setLastMonthIncome(object.getString("lastMothEstimateAmont"));
                //thisMothEstimateAmont
                bean.setNowMonthIncome(object.getString("thisMothEstimateAmont"));
                //累计收益
                bean.setAllIncome(object.getString("jiesuanAmont"));
                //今日收益
                bean.setTodayIncome(object.getString("todayProfitAmont"));
            }catch (Error  e){
                //收益
                bean.setLastMonthIncome("0");
                bean.setNowMonthIncome("0");
                bean.setParentInviteCode("查询错误！");
            }

            // An account counts as bound only when aliPay is non-empty and not "0". Because null
            // was rewritten to 0, a user whose aliPay is null is unbound. Only a bound user gets a
            // real name, and any exception leaves the bean unbound.
            try {
                //绑定 aliPay realName
               String aliPay=object.getString("aliPay");
                if (StringUtil.isNotEmpty(aliPay)&&!aliPay.equals("0")) {
                    bean.setBind(true);
                    bean.setBindAliAcount(aliPay);
                    bean.setUserRealName(object.getString("realName"));
                }else {
                    bean.setBind(false);
                }
            }catch (Exception e){
                bean.setBind(false);
            }

        }
       return bean;
    }

    /**
     * Maps each cateLst entry to an id, a cateNo number and a name, logging the raw text and each
     * name and number. Unlike classifyGriJsonUtil, it reads the name from name rather than title.
     */
    public static List<ClassifyMaxBean> classifyMaxJsonUtils(String data){
        List<ClassifyMaxBean> list=new ArrayList<ClassifyMaxBean>();
        LogUtils.logI("QQ","大分类：："+data);
        JSONObject object=JSON.parseObject(data);
        boolean bizSuccess=object.getBooleanValue("bizSucc");//Boolean  :true
        if (bizSuccess){
            JSONArray array=object.getJSONArray("cateLst");
            for (int i=0;i<array.size();i++){
                ClassifyMaxBean bean=new ClassifyMaxBean();
                bean.setId(array.getJSONObject(i).getString("id"));
                bean.setBianHao(array.getJSONObject(i).getString("cateNo"));
                bean.setName(array.getJSONObject(i).getString("name"));
                LogUtils.logI("QQ",array.getJSONObject(i).getString("name"));
                LogUtils.logI("QQ","bianhao"+array.getJSONObject(i).getString("cateNo"));
                list.add(bean);
            }
        }
       return list;
    }

    /**
     * Builds notice beans from noticeLst. The image comes from picurl, and the date is kept as the
     * raw createTime string with no conversion.
     */
    public static List<InformBean> informJsonUtil(String data){
        List<InformBean> list=new ArrayList<InformBean>();
        JSONObject object=JSON.parseObject(data);
        boolean bizSuccess=object.getBooleanValue("bizSucc");//Boolean  :true
        LogUtils.logI("QQ","通知信息："+data);
        if (bizSuccess){
            JSONArray array=object.getJSONArray("noticeLst");
            for (int i=0;i<array.size();i++){
                InformBean bean=new InformBean();
                bean.setName(array.getJSONObject(i).getString("name"));
                bean.setImgUrl(array.getJSONObject(i).getString("picurl"));
                bean.setContent(array.getJSONObject(i).getString("content"));
                bean.setDate(array.getJSONObject(i).getString("createTime"));
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Builds withdrawal records from withdrawLst, copying the top-level next flag into every bean
     * so that any single record carries it. When bizSucc is false, a toast on mcontext shows the
     * response's errMsg and an empty list is returned.
     */
    public static List<TiXianRecordBean> TiXianRecordJsonUtil(String data, Context mcontext){
        List<TiXianRecordBean> list=new ArrayList<TiXianRecordBean>();
        JSONObject object=JSON.parseObject(data);
        boolean bizSuccess=object.getBooleanValue("bizSucc");//Boolean  :true
        LogUtils.logI("QQ","信息："+data);
        if (bizSuccess){
            JSONArray array=object.getJSONArray("withdrawLst");
            for (int i=0;i<array.size();i++){
                TiXianRecordBean bean=new TiXianRecordBean();
                bean.setNextPage(object.getBooleanValue("next"));
                bean.setId(array.getJSONObject(i).getString("id"));
                // Status passes through tiXianState, so a code other than 0, 1 or 2 leaves the
                // state null.
                bean.setState(tiXianState(array.getJSONObject(i).getIntValue("status")));
                bean.setAmount(array.getJSONObject(i).getString("amount"));
                bean.setCause(array.getJSONObject(i).getString("memo"));
                // Example: the ten-character value 1500000000 becomes 1500000000000 ms, while a
                // thirteen-character value is used as is. If gmtCreate is absent, length() throws
                // and the catch stores the raw value, which is then null.
                try {
                    int length=array.getJSONObject(i).getString("gmtCreate").length();
                    LogUtils.logI("QQ","日期长度::"+length);
                    Long date;
                    // 10 digits or fewer: seconds, converted to milliseconds
                    if (length<=10){
                        date=array.getJSONObject(i).getLongValue("gmtCreate")*1000;
                    }else{
                        date=array.getJSONObject(i).getLongValue("gmtCreate");
                    }

                    if (!StringUtil.isEmpty(String.valueOf(date))){
                        bean.setDate(TimeUtil.getTime(date));
                    }else{
                        bean.setDate("");
                    }
                }catch (Exception e){
                    bean.setDate(array.getJSONObject(i).getString("gmtCreate"));
                }



                list.add(bean);
            }
        }else{
            Toast.makeText(mcontext,object.getString("errMsg"),Toast.LENGTH_SHORT).show();
        }
        return list;
    }

    /**
     * Reads cashRecordLst directly, with no bizSucc test. Nothing here catches parse or lookup
     * failures, so they reach the caller.
     */
    public static List<IncomeBean> InComeUtil(String data, Context context,int page){
        List<IncomeBean> list=new ArrayList<IncomeBean>();
        data=data.replaceAll("null","0");
        JSONObject object=JSON.parseObject(data);
        JSONArray array=object.getJSONArray("cashRecordLst");
        for (int i=0;i<array.size();i++){
            IncomeBean bean=new IncomeBean();
            bean.setId(array.getJSONObject(i).getString("id"));
            bean.setName(array.getJSONObject(i).getString("nickName"));
            // Uses the same seconds-to-milliseconds rule as the withdrawal records but formats
            // through TimeUtil.getTime(true, ...). If gmtCreate is absent, the raw null value is
            // stored as the date.
            try {
                int length=array.getJSONObject(i).getString("gmtCreate").length();
                LogUtils.logI("QQ","日期长度::"+length);
                Long date;
                if (length<=10){
                     date=array.getJSONObject(i).getLongValue("gmtCreate")*1000;
                }else{
                     date=array.getJSONObject(i).getLongValue("gmtCreate");
                }
                if (!StringUtil.isEmpty(String.valueOf(date))){
                    bean.setDate(TimeUtil.getTime(true,date));
                }else{
                    bean.setDate("");
                }

            }catch (Exception e){
                bean.setDate(array.getJSONObject(i).getString("gmtCreate"));
            }
            bean.setState(array.getJSONObject(i).getString("status"));
            bean.setIniteCode(array.getJSONObject(i).getString("userCode"));
            bean.setNum(DecimalUtils.formatDecimalWithZero(array.getJSONObject(i).getString("amont"),2));
            list.add(bean);
        }
        return list;
    }

    /**
     * Reads orderLst and picks one of two field sets by page. Page 0 reads itemTitle,
     * alipayTotalPrice, tradeId, tkStatus and price, and keeps createTime as text. Any other page
     * reads skuName, cosPrice, commissionRate, orderId, commission and status, and converts
     * orderTime.
     */
    public static List<UserOrderBean> OrderUtil(String data, Context context,int page){
        List<UserOrderBean> list=new ArrayList<UserOrderBean>();
        // Every step sits inside this try, so any failure, including malformed JSON, ends parsing
        // and returns the beans added so far, possibly none.
        try {
            LogUtils.logI("QQ","订单数据:"+JsonFormat.format(data));
            data=data.replaceAll("null","0");
            JSONObject object=JSON.parseObject(data);
            JSONArray array=object.getJSONArray("orderLst");
            for (int i=0;i<array.size();i++){
                UserOrderBean bean=new UserOrderBean();
                if (page!=0){
                    // A skuName of "0" comes from a null name and is shown as empty. An absent
                    // skuName makes equals throw, which stops parsing through the outer catch.
                    if (array.getJSONObject(i).getString("skuName").equals("0")){
                        bean.setName("");
                    }else{
                        bean.setName(array.getJSONObject(i).getString("skuName"));
                    }
                    bean.setImgUrl(array.getJSONObject(i).getString("picUrl"));

                    bean.setYouHuiPrice(array.getJSONObject(i).getString("cosPrice"));
                    // In this branch commissionRate fills the price slot, whereas page 0 stores
                    // price there.
                    bean.setPrice(array.getJSONObject(i).getString("commissionRate"));
                    //时间
                    try {
                        // A failure in this block only blanks the date; the order is still added
                        // to the list.
                        int length=array.getJSONObject(i).getString("orderTime").length();
                        LogUtils.logI("QQ","日期长度::"+length);
                        Long date;
                        if (length<=10){
                            date=array.getJSONObject(i).getLongValue("orderTime")*1000;
                        }else{
                            date=array.getJSONObject(i).getLongValue("orderTime");
                        }
                        if (!StringUtil.isEmpty(String.valueOf(date))){
                            LogUtils.logI("QQ","订单时间:"+TimeUtil.getTime(true,date));
                            bean.setDate(TimeUtil.getTime(true,date));
                        }else{
                            bean.setDate("");
                        }
                    }catch (Exception e){
                        bean.setDate("");
                    }
                    bean.setBianHao(array.getJSONObject(i).getString("orderId"));
                    bean.setIncome(array.getJSONObject(i).getString("commission"));//收益
                    bean.setImgUrl(array.getJSONObject(i).getString("picUrl"));
                    bean.setStatus(array.getJSONObject(i).getIntValue("status"));
                    bean.setOrderSourceType(array.getJSONObject(i).getIntValue("orderType"));
                    // Orders from this branch end with source type 1, and page 0 orders end with
                    // 0.
                    bean.setOrderSourceType(1);

                }else{
                    //picUrl
                    bean.setImgUrl(array.getJSONObject(i).getString("picUrl"));
                    //itemTitle
                    if (array.getJSONObject(i).getString("itemTitle").equals("0")){
                        bean.setName("");
                    }else{
                        bean.setName(array.getJSONObject(i).getString("itemTitle"));
                    }
                    //alipayTotalPrice
                    bean.setYouHuiPrice(array.getJSONObject(i).getString("alipayTotalPrice"));
                    //tradeId
                    bean.setBianHao(array.getJSONObject(i).getString("tradeId"));
                    //tkStatus
                    bean.setStatus(array.getJSONObject(i).getIntValue("tkStatus"));
                    //createTime
                    bean.setDate(array.getJSONObject(i).getString("createTime"));
                    //price
                    bean.setPrice(array.getJSONObject(i).getString("price"));
                    //commission
                    bean.setIncome(array.getJSONObject(i).getString("commission"));
                    bean.setOrderSourceType(0);
                }

                list.add(bean);
            }
        }catch (Exception e){

        }

        return list;
    }


    /**
     * Builds team members from userLst with no bizSucc test. A null userName arrives as "0" and is
     * blanked. The invite code is stored behind the 邀请码: label, so userCode ABC gives 邀请码:ABC.
     * Members are flagged and tuijianCount is read only when istuijian is true.
     */
    public static List<TeamBean> TeamUtil(String data, Boolean istuijian){
        List<TeamBean> list=new ArrayList<TeamBean>();
        data=data.replaceAll("null","0");
        JSONObject object=JSON.parseObject(data);
        JSONArray array=object.getJSONArray("userLst");
        for (int i=0;i<array.size();i++){
            TeamBean bean=new TeamBean();
            bean.setId(array.getJSONObject(i).getString("userId"));
            bean.setImgUrl(array.getJSONObject(i).getString("headUrl"));
            if (array.getJSONObject(i).getString("userName").equals("0")){
                bean.setName("");
            }else{
                bean.setName(array.getJSONObject(i).getString("userName"));
            }
            bean.setGrade(array.getJSONObject(i).getString("userLevel"));
            bean.setDate(array.getJSONObject(i).getString("createTime"));
            bean.setGongXian(array.getJSONObject(i).getString("growValue"));
            bean.setIniteCode("邀请码:"+array.getJSONObject(i).getString("userCode"));
            LogUtils.logI("QQ","团队::"+bean.getName());
            if (istuijian) {
                bean.setTuiJian(true);
                bean.setTuiJianNum(array.getJSONObject(i).getString("tuijianCount"));
            }else{
                bean.setTuiJian(false);
            }
            list.add(bean);
        }
        return list;
    }


    /**
     * Reuses TeamBean for cashRecordLst entries, reading only headUrl, nickName, amont and
     * userCode, with amont filling the contribution field. The id, grade and date are set to "0",
     * and so is the count when istuijian is true.
     */
    public static List<TeamBean> TeamMonthActiveUtil(String data, Boolean istuijian){
        List<TeamBean> list=new ArrayList<TeamBean>();
        data=data.replaceAll("null","0");
        JSONObject object=JSON.parseObject(data);
        JSONArray array=object.getJSONArray("cashRecordLst");
        for (int i=0;i<array.size();i++){
            TeamBean bean=new TeamBean();
            bean.setId("0");
            bean.setImgUrl(array.getJSONObject(i).getString("headUrl"));
            if (array.getJSONObject(i).getString("nickName").equals("0")){
                bean.setName("");
            }else{
                bean.setName(array.getJSONObject(i).getString("nickName"));
            }

            bean.setGrade("0");
            bean.setDate("0");
            bean.setGongXian(array.getJSONObject(i).getString("amont"));
            bean.setIniteCode("邀请码:"+array.getJSONObject(i).getString("userCode"));
            LogUtils.logI("QQ","团队::"+bean.getName());
            if (istuijian) {
                bean.setTuiJian(true);
                bean.setTuiJianNum("0");
            }else{
                bean.setTuiJian(false);
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * Builds found-goods beans from findGoodsLst with no bizSucc test. itemUrl fills both the
     * header URL and the share URL, and the taokouLin field is always "0".
     */
    public static List<FindBean> FindJsonUtil(String data, Context context){
        List<FindBean> list=new ArrayList<FindBean>();
        data=data.replaceAll("null","0");
        JSONObject object=JSON.parseObject(data);
        JSONArray array=object.getJSONArray("findGoodsLst");
        for (int i=0;i<array.size();i++){
            FindBean bean=new FindBean();
            //itemId  --->id
            bean.setId(array.getJSONObject(i).getString("itemId"));
            //itemUrl
            bean.setHeaderUrl(array.getJSONObject(i).getString("itemUrl"));
            //nick
            bean.setName(array.getJSONObject(i).getString("nick"));
            //catLeafName
            bean.setLabel(array.getJSONObject(i).getString("catLeafName"));
            //title
            bean.setDetail(array.getJSONObject(i).getString("title"));
            //pictUrl
            bean.setImgUrl1(array.getJSONObject(i).getString("pictUrl"));
            //时间
            try {
                // Applies the same seconds-to-milliseconds rule. An absent or unreadable gmtCreate
                // leaves the date empty instead of failing the item.
                int length=array.getJSONObject(i).getString("gmtCreate").length();
                LogUtils.logI("QQ","日期长度::"+length);
                Long date;
                if (length<=10){
                     date=array.getJSONObject(i).getLongValue("gmtCreate")*1000;
                }else{
                     date=array.getJSONObject(i).getLongValue("gmtCreate");
                }
                if (!StringUtil.isEmpty(String.valueOf(date))){
                    bean.setDate(TimeUtil.getTime(true,date));
                }else{
                    bean.setDate("");
                }
            }catch (Exception e){
                bean.setDate("");
            }

            //zkFinalPrice
            bean.setPrice(array.getJSONObject(i).getString("zkFinalPrice"));
            //reservePrice
            bean.setPriceV(array.getJSONObject(i).getString("reservePrice"));
            //profit
            bean.setJiangjin(array.getJSONObject(i).getString("profit"));
            //taoKouLiang
            bean.setTaokouLin("0");
            //itemUrl 淘口令
            bean.setShareUrl(array.getJSONObject(i).getString("itemUrl"));
            list.add(bean);
        }
        return list;
    }


    /**
     * Maps withdrawal status codes to display text: 0 means in progress, 1 succeeded and 2 failed.
     * Any other code returns null.
     */
    public static String tiXianState(int state){
        switch (state){
            case 0:
                return "提现中";
            case 1:
                return "提现成功";
            case 2:
                return "提现失败";
            default:
                break;
        }
        return null;
    }






}
