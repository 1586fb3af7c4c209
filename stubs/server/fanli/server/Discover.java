// Backend stand-in, Discover endpoints: categories, find feed, ranking, notices.
package fanli.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class Discover {
    static void register(Backend b) {
        b.handlers.put("selectCateInfo.do", (p, bk) -> cates(bk, "cates", o -> true));
        b.handlers.put("selectSubCateByCateNo.do", Discover::subCates);
        b.handlers.put("selectFindGoodsLst.do", Discover::findGoods);
        b.handlers.put("userPaiHangBang.do", Discover::ranking);
        b.handlers.put("selectNoticeLst.do", (p, bk) -> notices(p, bk, ""));
        b.handlers.put("selectNoticeLstByUserId.do", Discover::userNotices);
    }

    static JSONObject cates(Backend b, String key, Predicate<JSONObject> keep) {
        JSONArray a = new JSONArray();
        for (Object o : b.list(key)) if (keep.test((JSONObject) o)) a.add(o);
        JSONObject r = Backend.ok();
        r.put("cateLst", a);
        return r;
    }

    static JSONObject subCates(Backend.Params p, Backend b) {
        String no = p.get("cateNo");
        if (no == null || no.isEmpty()) return Backend.fail("分类编号为空");
        return cates(b, "subCates", o -> no.equals(o.getString("cateNo")));
    }

    /** Puts page pageNo (from 1) of the records kept, ordered by field descending, under listKey, and next. */
    static JSONObject page(Backend.Params p, Backend b, String key, Predicate<JSONObject> keep, String field, int size, String listKey) {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : b.list(key)) if (keep.test((JSONObject) o)) all.add((JSONObject) o);
        all.sort(Comparator.comparing((JSONObject o) -> o.getString(field)).reversed());
        return Backend.page(p, all, size, listKey, Backend.ok());
    }

    static JSONObject findGoods(Backend.Params p, Backend b) {
        return page(p, b, "findGoods", o -> true, "gmtCreate", 5, "findGoodsLst");
    }

    static JSONObject ranking(Backend.Params p, Backend b) {
        String type = p.get("type");
        if (!"1".equals(type) && !"2".equals(type)) return Backend.fail("排行类型错误");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : b.list("ranking")) {
            JSONObject e = (JSONObject) o, u = b.user(e.getString("userId"));
            if (!type.equals(e.getString("type")) || u == null) continue;
            JSONObject row = new JSONObject(true);
            row.put("userId", u.getString("userId"));
            row.put("userName", u.getString("nickName"));
            row.put("headUrl", u.getString("headUrl"));
            row.put("userCount", e.getBigDecimal("userCount"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject o) -> o.getBigDecimal("userCount")).reversed());
        JSONObject r = Backend.ok();
        r.put("userLst", new JSONArray(new ArrayList<>(rows)));
        return r;
    }

    static JSONObject notices(Backend.Params p, Backend b, String userId) {
        return page(p, b, "notices", o -> userId.equals(o.getString("userId")), "createTime", 3, "noticeLst");
    }

    static JSONObject userNotices(Backend.Params p, Backend b) {
        String userId = p.get("userId");
        if (b.user(userId) == null) return Backend.fail("用户不存在");
        return notices(p, b, userId);
    }
}
