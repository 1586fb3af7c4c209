// Backend stand-in, orders and team endpoints: order lists, finding an order, team tables, member detail. Data: "orders" (Taobao
// records sourceType 0 with tradeId/createTime, JD 1 / PDD 2 with orderId/orderTime in epoch seconds), team from
// users' lastUserCode, "teamMonth" = the stand-in's current month (yyyy-MM).
package fanli.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class Team {
    static final int PAGE = 5;
    static final String[] TB = {"picUrl", "itemTitle", "alipayTotalPrice", "tradeId", "tkStatus", "createTime", "price", "commission"};
    static final String[] JP = {"skuName", "picUrl", "cosPrice", "commissionRate", "orderTime", "orderId", "commission", "status"};

    static void register(Backend b) {
        b.handlers.put("selectOrderLst.do", (p, bk) -> orderList(p, bk, true));
        b.handlers.put("selectJingPinOrderLst.do", (p, bk) -> orderList(p, bk, false));
        b.handlers.put("findOrder.do", (p, bk) -> findOrder(p, bk, true));
        b.handlers.put("findJingPinOrder.do", (p, bk) -> findOrder(p, bk, false));
        b.handlers.put("userTeamTongji.do", Team::tongji);
        b.handlers.put("selectTeamUserByTeam.do", (p, bk) -> teamList(p, bk, 0));
        b.handlers.put("selectTeamUser.do", (p, bk) -> teamList(p, bk, "2".equals(p.get("flg")) ? 2 : 1));
        b.handlers.put("selectTeamUserByCellOrCode.do", Team::search);
        b.handlers.put("getMyProfitInfoDetail.do", Team::detail);
        b.handlers.put("selectUserMonthActive.do", Team::monthActive);
    }

    // ---- orders ----

    static boolean taobao(JSONObject o) { return o.getIntValue("sourceType") == 0; }

    static boolean invalid(JSONObject o) { int s = o.getIntValue(taobao(o) ? "tkStatus" : "status"); return s == 13 || s == 20; }

    static String month(JSONObject o) {
        return taobao(o) ? o.getString("createTime").substring(0, 7)
                : YearMonth.from(Instant.ofEpochSecond(o.getLongValue("orderTime")).atZone(ZoneOffset.ofHours(8))).toString();
    }

    static List<JSONObject> orders(Backend b, Predicate<JSONObject> f) {
        List<JSONObject> r = new ArrayList<>();
        for (Object o : b.list("orders")) if (f.test((JSONObject) o)) r.add((JSONObject) o);
        return r;
    }

    static JSONObject pick(JSONObject o, String... keys) {
        JSONObject r = new JSONObject(true);
        for (String k : keys) r.put(k, o.get(k));
        return r;
    }

    static JSONObject orderList(Backend.Params p, Backend b, boolean tb) {
        if (b.user(p.get("userId")) == null) return Backend.fail("用户不存在");
        String src = p.getOrDefault("sourceType", ""), status = p.getOrDefault("status", "");
        List<JSONObject> l = orders(b, o -> o.getString("userId").equals(p.get("userId")) && taobao(o) == tb
                && (tb || src.isEmpty() || src.equals(o.getString("sourceType")))
                && (status.isEmpty() || status.equals(o.getString(tb ? "tkStatus" : "status"))));
        l.sort(Comparator.comparing((JSONObject o) -> tb ? o.getString("createTime") : o.getString("orderTime")).reversed());
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject o : l) {
            JSONObject item = pick(o, tb ? TB : JP);
            if (!tb) item.put("orderType", o.getIntValue("sourceType"));
            items.add(item);
        }
        return Backend.page(p, items, PAGE, "orderLst", Backend.ok());
    }

    /** Finds an order by its number and links it to the user, unless another user has it. */
    static JSONObject findOrder(Backend.Params p, Backend b, boolean tb) {
        String no = p.get("orderNo"), uid = p.get("userId");
        if (b.user(uid) == null) return Backend.fail("用户不存在");
        List<JSONObject> l = orders(b, o -> taobao(o) == tb && no != null && no.equals(o.getString(tb ? "tradeId" : "orderId")));
        if (l.isEmpty()) return Backend.fail("未找到该订单");
        JSONObject o = l.get(0);
        if (!o.getString("userId").isEmpty() && !o.getString("userId").equals(uid)) return Backend.fail("该订单已被其他用户找回");
        o.put("userId", uid);
        JSONObject item = new JSONObject(true), r = Backend.ok();
        if (tb) {
            item.put("item_title", o.get("itemTitle"));
            item.put("zk_final_price", o.get("alipayTotalPrice"));
            item.put("reserve_price", o.get("price"));
            item.put("create_time", o.get("createTime"));
            item.put("trade_id", o.get("tradeId"));
            r.put("pict_url", o.get("picUrl"));
        } else {
            item.put("item_title", o.get("skuName"));
            item.put("alipay_total_price", o.get("cosPrice"));
            item.put("pay_price", o.get("commissionRate"));
            item.put("create_time", o.get("orderTime"));
            item.put("trade_id", o.get("orderId"));
            item.put("sourceType", o.get("sourceType"));
            item.put("pict_url", o.get("picUrl"));
        }
        JSONArray a = new JSONArray();
        a.add(item);
        r.put("orderLst", a);
        return r;
    }

    // ---- team ----

    static List<JSONObject> invitees(Backend b, JSONObject u) {
        List<JSONObject> r = new ArrayList<>();
        for (Object o : b.list("users"))
            if (u.getString("userCode").equals(((JSONObject) o).getString("lastUserCode"))) r.add((JSONObject) o);
        return r;
    }

    /** level 1: direct invitees, 2: theirs, 0: the whole team (any depth). */
    static List<JSONObject> team(Backend b, JSONObject u, int level) {
        List<JSONObject> r = new ArrayList<>(), gen = invitees(b, u);
        for (int depth = 1; !gen.isEmpty(); depth++) {
            if (level == 0 || level == depth) r.addAll(gen);
            List<JSONObject> next = new ArrayList<>();
            for (JSONObject m : gen) next.addAll(invitees(b, m));
            gen = next;
        }
        return r;
    }

    static BigDecimal sum(List<JSONObject> l) {
        BigDecimal s = BigDecimal.ZERO;
        for (JSONObject o : l) s = s.add(o.getBigDecimal("commission"));
        return s.setScale(2, RoundingMode.HALF_UP);
    }

    static List<JSONObject> valid(Backend b, JSONObject u, int src, String month) {
        return orders(b, o -> o.getString("userId").equals(u.getString("userId")) && !invalid(o)
                && (src < 0 || o.getIntValue("sourceType") == src) && (month == null || month.equals(month(o))));
    }

    static JSONObject member(Backend b, JSONObject m) {
        JSONObject r = pick(m, "userId", "headUrl", "userLevel", "createTime", "growValue", "userCode");
        JSONObject up = b.find("users", "userCode", m.getString("lastUserCode"));
        String month = b.data.getString("teamMonth");
        r.put("userName", m.get("nickName"));
        r.put("tuijianCount", invitees(b, m).size());
        r.put("effectCount", valid(b, m, -1, month).size());
        r.put("bugCount", orders(b, o -> o.getString("userId").equals(m.getString("userId")) && month.equals(month(o))).size());
        r.put("tuijiangUser", up == null ? "" : up.getString("nickName"));
        r.put("tuijianCode", m.getString("lastUserCode"));
        return r;
    }

    static JSONObject teamList(Backend.Params p, Backend b, int level) {
        JSONObject u = b.user(p.get("userId"));
        if (u == null) return Backend.fail("用户不存在");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : team(b, u, level)) l.add(member(b, m));
        l.sort(Comparator.comparing((JSONObject m) -> m.getString("createTime")).reversed());
        return Backend.page(p, l, PAGE, "userLst", Backend.ok());
    }

    static JSONObject search(Backend.Params p, Backend b) {
        JSONObject u = b.user(p.get("userId"));
        if (u == null) return Backend.fail("用户不存在");
        String q = p.getOrDefault("userCode", "");
        JSONArray a = new JSONArray();
        for (JSONObject m : team(b, u, 0))
            if (q.equals(m.getString("cell")) || q.equalsIgnoreCase(m.getString("userCode")) || q.equals(m.getString("nickName"))) a.add(member(b, m));
        if (a.isEmpty()) return Backend.fail("未找到该团队成员");
        JSONObject r = Backend.ok();
        r.put("userLst", a);
        return r;
    }

    static JSONObject tongji(Backend.Params p, Backend b) {
        JSONObject u = b.user(p.get("userId"));
        if (u == null) return Backend.fail("用户不存在");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : team(b, u, 0)) {
            JSONObject row = new JSONObject(true);
            int effective = 0;
            for (JSONObject i : invitees(b, m)) if (!valid(b, i, -1, null).isEmpty()) effective++;
            List<JSONObject> bought = valid(b, m, -1, null);
            row.put("userId", m.getString("userId"));
            row.put("userName", m.getString("nickName"));
            row.put("effecUserName", effective);
            row.put("buyAmont", sum(bought));
            row.put("buyCount", bought.size());
            row.put("taobaoBuyCount", valid(b, m, 0, null).size());
            row.put("jingDongBuyCount", valid(b, m, 1, null).size());
            row.put("pinduoduoBuyCount", valid(b, m, 2, null).size());
            l.add(row);
        }
        String sort = p.getOrDefault("orderType", "");
        String key = sort.startsWith("youx") ? "effecUserName" : sort.startsWith("zigou") ? "buyCount" : "buyAmont";
        Comparator<JSONObject> c = Comparator.comparing((JSONObject o) -> o.getBigDecimal(key));
        l.sort((sort.endsWith("_asc") ? c : c.reversed()).thenComparing(o -> o.getString("userId")));
        for (int i = 0; i < l.size(); i++) l.get(i).put("id", i + 1);
        return Backend.page(p, l, PAGE, "lst", Backend.ok());
    }

    /** Profile of a member plus, for type 1 (this month) or 2 (last month), own and team order figures per platform. */
    static JSONObject detail(Backend.Params p, Backend b) {
        JSONObject m = b.user(p.get("userId"));
        if (m == null) return Backend.fail("用户不存在");
        YearMonth now = YearMonth.parse(b.data.getString("teamMonth"));
        String month = ("2".equals(p.get("type")) ? now.minusMonths(1) : now).toString();
        JSONObject r = Backend.ok();
        r.put("nickName", m.get("nickName"));
        r.put("userCode", m.get("userCode"));
        r.put("time", m.get("createTime"));
        r.put("headUrl", m.get("headUrl"));
        String[][] keys = {{"taobaoCount", "taobaoZigou", "taobaoBeiDong"}, {"jingdongCount", "jingdongZigou", "jingdongBeiDong"},
                {"pinduoduoCount", "pingduoduoZigou", "pingduoudoBeiDong"}};
        for (int src = 0; src < 3; src++) {
            List<JSONObject> own = valid(b, m, src, month), team = new ArrayList<>();
            for (JSONObject i : invitees(b, m)) team.addAll(valid(b, i, src, month));
            r.put(keys[src][0], own.size());
            r.put(keys[src][1], sum(own));
            r.put(keys[src][2], sum(team));
        }
        return r;
    }

    /** Team members with orders in the current month, with what their orders brought. */
    static JSONObject monthActive(Backend.Params p, Backend b) {
        JSONObject u = b.user(p.get("userId"));
        if (u == null) return Backend.fail("用户不存在");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : team(b, u, 0)) {
            List<JSONObject> o = valid(b, m, -1, b.data.getString("teamMonth"));
            if (o.isEmpty()) continue;
            JSONObject row = pick(m, "headUrl", "nickName", "userCode");
            row.put("amont", sum(o));
            l.add(row);
        }
        l.sort(Comparator.comparing((JSONObject o) -> o.getBigDecimal("amont")).reversed());
        return Backend.page(p, l, PAGE, "cashRecordLst", Backend.ok().fluentPut("userCount", l.size()));
    }
}
