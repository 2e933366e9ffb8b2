// Stands for the mall server's catalogue service: categories, banners, notices, adverts, search, goods lists and
// detail, limit-buy, guess-you-like, evaluations, favourites and share records.
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static mallserver.MallServer.m;
import static mallserver.MallServer.ok;

public final class GoodsApi {

    void register(MallServer s) {
        s.post("api/banner/list/{flag}", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject b : r.db().banners) {
                if (b.get("flag").getAsString().equals(r.var("flag"))) {
                    out.add(b);
                }
            }
            return out;
        });
        s.post("api/category/all", r -> categories(r.db()));
        s.post("api/category/all/id", r -> {
            String id = r.str("categoryId");
            List<Object> goods = new ArrayList<>();
            for (JsonObject g : goodsIn(r.db(), id)) {
                goods.add(item(g));
            }
            JsonObject c = Db.byId(r.db().categories, Db.toInt(id, 0));
            return m("category", c, "goodsList", goods);
        });
        s.post("api/category/fixed/info", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject c : r.db().categories) {
                if (c.has("fixed")) {
                    out.add(m("id", c.get("id").getAsInt(), "categoryId", c.get("id").getAsInt(), "type", 1,
                            "name", c.get("name").getAsString(), "imgUrl", c.get("imgUrl").getAsString(), "img200", c.get("imgUrl").getAsString()));
                }
            }
            return out;
        });
        s.post("api/goods/list", r -> list(r, false));
        s.post("api/goods/index/rec", r -> list(r, true));
        s.post("api/goods/guessmelike", r -> guess(r.db(), r.optUser()));
        s.post("api/goods/hot/word/", r -> {
            return new ArrayList<>(r.db().hotWords);
        });
        s.post("api/goods/title", r -> {
            String kw = r.str("keyword");
            List<Object> out = new ArrayList<>();
            for (JsonObject g : r.db().goods) {
                if (!kw.isEmpty() && g.get("name").getAsString().contains(kw)) {
                    out.add(g.get("name").getAsString());
                }
            }
            return m("data", out);
        });
        s.post("api/goods/detail/{id}", r -> {
            JsonObject g = r.db().goods(r.varInt("id"));
            if (g == null) {
                throw new MallServer.ApiError("200001", "商品不存在");
            }
            return detail(r.db(), g, r.optUser());
        });
        s.post("api/goods/detail/product", r -> {
            JsonObject[] g = new JsonObject[1];
            JsonObject p = r.db().product(r.num("productId", 0), g);
            if (p == null) {
                throw new MallServer.ApiError("200002", "规格不存在");
            }
            return m("id", p.get("id").getAsInt(), "productId", p.get("id").getAsInt(), "goodsId", g[0].get("id").getAsInt(),
                    "price", p.get("price").getAsDouble(), "stock", p.get("stock").getAsInt(),
                    "imgUrl", p.get("imgUrl").getAsString(), "specs", p.get("specs").getAsString());
        });
        s.post("api/goods/view/add/{id}", r -> {
            JsonObject g = r.db().goods(r.varInt("id"));
            int views = g == null ? 0 : (g.has("views") ? g.get("views").getAsInt() : 0) + 1;
            if (g != null) {
                g.addProperty("views", views);
            }
            return views;
        });
        s.post("api/goods/limit/timebar", r -> {
            List<Object> out = new ArrayList<>();
            String[] times = {"10:00", "14:00", "20:00"};
            for (int i = 0; i < times.length; i++) {
                out.add(m("time", times[i], "timeBit", i + 1, "limitStatus", i == 0 ? 1 : 0));
            }
            return out;
        });
        // limit-buy sales: the seed's limitBegin/limitEnd of a goods; limitFlag 1 while its sale is on or to come
        s.post("api/goods/limit/list", r -> {
            List<Object> items = new ArrayList<>();
            String now = Db.now();
            for (JsonObject g : r.db().goods) {
                if (g.get("limitFlag").getAsInt() == 1 && g.get("limitEnd").getAsString().compareTo(now) > 0 && items.size() < r.num("pageSize", 20)) {
                    Map<String, Object> it = item(g);
                    it.put("goodsName", g.get("name").getAsString());
                    it.put("introduction", g.get("content").getAsString());
                    it.put("buyBeginTime", g.get("limitBegin").getAsString());
                    // 1 started, 2 sold out, 3 to come
                    it.put("limitStatus", g.get("stock").getAsInt() == 0 ? 2 : g.get("limitBegin").getAsString().compareTo(now) > 0 ? 3 : 1);
                    items.add(it);
                }
            }
            return items;
        });
        s.post("api/goods/history/limit/goods", r -> {
            List<Object> items = new ArrayList<>();
            for (JsonObject g : r.db().goods) {
                if (g.has("limitEnd") && g.get("limitEnd").getAsString().compareTo(Db.now()) <= 0) {
                    Map<String, Object> it = item(g);
                    it.put("overDate", 1); // its sale has ended
                    items.add(it);
                }
            }
            return m("data", MallServer.page(items, r.num("pageIndex", 1), r.num("pageSize", 20)).get("data"));
        });
        s.post("api/goods/eval/list", r -> evalList(r));
        s.post("api/goods/eval/stat/{id}", r -> evalStat(r.db(), r.varInt("id")));
        s.post("api/user/favorites/add", r -> {
            Db.User u = r.user();
            for (JsonElement e : r.arr("goodsIdList")) {
                if (!u.favourites.contains(e.getAsInt())) {
                    u.favourites.add(0, e.getAsInt());
                }
            }
            return ok(true, "收藏成功");
        });
        s.post("api/user/favorites/del", r -> {
            Db.User u = r.user();
            List<JsonElement> ids = new ArrayList<>();
            r.arr("goodsIdList").forEach(ids::add);
            r.arr("ids").forEach(ids::add);
            r.arr("goodsIds").forEach(ids::add);
            for (JsonElement e : ids) {
                u.favourites.remove((Integer) e.getAsInt());
            }
            return ok(true, "取消收藏成功");
        });
        s.post("api/user/favorites/num", r -> m("favoritesNum", r.user().favourites.size()));
        s.post("api/user/favorites/list", r -> {
            Db.User u = r.user();
            List<Object> all = new ArrayList<>();
            for (int id : u.favourites) {
                JsonObject g = r.db().goods(id);
                if (g != null) {
                    all.add(m("id", id, "goodsId", id, "userId", u.id, "goodsName", g.get("name").getAsString(),
                            "goodsImage", g.get("imgUrl").getAsString(), "goodsDescription", g.get("content").getAsString(),
                            "amount", g.get("concessionalPrice").getAsDouble(), "originalPrice", g.get("originalPrice").getAsDouble(),
                            "failure", g.get("status").getAsInt() != 1, "goodsType", g.get("goodsType").getAsInt(),
                            "selfFlag", g.get("selfFlag").getAsInt(), "shopId", g.get("shopId").getAsInt(),
                            "vipFlag", 0, "vipLvl", 0, "overDate", 0, "brandCodeList", new ArrayList<>(), "createTime", Db.now()));
                }
            }
            int page = Math.max(1, r.num("pageIndex", r.num("pageNum", 1)));
            int size = Math.max(1, r.num("pageSize", 10));
            Map<String, Object> p = MallServer.page(all, page, size);
            return m("count", all.size(), "favoritesResponseList", p.get("data"), "theLastPage", p.get("isLastPage"));
        });
        s.post("api/share/goods", r -> {
            JsonObject g = r.db().goods(r.num("goodsId", 0));
            Db.User u = r.optUser();
            if (g == null) {
                throw new MallServer.ApiError("200001", "商品不存在");
            }
            return m("goodsId", g.get("id").getAsInt(), "userId", u == null ? 0 : u.id, "title", g.get("name").getAsString(),
                    "content", g.get("content").getAsString(), "desc", g.get("content").getAsString(), "imgUrl", g.get("imgUrl").getAsString(),
                    "shareUrl", r.db().base + "goods/detail/" + g.get("id").getAsInt() + ".html");
        });
        s.post("api/share/goods/call", r -> {
            JsonObject rec = r.body().deepCopy();
            Db.User u = r.optUser();
            rec.addProperty("userId", u == null ? 0 : u.id);
            rec.addProperty("time", Db.now());
            r.db().table("shares").add(rec);
            return ok(true);
        });
        s.post("api/goods/advert/info", r -> {
            List<JsonObject> ads = r.db().table("adverts");
            if (ads.isEmpty() && r.db().seed.has("adverts")) {
                r.db().seed.getAsJsonArray("adverts").forEach(e -> ads.add(e.getAsJsonObject()));
            }
            return m("exist", !ads.isEmpty(), "goodsAdvertInfo", ads.isEmpty() ? null : ads.get(0));
        });
        s.post("api/goods/advert/valid", r -> {
            List<JsonObject> ads = r.db().table("adverts");
            boolean valid = !ads.isEmpty() && !ads.get(0).get("version").getAsString().equals(r.str("version"));
            return valid;
        });
        s.post("api/inform/list", r -> {
            StringBuilder sb = new StringBuilder();
            for (JsonObject n : r.db().notices) {
                sb.append(sb.length() == 0 ? "" : "    ").append(n.get("title").getAsString());
            }
            return sb.toString();
        });
        s.post("api/goodsfeedback/add", r -> {
            JsonObject rec = r.body().deepCopy();
            rec.addProperty("time", Db.now());
            r.db().table("feedback").add(rec);
            return ok(true, "提交成功");
        });
        s.post("api/autoins/autoins/{id}", r -> {
            Db.User u = r.optUser();
            boolean applied = u != null && Db.by(r.db().table("autoins"), "userId", String.valueOf(u.id)) != null;
            JsonObject g = r.db().goods(r.varInt("id"));
            boolean car = g != null && g.has("carFlag") && g.get("carFlag").getAsBoolean();
            return m("carFlag", car, "buyFlag", !applied);
        });
        s.post("api/autoins/apply", r -> {
            JsonObject rec = r.body().deepCopy();
            Db.User u = r.optUser();
            rec.addProperty("userId", u == null ? 0 : u.id);
            r.db().table("autoins").add(rec);
            return ok(m("msg", "提交成功"), "提交成功");
        });
        s.post("api/shop/upgrade/{goodsId}", r -> {
            JsonObject g = r.db().goods(Db.toInt(r.var("goodsId"), 0));
            Db.User u = r.optUser();
            int need = g == null ? 0 : g.get("vipLvl").getAsInt();
            int buy = u != null && u.vipLevel >= need ? 1 : 0;
            return m("buyFlag", buy, "shopId", g == null ? 0 : g.get("shopId").getAsInt(), "upgradeBtn", buy == 1 ? "" : "升级会员",
                    "upgradeDesc", buy == 1 ? "" : "升级会员后可购买", "upgradeUrl", r.db().base + "vip.html");
        });
        s.post("api/user/brandcodes", r -> {
            Db.User u = r.user();
            JsonObject level = AccountApi.level(r.db(), u.vipLevel);
            List<Object> out = new ArrayList<>();
            if (level != null) {
                out.add(m("id", u.vipLevel, "code", String.valueOf(u.vipLevel), "name", level.get("name").getAsString()));
            }
            return out;
        });
    }

    static List<Object> categories(Db db) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : db.categories) {
            if (c.get("pid").getAsInt() == 0) {
                List<Object> kids = new ArrayList<>();
                for (JsonObject k : db.categories) {
                    if (k.get("pid").getAsInt() == c.get("id").getAsInt()) {
                        kids.add(m("id", k.get("id").getAsInt(), "name", k.get("name").getAsString(), "pid", c.get("id").getAsInt(),
                                "goodsNum", goodsIn(db, k.get("id").getAsString()).size(),
                                "imgUrl", k.get("imgUrl").getAsString()));
                    }
                }
                out.add(m("id", c.get("id").getAsInt(), "name", c.get("name").getAsString(), "imgUrl", c.get("imgUrl").getAsString(),
                        "pid", 0, "childs", kids));
            }
        }
        return out;
    }

    static List<JsonObject> goodsIn(Db db, String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : db.goods) {
            if (g.get("status").getAsInt() != 1) {
                continue;
            }
            if (categoryId == null || categoryId.isEmpty() || categoryId.equals("0")) {
                out.add(g);
                continue;
            }
            String cate = g.get("cateId").getAsString();
            JsonObject c = Db.byId(db.categories, Db.toInt(cate, 0));
            if (cate.equals(categoryId) || (c != null && c.get("pid").getAsString().equals(categoryId))) {
                out.add(g);
            }
        }
        return out;
    }

    /** The goods list item every list screen reads. */
    static Map<String, Object> item(JsonObject g) {
        int stock = g.get("stock").getAsInt();
        List<String> brands = new ArrayList<>();
        if (!g.get("brandCodes").getAsString().isEmpty()) {
            for (String b : g.get("brandCodes").getAsString().split(",")) {
                brands.add(b);
            }
        }
        return m("id", g.get("id").getAsInt(), "goodsId", g.get("id").getAsInt(), "name", g.get("name").getAsString(),
                "content", g.get("content").getAsString(), "desc", g.get("content").getAsString(), "imgUrl", g.get("imgUrl").getAsString(),
                "concessionalPrice", g.get("concessionalPrice").getAsDouble(), "originalPrice", g.get("originalPrice").getAsDouble(),
                "sold", g.get("sold").getAsInt(), "soldNum", g.get("sold").getAsInt(), "falseSold", g.get("sold").getAsString(),
                "stock", stock, "leftNum", stock, "goodsType", g.get("goodsType").getAsInt(), "type", g.get("type").getAsInt(),
                "selfFlag", g.get("selfFlag").getAsInt(), "vipFlag", g.get("vipFlag").getAsInt(), "vipLvl", g.get("vipLvl").getAsInt(),
                "shopId", g.get("shopId").getAsInt(), "overDate", 0, "carFlag", 0, "limitFlag", g.get("limitFlag").getAsInt(),
                "brandCodeList", brands, "cateId", g.get("cateId").getAsString());
    }

    private static Object list(MallServer.Req r, boolean recOnly) {
        Db db = r.db();
        String kw = r.str("keyword");
        String self = r.str("selfFlag");
        int shopId = r.num("shopId", 0);
        int vip = Db.toInt(r.str("vipLevel"), 0);
        int type = r.num("type", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : goodsIn(db, r.str("categoryId"))) {
            if (recOnly && g.get("rec").getAsInt() != 1) {
                continue;
            }
            if (!kw.isEmpty() && !g.get("name").getAsString().contains(kw) && !g.get("content").getAsString().contains(kw)) {
                continue;
            }
            if (!self.isEmpty() && !self.equals("0") && g.get("selfFlag").getAsInt() != 1) {
                continue;
            }
            if ((shopId > 0 && g.get("shopId").getAsInt() != shopId) || (type > 0 && g.get("type").getAsInt() != type)) {
                continue;
            }
            // a member level chosen on the home tab (50 = all goods) keeps the goods open to that level
            if (vip > 0 && vip != 50 && g.get("vipFlag").getAsInt() == 1 && g.get("vipLvl").getAsInt() > vip) {
                continue;
            }
            found.add(g);
        }
        // orderBy (CommonGoodsListPresenter): 0 default, 1 newest (newest first), 2 sales, 3 price; orderAsc 2 ascending, else descending
        int orderBy = r.num("orderBy", 0);
        Comparator<JsonObject> c = null;
        if (orderBy == 1) {
            c = Comparator.comparing((JsonObject g) -> g.get("addTime").getAsString()).reversed();
        } else if (orderBy == 2) {
            c = Comparator.comparingInt(g -> g.get("sold").getAsInt());
        } else if (orderBy == 3) {
            c = Comparator.comparingDouble(g -> g.get("concessionalPrice").getAsDouble());
        }
        if (c != null) {
            found.sort(orderBy == 1 || r.num("orderAsc", 0) == 2 ? c : c.reversed());
        }
        List<Object> items = new ArrayList<>();
        for (JsonObject g : found) {
            items.add(item(g));
        }
        return MallServer.page(items, r.num("pageIndex", r.num("pageNum", 1)), r.num("pageSize", 10));
    }

    static List<Object> guess(Db db, Db.User u) {
        List<Object> out = new ArrayList<>();
        for (JsonObject g : db.goods) {
            if (g.get("status").getAsInt() == 1 && (u == null || !u.favourites.contains(g.get("id").getAsInt()))) {
                out.add(item(g));
            }
            if (out.size() == 6) {
                break;
            }
        }
        return out;
    }

    static Object detail(Db db, JsonObject g, Db.User u) {
        JsonObject base = new JsonObject();
        for (Map.Entry<String, JsonElement> e : g.entrySet()) {
            if (!e.getKey().equals("specs") && !e.getKey().equals("products") && !e.getKey().equals("params")
                    && !e.getKey().equals("bannerImgs")) {
                base.add(e.getKey(), e.getValue());
            }
        }
        int id = g.get("id").getAsInt();
        base.addProperty("favorite", u != null && u.favourites.contains(id) ? 1 : 0);
        JsonArray brands = new JsonArray();
        for (String b : g.get("brandCodes").getAsString().split(",")) {
            if (!b.isEmpty()) {
                brands.add(b);
            }
        }
        base.add("brandCodeList", brands);
        Map<String, Integer> productIds = new java.util.LinkedHashMap<>();
        for (JsonElement pe : g.getAsJsonArray("products")) {
            JsonObject p = pe.getAsJsonObject();
            for (JsonElement v : p.getAsJsonArray("specValueIds")) {
                productIds.put(v.getAsString(), p.get("id").getAsInt());
            }
        }
        JsonObject shop = db.shop(g.get("shopId").getAsInt());
        List<JsonObject> evals = Db.where(db.evaluations, "goodsId", String.valueOf(id));
        List<Object> vip = new ArrayList<>();
        if (g.has("vipPrices")) {
            g.getAsJsonArray("vipPrices").forEach(vip::add);
        }
        return m("goodsBaseResponse", base, "specs", g.get("specs"), "params", g.get("params"), "bannerImgs", g.get("bannerImgs"),
                "productIds", productIds, "serviceTime", shop == null ? "" : shop.get("businessHours").getAsString(),
                "shopResponse", shop == null ? null : m("shopId", shop.get("id").getAsInt(), "name", shop.get("name").getAsString(),
                        "address", shop.get("address").getAsString(), "mobile", shop.get("mobile").getAsString(),
                        "imgUrl", shop.get("imgUrl").getAsString(), "businessHours", shop.get("businessHours").getAsString()),
                "evalResponse", m("commentNum", evals.size(), "commentResponse", evals.isEmpty() ? null : evals.get(evals.size() - 1)),
                "vipPriceResponses", vip, "isShare", 0);
    }

    private static Object evalList(MallServer.Req r) {
        int goodsId = r.num("typeId", r.num("goodsId", 0));
        int flag = r.num("flagBit", 1);
        int after = r.num("commentId", 0);
        int size = Math.max(1, r.num("pageSize", 10));
        List<JsonObject> all = new ArrayList<>(Db.where(r.db().evaluations, "goodsId", String.valueOf(goodsId)));
        all.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        List<Object> out = new ArrayList<>();
        for (JsonObject e : all) {
            int star = e.get("star").getAsInt();
            // flagBit as the stat rows (YzqAllValuationActivity's tabs; its first page asks for 1):
            // 1 all, 2 newest (all, newest first), 3 good, 4 middle, 5 bad
            boolean keep = flag == 1 || flag == 2 || (flag == 3 && star >= 8) || (flag == 4 && star >= 6 && star < 8) || (flag == 5 && star < 6);
            if (keep && (after == 0 || r.num("rollFlag", 0) == 0 || e.get("id").getAsInt() < after) && out.size() < size) {
                out.add(m("commentResponse", e));
            }
        }
        return out;
    }

    static Object evalStat(Db db, int goodsId) {
        int all = 0, good = 0, mid = 0, bad = 0, media = 0;
        for (JsonObject e : Db.where(db.evaluations, "goodsId", String.valueOf(goodsId))) {
            int star = e.get("star").getAsInt();
            all++;
            if (star >= 8) good++;
            else if (star >= 6) mid++;
            else bad++;
            if (e.get("isMedia").getAsInt() == 1) media++;
        }
        List<Object> out = new ArrayList<>();
        out.add(m("flagBit", 1, "name", "全部", "num", all));
        out.add(m("flagBit", 2, "name", "最新", "num", all));
        out.add(m("flagBit", 3, "name", "好评", "num", good));
        out.add(m("flagBit", 4, "name", "中评", "num", mid));
        out.add(m("flagBit", 5, "name", "差评", "num", bad));
        return out;
    }
}
