// Backend stand-in, Money endpoints: my income, settlements, balance, withdrawal and its records, Alipay account, old income tabs,
// founder income, partner purchase. Data: "settlements" (income records: userId earns amont on fromUserId's order,
// platform taobao/pinduoduo/jingdong, self-purchase when fromUserId is userId, settled once jiesuanDate is set),
// "withdrawals", "agentReturns", "agentOrders", "moneyToday" = the stand-in's today, "withdrawOpen", "agentPrice".
// Dates are "yyyy-MM-dd HH:mm:ss"; lists page by 5.
package fanli.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

class Money {
    static final int PAGE = 5;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] PLATFORMS = {"taobao", "pinduoduo", "jingdong"};
    /** getMyProfit's field names per platform, as the app spells them. */
    static final String[][] PROFIT_KEYS = {{"taobaoCount", "taobaoZigou", "taobaoBeiDong"},
            {"pinduoduoCount", "pingduoduoZigou", "pingduoudoBeiDong"}, {"jingdongCount", "jingdongZigou", "jingdongBeiDong"}};
    static final String PARTNER = "合伙人";

    interface UserHandler { JSONObject handle(JSONObject user, Backend.Params p, Backend b); }

    static void on(Backend b, String path, UserHandler h) {
        b.handlers.put(path, (p, bk) -> {
            JSONObject u = bk.user(p.get("userId"));
            return u == null ? Backend.fail("请先登录") : h.handle(u, p, bk);
        });
    }

    static void register(Backend b) {
        on(b, "getMyProfit.do", Money::myProfit);
        on(b, "selectLastMonthJieSuan.do", Money::jieSuan);
        on(b, "selectBalanceInfo.do", Money::balance);
        b.handlers.put("isCanWithraw.do", (p, bk) -> bk.data.getBooleanValue("withdrawOpen") ? Backend.ok() : Backend.fail("提现暂未开放，请稍后再试"));
        on(b, "userPayPswCheack.do", (u, p, bk) -> u.getString("payPsw").isEmpty() ? Backend.fail("请先设置支付密码")
                : u.getString("payPsw").equals(p.get("payPsw")) ? Backend.ok() : Backend.fail("支付密码错误"));
        on(b, "userWithraw.do", Money::withdraw);
        on(b, "selectWithdrawRecord.do", Money::withdrawRecords);
        on(b, "updateUserAliPay.do", Money::aliPay);
        on(b, "selectProfitInfo.do", Money::profitInfo);
        on(b, "selectCashRecordLst.do", (u, p, bk) -> page(p, cashRecords(bk, settled(bk, u, r -> self(r) == "0".equals(p.get("type"))),
                r -> r.getString("fromUserId"), r -> r.getString("orderNo"), r -> r.getString("jiesuanDate"))));
        on(b, "selectAgentReturnLst.do", (u, p, bk) -> {
            List<JSONObject> l = records(bk, "agentReturns", u, r -> true);
            l.sort(Comparator.comparing((JSONObject x) -> x.getString("gmtCreate")).reversed());
            JSONObject r = page(p, cashRecords(bk, l, x -> x.getString("fromUserId"), x -> x.getString("id"), x -> x.getString("gmtCreate")));
            r.put("profitAmont", sum(l, x -> true));
            return r;
        });
        on(b, "quryUserAgent.do", (u, p, bk) -> PARTNER.equals(u.getString("userLevel")) ? Backend.ok() : Backend.fail("尚未开通合伙人"));
        on(b, "sendAliPay.do", Money::sendAliPay);
        // Not an app endpoint: Alipay's asynchronous notice of a paid order to the notify_url given in the order.
        b.handlers.put("alipayNotify.do", (p, bk) -> {
            JSONObject o = bk.find("agentOrders", "outTradeNo", p.get("out_trade_no"));
            if (o == null) return Backend.fail("订单不存在");
            if ("TRADE_SUCCESS".equals(p.get("trade_status")) && !o.getBooleanValue("paid")) {
                o.put("paid", true);
                bk.user(o.getString("userId")).put("userLevel", PARTNER);
            }
            return Backend.ok();
        });
    }

    static boolean self(JSONObject r) { return r.getString("userId").equals(r.getString("fromUserId")); }

    static List<JSONObject> records(Backend b, String key, JSONObject u, Predicate<JSONObject> f) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : b.list(key)) if (u.getString("userId").equals(((JSONObject) o).getString("userId")) && f.test((JSONObject) o)) l.add((JSONObject) o);
        return l;
    }

    static List<JSONObject> settled(Backend b, JSONObject u, Predicate<JSONObject> f) {
        List<JSONObject> l = records(b, "settlements", u, r -> !r.getString("jiesuanDate").isEmpty() && f.test(r));
        l.sort(Comparator.comparing((JSONObject r) -> r.getString("jiesuanDate")).thenComparing(r -> r.getString("orderDate")).reversed());
        return l;
    }

    static double sum(List<JSONObject> l, Predicate<JSONObject> f) {
        BigDecimal s = BigDecimal.ZERO;
        for (JSONObject r : l) if (f.test(r)) s = s.add(r.getBigDecimal("amont"));
        return s.doubleValue();
    }

    static String today(Backend b) { return b.data.getString("moneyToday"); }

    static long epoch(String time) { return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toEpochSecond(); }

    /** Page pageNo of l into r under listKey, with next. */
    static JSONObject page(Backend.Params p, List<JSONObject> cashRecords) { return Backend.page(p, cashRecords, PAGE, "cashRecordLst", Backend.ok()); }

    /** Cash record items: the other user's name and code, the amount and its time. */
    static List<JSONObject> cashRecords(Backend b, List<JSONObject> l, Function<JSONObject, String> from, Function<JSONObject, String> id,
                                        Function<JSONObject, String> time) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : l) {
            JSONObject f = b.user(from.apply(r)), c = new JSONObject(true);
            c.put("id", id.apply(r));
            c.put("nickName", f.getString("nickName"));
            c.put("gmtCreate", epoch(time.apply(r)));
            c.put("status", 1);
            c.put("userCode", f.getString("userCode"));
            c.put("amont", r.getBigDecimal("amont"));
            out.add(c);
        }
        return out;
    }

    static JSONObject myProfit(JSONObject u, Backend.Params p, Backend b) {
        String when = "month".equals(p.get("type")) ? today(b).substring(0, 7) : today(b);
        List<JSONObject> l = records(b, "settlements", u, r -> r.getString("orderDate").startsWith(when));
        JSONObject r = Backend.ok();
        for (String k : new String[]{"jiesuanAmont", "todayProfitAmont", "thisMothEstimateAmont", "lastMothEstimateAmont"}) r.put(k, u.get(k));
        for (int i = 0; i < PLATFORMS.length; i++) {
            String plat = PLATFORMS[i];
            r.put(PROFIT_KEYS[i][0], l.stream().filter(x -> plat.equals(x.getString("platform"))).count());
            r.put(PROFIT_KEYS[i][1], sum(l, x -> plat.equals(x.getString("platform")) && self(x)));
            r.put(PROFIT_KEYS[i][2], sum(l, x -> plat.equals(x.getString("platform")) && !self(x)));
        }
        return r;
    }

    /** Settled income; monthType n = the n-th month before moneyToday's ("" all), type "0" self-purchase, "1" passive ("" all). */
    static JSONObject jieSuan(JSONObject u, Backend.Params p, Backend b) {
        String mt = p.getOrDefault("monthType", ""), type = p.getOrDefault("type", "");
        String month = mt.isEmpty() ? "" : YearMonth.parse(today(b).substring(0, 7)).minusMonths(Long.parseLong(mt)).toString();
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject r : settled(b, u, r -> r.getString("jiesuanDate").startsWith(month) && (type.isEmpty() || self(r) == "0".equals(type)))) {
            JSONObject f = b.user(r.getString("fromUserId")), i = new JSONObject(true);
            i.put("type", r.getString("type"));
            i.put("userName", f.getString("nickName"));
            i.put("headUrl", f.getString("headUrl"));
            i.put("amont", r.getBigDecimal("amont"));
            i.put("desc", r.getString("desc"));
            i.put("orderNo", r.getString("orderNo"));
            i.put("orderDate", r.getString("orderDate"));
            i.put("jiesuanDate", r.getString("jiesuanDate"));
            items.add(i);
        }
        return Backend.page(p, items, PAGE, "lst", Backend.ok());
    }

    /** Balance figures and the settled income of each month from moneyToday's back to the first settled one. */
    static JSONObject balance(JSONObject u, Backend.Params p, Backend b) {
        List<JSONObject> l = settled(b, u, r -> true);
        BigDecimal amont = u.getBigDecimal("amont"), can = u.getBigDecimal("canWithDrawAmont");
        JSONObject r = Backend.ok();
        r.put("banlance", amont.doubleValue());
        r.put("jiesuanProfit", sum(l, x -> true));
        r.put("withdrawBalance", can.doubleValue());
        r.put("frezeAmont", amont.subtract(can).max(BigDecimal.ZERO).doubleValue());
        JSONArray months = new JSONArray();
        String first = l.isEmpty() ? today(b) : l.get(l.size() - 1).getString("jiesuanDate");
        for (YearMonth m = YearMonth.parse(today(b).substring(0, 7)); !m.isBefore(YearMonth.parse(first.substring(0, 7))); m = m.minusMonths(1)) {
            String ms = m.toString();
            JSONObject o = new JSONObject(true);
            o.put("month", ms);
            o.put("zongShouRu", sum(l, x -> x.getString("jiesuanDate").startsWith(ms)));
            o.put("zigouShouRu", sum(l, x -> x.getString("jiesuanDate").startsWith(ms) && self(x)));
            o.put("beidongShouRu", sum(l, x -> x.getString("jiesuanDate").startsWith(ms) && !self(x)));
            months.add(o);
        }
        r.put("lst", months);
        return r;
    }

    static JSONObject withdraw(JSONObject u, Backend.Params p, Backend b) {
        BigDecimal amount;
        try { amount = new BigDecimal(p.get("amount")); } catch (RuntimeException e) { return Backend.fail("请输入提现金额"); }
        String ali = u.getString("aliPay");
        if (ali.isEmpty() || ali.equals("0")) return Backend.fail("请先绑定支付宝");
        if (amount.signum() <= 0 || amount.compareTo(u.getBigDecimal("canWithDrawAmont")) > 0 || amount.compareTo(u.getBigDecimal("amont")) > 0)
            return Backend.fail("可提现金额不足");
        u.put("amont", u.getBigDecimal("amont").subtract(amount).doubleValue());
        u.put("canWithDrawAmont", u.getBigDecimal("canWithDrawAmont").subtract(amount).doubleValue());
        JSONObject w = new JSONObject(true);
        w.put("id", "W" + (b.list("withdrawals").size() + 1) + u.getString("userId"));
        w.put("userId", u.getString("userId"));
        w.put("amount", amount.doubleValue());
        w.put("status", 0);
        w.put("memo", "");
        w.put("gmtCreate", LocalDateTime.now().format(TIME));
        b.list("withdrawals").add(w);
        return Backend.ok();
    }

    static JSONObject withdrawRecords(JSONObject u, Backend.Params p, Backend b) {
        List<JSONObject> l = records(b, "withdrawals", u, r -> true), items = new ArrayList<>();
        l.sort(Comparator.comparing((JSONObject r) -> r.getString("gmtCreate")).reversed());
        for (JSONObject r : l) {
            JSONObject i = (JSONObject) r.clone();
            i.put("gmtCreate", epoch(r.getString("gmtCreate")));
            items.add(i);
        }
        return Backend.page(p, items, PAGE, "withdrawLst", Backend.ok());
    }

    /** Bind or change: the code sent to the user's own phone. */
    static JSONObject aliPay(JSONObject u, Backend.Params p, Backend b) {
        String ali = p.get("aliPay"), name = p.get("realName"), cell = p.get("mobile");
        if (ali == null || ali.isEmpty() || name == null || name.isEmpty()) return Backend.fail("请填写支付宝账号和真实姓名");
        if (!u.getString("cell").equals(cell)) return Backend.fail("手机号与当前账号不符");
        if (!b.codeOk(cell, p.get("checkCode"))) return Backend.fail("验证码错误");
        u.put("aliPay", ali);
        u.put("realName", name);
        return Backend.ok();
    }

    /** This month's and today's income by order date: all, rebate (self-purchase), promotion (passive). */
    static JSONObject profitInfo(JSONObject u, Backend.Params p, Backend b) {
        String day = today(b);
        List<JSONObject> month = records(b, "settlements", u, r -> r.getString("orderDate").startsWith(day.substring(0, 7)));
        List<JSONObject> today = records(b, "settlements", u, r -> r.getString("orderDate").startsWith(day));
        JSONObject r = Backend.ok();
        r.put("mounthAmont", sum(month, x -> true));
        r.put("mounthFanliAmont", sum(month, Money::self));
        r.put("mounthTuiguangAmont", sum(month, x -> !self(x)));
        r.put("todayCount", today.size());
        r.put("todayFanliAmont", sum(today, Money::self));
        r.put("todayTuiguangAmont", sum(today, x -> !self(x)));
        return r;
    }

    /** An order for the partner upgrade; obj is the Alipay order string, whose notify_url marks it paid. */
    static JSONObject sendAliPay(JSONObject u, Backend.Params p, Backend b) {
        String no = "FL" + u.getString("userId") + "-" + (b.list("agentOrders").size() + 1);
        JSONObject o = new JSONObject(true);
        o.put("outTradeNo", no);
        o.put("userId", u.getString("userId"));
        o.put("amount", b.data.getBigDecimal("agentPrice"));
        o.put("paid", false);
        b.list("agentOrders").add(o);
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", no);
        biz.put("total_amount", o.getBigDecimal("amount").setScale(2).toPlainString());
        biz.put("subject", "升级合伙人");
        JSONObject r = Backend.ok();
        // The sign parameter is a fixed value here, whereas a real Alipay app-pay order string
        // carries a signature computed over its other parameters, along with fields such as
        // sign_type and timestamp that this string leaves out.
        r.put("obj", "app_id=fanli&biz_content=" + enc(biz.toJSONString()) + "&method=alipay.trade.app.pay&notify_url="
                + enc(b.baseUrl() + "alipayNotify.do") + "&sign=stand-in");
        return r;
    }

    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }
}
