// Backend stand-in, Home endpoints: the home page (banners, notice, tiles), its 为你精选 goods, channel goods by category name,
// and the hot lists (热销 0, 优质品 1, 母婴 2, 特价 3 = a goods record's "hotType"). Goods are the Taobao ones (sourceType 0) of "goods".
package fanli.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class Home {
    static final int PAGE_SIZE = 6, GUESS_PAGE_SIZE = 10;

    static void register(Backend b) {
        b.handlers.put("index.do", Home::index);
        b.handlers.put("selectGoodsLst.do", (p, bk) -> page(goods(bk, g -> true), p, GUESS_PAGE_SIZE));
        b.handlers.put("selectGoodsLstByCate.do", Home::byCate);
        b.handlers.put("queryHotGoods.do", Home::hot);
    }

    static JSONObject index(Backend.Params p, Backend b) {
        JSONArray notices = b.list("homeNotices");
        return Backend.ok().fluentPut("bannerLst", b.list("banners"))
                .fluentPut("freeNotice", notices.isEmpty() ? new JSONObject().fluentPut("id", "").fluentPut("titile", "").fluentPut("content", "") : notices.get(0))
                .fluentPut("tuijianLst", b.list("tiles"));
    }

    static JSONObject byCate(Backend.Params p, Backend b) {
        String cate = p.getOrDefault("cateName", "");
        if (cate.isEmpty()) return Backend.fail("分类名称为空");
        return page(sort(goods(b, g -> cate.equals(g.getString("cateName"))), p.getOrDefault("sort", "")), p, PAGE_SIZE);
    }

    static JSONObject hot(Backend.Params p, Backend b) {
        String type = p.getOrDefault("sourceType", "");
        if (!type.matches("[0-3]")) return Backend.fail("榜单类型错误");
        return page(sort(goods(b, g -> type.equals(g.getString("hotType"))), p.getOrDefault("sort", "tk_rate_des")), p, PAGE_SIZE);
    }

    private static List<JSONObject> goods(Backend b, Predicate<JSONObject> f) {
        List<JSONObject> r = new ArrayList<>();
        for (Object o : b.list("goods")) if ("0".equals(((JSONObject) o).getString("sourceType")) && f.test((JSONObject) o)) r.add((JSONObject) o);
        return r;
    }

    /** Sorts "<what>_asc" / "<what>_des" by tk_rate, price, coupon or total_sales; "" keeps catalogue order. */
    private static List<JSONObject> sort(List<JSONObject> l, String sort) {
        String field = sort.startsWith("tk_rate") ? "tk_rate" : sort.startsWith("price") ? "zk_final_price"
                : sort.startsWith("coupon") ? "coupon_amount" : sort.startsWith("total_sales") ? "volume" : null;
        if (field != null) {
            Comparator<JSONObject> c = Comparator.comparingDouble(g -> g.getDoubleValue(field));
            l.sort(sort.endsWith("_asc") ? c : c.reversed());
        }
        return l;
    }

    private static JSONObject page(List<JSONObject> l, Backend.Params p, int size) {
        return Backend.page(p, l, size, "goodsLst", Backend.ok());
    }
}
