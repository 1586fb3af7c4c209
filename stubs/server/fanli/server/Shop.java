// Backend stand-in, Shop endpoints: hot words, goods search (keyword per platform, pasted tao-kou-ling), buy links, member filing (备案).
// Goods come from the shared "goods" catalogue; filed user ids are kept in "beiAnUsers".
package fanli.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Shop {
    static final int PAGE_SIZE = 6;

    static void register(Backend b) {
        b.handlers.put("queryHot.do", Shop::queryHot);
        b.handlers.put("queryGoods.do", Shop::queryGoods);
        b.handlers.put("selectGoodsLstByTaoKouLing.do", Shop::byTaoKouLing);
        b.handlers.put("selectTaoBaoInfo.do", Shop::taoBaoInfo);
        b.handlers.put("selectJingDongURL.do", Shop::jingDongUrl);
        b.handlers.put("quryUserIsBeiAn.do", Shop::isBeiAn);
        b.handlers.put("userBeiAn.do", Shop::beiAn);
    }

    static JSONObject queryHot(Backend.Params p, Backend b) {
        JSONArray hot = new JSONArray();
        for (Object w : b.list("hotWords")) hot.add(new JSONObject().fluentPut("quryKey", w));
        return Backend.ok().fluentPut("hotLst", hot);
    }

    /** Keyword search on one platform: sourceType 0 淘宝 (3, the tao-kou-ling tab, also searches Taobao), 1 京东, 2 拼多多. */
    static JSONObject queryGoods(Backend.Params p, Backend b) {
        String key = p.getOrDefault("queryKey", "").trim(), source = p.getOrDefault("sourceType", "0");
        if (key.isEmpty()) return Backend.fail("搜索内容不能为空");
        if (source.equals("3")) source = "0";
        List<JSONObject> found = new ArrayList<>();
        for (Object o : b.list("goods")) {
            JSONObject g = (JSONObject) o;
            String text = g.getString("title") + " " + g.getString("short_title") + " " + g.getString("cateName");
            boolean all = source.equals(g.getString("sourceType"));
            for (String term : key.split("\\s+")) all &= text.toLowerCase().contains(term.toLowerCase());
            if (all) found.add(g);
        }
        String sort = p.getOrDefault("sort", "");
        String field = sort.startsWith("total_sales") ? "volume" : sort.startsWith("coupon") ? "coupon_amount" : null;
        if (field != null) {
            Comparator<JSONObject> c = Comparator.comparingDouble(g -> g.getDoubleValue(field));
            found.sort(sort.endsWith("_asc") ? c : c.reversed());
        }
        return page(found, p, null);
    }

    /** A pasted text finds the goods whose 淘口令, item id (in a link) or full title it contains; results come as source 3. */
    static JSONObject byTaoKouLing(Backend.Params p, Backend b) {
        String key = p.getOrDefault("queryKey", "").trim();
        List<JSONObject> found = new ArrayList<>();
        for (Object o : b.list("goods")) {
            JSONObject g = (JSONObject) o;
            if (!key.isEmpty() && "0".equals(g.getString("sourceType")) && (key.contains(g.getString("tbk_pwd"))
                    || key.contains("id=" + g.getString("item_id")) || key.contains(g.getString("title")))) found.add(g);
        }
        if (found.isEmpty()) return Backend.fail("没有识别到淘口令对应的商品");
        return page(found, p, "3");
    }

    private static JSONObject page(List<JSONObject> found, Backend.Params p, String source) {
        List<JSONObject> lst = new ArrayList<>();
        for (JSONObject g : found) lst.add(source == null ? g : ((JSONObject) g.clone()).fluentPut("sourceType", source));
        return Backend.page(p, lst, PAGE_SIZE, "goodsLst", Backend.ok());
    }

    static JSONObject taoBaoInfo(Backend.Params p, Backend b) {
        JSONObject g = b.find("goods", "item_id", p.get("itemId"));
        if (g == null || !"0".equals(g.getString("sourceType"))) return Backend.fail("商品已下架");
        return Backend.ok().fluentPut("coupon_click_url", g.getString("coupon_click_url")).fluentPut("tbk_pwd", g.getString("tbk_pwd"));
    }

    static JSONObject jingDongUrl(Backend.Params p, Backend b) {
        JSONObject g = b.find("goods", "item_id", p.get("itemId"));
        if (g == null || !g.getString("sourceType").equals(p.get("sourceType"))) return Backend.fail("商品已下架");
        return Backend.ok().fluentPut("jingPinUrl", g.getString("jingPinUrl"));
    }

    static JSONObject isBeiAn(Backend.Params p, Backend b) {
        if (b.user(p.get("userId")) == null) return Backend.fail("用户不存在");
        return b.list("beiAnUsers").contains(p.get("userId")) ? Backend.ok() : Backend.fail("未备案");
    }

    /** Starts the filing: returns the Taobao authorisation page; the stand-in counts the user as filed from then on. */
    static JSONObject beiAn(Backend.Params p, Backend b) {
        String userId = p.get("userId");
        if (b.user(userId) == null) return Backend.fail("用户不存在");
        if (!b.list("beiAnUsers").contains(userId)) b.list("beiAnUsers").add(userId);
        return Backend.ok().fluentPut("path", b.data.getString("beiAnUrl") + userId);
    }
}
