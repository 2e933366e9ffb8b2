// Stands for the mall server's merchant service: shop applications, shop info and tags, the shop's goods,
// orders, coupon codes, evaluations, table QR codes and VIP invitations.
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static mallserver.MallServer.m;
import static mallserver.MallServer.ok;

public final class ShopApi {

    void register(MallServer s) {
        s.post("api/shop/verify/check", r -> {
            Db.User u = r.user();
            JsonObject a = Db.by(r.db().table("shopApply"), "userId", String.valueOf(u.id));
            // 0 nothing applied, 1 under review, 2 passed
            return m("status", u.shopId > 0 ? 2 : a == null ? 0 : 1, "verifyId", a == null ? 0 : a.get("id").getAsInt());
        });
        s.post("api/shop/myworks", r -> ok(m("shopId", r.user().shopId)));
        s.post("api/shop/verify/{verifyId}", r -> ok(Db.byId(r.db().table("shopApply"), r.varInt("verifyId"))));
        s.post("api/genre/genres", r -> new ArrayList<>(r.db().genres));
        s.post("api/shop/apply", r -> {
            Db.User u = r.user();
            AccountApi.checkSms(s, r.str("liableMobile"), r.str("code"));
            if (r.str("name").trim().isEmpty()) {
                throw new MallServer.ApiError("500001", "请填写店铺名称");
            }
            JsonObject a = r.body().deepCopy();
            a.addProperty("id", r.db().nextId());
            a.addProperty("userId", u.id);
            a.addProperty("status", 1);
            a.addProperty("createTime", Db.now());
            r.db().table("shopApply").add(a);
            return ok(m("id", a.get("id").getAsInt(), "verifyId", a.get("id").getAsInt()), "申请成功");
        });
        s.post("api/shop/save", r -> {
            JsonObject a = r.body().deepCopy();
            a.addProperty("id", r.db().nextId());
            a.addProperty("userId", r.user().id);
            r.db().table("shopApply").add(a);
            return ok(true, "保存成功");
        });
        s.post("api/shop/verify/info/{shopId}", r -> shopMsg(r.db(), shop(r, r.var("shopId"))));
        s.post("api/shop/info/{shopId}", r -> shopMsg(r.db(), shop(r, r.var("shopId"))));
        s.post("api/shop/info/ext/{shopId}", r -> {
            JsonObject sh = shop(r, r.var("shopId"));
            double day = 0, total = 0;
            int dayOrders = 0;
            String today = Db.now().substring(0, 10);
            for (JsonObject o : Db.where(r.db().table("orders"), "shopId", sh.get("id").getAsString())) {
                if (o.get("orderStatus").getAsString().startsWith("1")) {
                    total += o.get("actualAmount").getAsDouble();
                    if (o.get("createTime").getAsString().startsWith(today)) {
                        day += o.get("actualAmount").getAsDouble();
                        dayOrders++;
                    }
                }
            }
            return m("dayMoney", String.format("%.2f", day), "totalMoney", String.format("%.2f", total), "dayOrder", String.valueOf(dayOrders));
        });
        s.post("api/shop/tag/add", r -> {
            JsonObject sh = own(r, r.str("shopId"));
            if (r.str("name").trim().isEmpty()) {
                throw new MallServer.ApiError("500002", "请输入标签");
            }
            JsonObject t = new JsonObject();
            t.addProperty("tagId", r.db().nextId());
            t.addProperty("shopId", sh.get("id").getAsInt());
            t.addProperty("name", r.str("name"));
            r.db().table("tags").add(t);
            return ok(t.get("tagId").getAsString());
        });
        s.post("api/shop/tag/delete", r -> {
            JsonObject sh = own(r, r.str("shopId"));
            int tagId = r.num("tagId", 0);
            r.db().table("tags").removeIf(t -> t.get("tagId").getAsInt() == tagId && t.get("shopId").getAsInt() == sh.get("id").getAsInt());
            return ok(m("tagId", tagId), "删除成功");
        });
        s.post("api/shop/tag/list/{shopId}", r -> tags(r.db(), shop(r, r.var("shopId")).get("id").getAsInt()));
        s.post("api/shop/verify/info/edit", r -> {
            JsonObject sh = own(r, r.str("shopId"));
            JsonObject b = r.body();
            if (b.has("imgUrl")) {
                sh.addProperty("imgUrl", r.str("imgUrl"));
            }
            if (b.has("businessHours")) {
                sh.addProperty("businessHours", r.str("businessHours"));
            }
            if (b.has("mobile")) {
                sh.addProperty("mobile", r.str("mobile"));
            }
            return ok(m("shopId", sh.get("id").getAsInt(), "businessHours", sh.get("businessHours").getAsString(),
                    "mobile", sh.get("mobile").getAsString(), "imgUrl", sh.get("imgUrl").getAsString()));
        });
        s.post("api/user/shop/goods/list", r -> {
            JsonObject sh = own(r, r.str("shopId"));
            String kw = r.str("keyword");
            int online = r.num("onlineFlag", -1);
            List<Object> out = new ArrayList<>();
            for (JsonObject g : Db.where(r.db().goods, "shopId", sh.get("id").getAsString())) {
                if ((kw.isEmpty() || g.get("name").getAsString().contains(kw)) && (online < 0 || g.get("onlineFlag").getAsInt() == online)) {
                    out.add(m("id", g.get("id").getAsInt(), "name", g.get("name").getAsString(), "content", g.get("content").getAsString(),
                            "imgUrl", g.get("imgUrl").getAsString(), "totalStock", g.get("stock").getAsInt(), "sold", g.get("sold").getAsInt(),
                            "goodsType", g.get("goodsType").getAsInt(), "status", g.get("status").getAsInt() == 1 ? 4 : 0));
                }
            }
            Map<String, Object> p = MallServer.page(out, r.num("pageIndex", 1), r.num("pageSize", 10));
            return p;
        });
        s.post("api/user/shop/goods/save", r -> saveGoods(r));
        s.post("api/user/shop/goods/up", r -> upDown(r, 1));
        s.post("api/user/shop/goods/down", r -> upDown(r, 0));
        s.post("api/shop/order/list", r -> {
            JsonObject sh = own(r, r.str("shopId"));
            int status = r.num("shopOrderStatus", 0), after = r.num("orderId", 0), size = Math.max(1, r.num("pageSize", 10));
            int online = r.num("onlineFlag", -1);
            String from = r.str("startCreateTime"), to = r.str("endCreateTime");
            List<Object> out = new ArrayList<>();
            List<JsonObject> all = Db.where(r.db().table("orders"), "shopId", sh.get("id").getAsString());
            for (int i = all.size() - 1; i >= 0 && out.size() < size; i--) {
                JsonObject o = all.get(i);
                String st = o.get("orderStatus").getAsString();
                // the merchant screens' filter: 0 all, 1 unpaid, 2 to ship, 3 shipped, 4 received, 5 cancelled
                boolean keep = !o.has("shopDeleted") && (status == 0 || (status == 1 && st.equals(CartOrderApi.UNPAID))
                        || (status == 2 && st.equals(CartOrderApi.PAID)) || (status == 3 && st.equals(CartOrderApi.SHIPPED))
                        || (status == 4 && st.compareTo(CartOrderApi.RECEIVED) >= 0) || (status == 5 && st.equals(CartOrderApi.CANCELLED)));
                boolean onlineOk = online < 0 || (online == 1) == (o.get("distributeWay").getAsInt() == 0);
                // startCreateTime/endCreateTime: days "yyyy-MM-dd", both included
                String day = o.get("createTime").getAsString().substring(0, 10);
                boolean inDays = (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
                if (keep && onlineOk && inDays && (after == 0 || o.get("orderId").getAsInt() < after)) {
                    out.add(merchantOrder(r.db(), o));
                }
            }
            return out;
        });
        s.post("api/shop/order/deliver/{shopOrderNo}", r -> {
            JsonObject o = shopOrder(r, r.var("shopOrderNo"));
            CartOrderApi.need(o, CartOrderApi.PAID);
            o.addProperty("orderStatus", CartOrderApi.SHIPPED);
            o.addProperty("logisticsNo", r.str("logisticsNo"));
            o.addProperty("shipTime", Db.now());
            return ok(true, "发货成功");
        });
        s.post("api/shop/order/del/{orderNo}", r -> {
            JsonObject o = shopOrder(r, r.var("orderNo"));
            o.addProperty("shopDeleted", true);
            return ok(true, "删除成功");
        });
        s.post("api/order/coupon/create", r -> {
            Db.User u = r.user();
            JsonObject o = Db.byId(r.db().table("orders"), r.num("shopOrderId", 0));
            if (o == null || o.get("shopId").getAsInt() != u.shopId) {
                throw new MallServer.ApiError("300004", "订单不存在");
            }
            CartOrderApi.need(o, CartOrderApi.PAID, CartOrderApi.SHIPPED);
            CartOrderApi.coupons(o);
            MallServer.LOG.info("coupon codes of " + o.get("orderNo").getAsString() + " sent to " + o.get("consigneeMobile").getAsString());
            return ok(true, "发送成功");
        });
        s.post("api/shop/order/coupon/list", r -> {
            JsonObject sh = own(r, r.str("shopId"));
            // the merchant screens ask couponStatus 0 for verified codes (stored status 1), 1 for codes not verified yet
            int want = r.num("couponStatus", -1);
            List<Object> out = new ArrayList<>();
            for (JsonObject o : Db.where(r.db().table("orders"), "shopId", sh.get("id").getAsString())) {
                if (o.has("shopDeleted")) {
                    continue;
                }
                for (Map<String, Object> c : CartOrderApi.coupons(o)) {
                    if (want < 0 || (int) c.get("status") == 1 - want) {
                        Map<String, Object> mo = merchantOrder(r.db(), o);
                        mo.put("couponCode", c.get("couponCode"));
                        mo.put("couponStatus", c.get("status"));
                        out.add(mo);
                    }
                }
            }
            int page = r.num("page", 1);
            return MallServer.page(out, page, r.num("pageSize", 10)).get("data");
        });
        s.post("api/order/checkcode", r -> {
            Db.User u = r.user();
            String code = r.str("userOrderNo").trim();
            for (JsonObject o : r.db().table("orders")) {
                if (o.get("shopId").getAsInt() != u.shopId) {
                    continue;
                }
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject gl = e.getAsJsonObject();
                    if (gl.has("couponCode") && gl.get("couponCode").getAsString().equals(code)) {
                        if (gl.get("couponStatus").getAsInt() == 1) {
                            throw new MallServer.ApiError("500003", "券码已核销");
                        }
                        gl.addProperty("couponStatus", 1);
                        return ok(true, "核销成功");
                    }
                }
                if (o.has("pickupCode") && code.equals(o.get("pickupCode").getAsString())) {
                    o.addProperty("orderStatus", CartOrderApi.RECEIVED);
                    return ok(true, "核销成功");
                }
            }
            throw new MallServer.ApiError("500004", "券码无效");
        });
        s.post("api/shop/eval/comment/{id}", r -> {
            int good = 0, mid = 0, bad = 0;
            for (JsonObject e : Db.where(r.db().evaluations, "shopId", r.var("id"))) {
                int st = e.get("star").getAsInt();
                if (st >= 8) good++;
                else if (st >= 6) mid++;
                else bad++;
            }
            List<Object> out = new ArrayList<>();
            out.add(m("name", "好评", "num", String.valueOf(good)));
            out.add(m("name", "中评", "num", String.valueOf(mid)));
            out.add(m("name", "差评", "num", String.valueOf(bad)));
            return out;
        });
        s.post("api/shop/eval/list", r -> {
            int shopId = r.num("typeId", 0), flag = r.num("flagBit", 0), after = r.num("commentId", 0);
            int size = Math.max(1, r.num("pageSize", 10));
            List<Object> out = new ArrayList<>();
            List<JsonObject> all = Db.where(r.db().evaluations, "shopId", String.valueOf(shopId));
            for (int i = all.size() - 1; i >= 0 && out.size() < size; i--) {
                JsonObject e = all.get(i);
                int st = e.get("star").getAsInt();
                boolean keep = flag <= 2 || (flag == 3 && st >= 8) || (flag == 4 && st >= 6 && st < 8) || (flag == 5 && st < 6);
                if (keep && (after == 0 || e.get("id").getAsInt() < after)) {
                    out.add(m("commentResponse", e, "replyContent", e.has("reply") ? e.get("reply").getAsString() : ""));
                }
            }
            return out;
        });
        s.post("api/shop/eval/reply", r -> {
            JsonObject e = Db.byId(r.db().evaluations, r.num("commentId", 0));
            if (e == null) {
                throw new MallServer.ApiError("500005", "评价不存在");
            }
            e.addProperty("reply", r.str("content"));
            e.addProperty("isReply", 1);
            return ok(true);
        });
        s.post("api/shop/tablenum/qrcode/{tableNum}", r -> {
            Db.User u = r.user();
            String url = r.db().base + "shop/" + u.shopId + "/table/" + r.var("tableNum") + ".html";
            if (Db.by(r.db().table("tables"), "url", url) == null) {
                r.db().table("tables").add(MallServer.GSON.toJsonTree(m("shopId", u.shopId, "tableNum", r.var("tableNum"), "url", url)).getAsJsonObject());
            }
            return url;
        });
        s.post("shop/lyg/vip/invite", r -> {
            Db.User u = r.user();
            if (r.str("name").trim().isEmpty()) {
                throw new MallServer.ApiError("500006", "请输入姓名");
            }
            JsonObject inv = r.body().deepCopy();
            inv.addProperty("shopId", u.shopId);
            inv.addProperty("createTime", Db.now());
            r.db().table("vipInvites").add(inv);
            return ok(true, "成功");
        });
        // the shop serving a city (MallCityLocationActivity stores s_id_ser as the city's shop)
        s.post("shop/local/{cityCode}", r -> {
            JsonObject sh = Db.by(r.db().shops, "cityCode", r.var("cityCode"));
            if (sh == null) {
                throw new MallServer.ApiError("500009", "该城市暂无店铺");
            }
            return m("s_id_ser", sh.get("id").getAsInt());
        });
        // the cities (areas under a province) the mall is open in
        s.post("shop/area/open", r -> {
            List<Object> cities = new ArrayList<>();
            for (JsonObject a : r.db().areas) {
                JsonObject parent = Db.by(r.db().areas, "id", a.get("pid").getAsString());
                if (parent != null && parent.get("pid").getAsInt() == 0) {
                    cities.add(m("id", a.get("id").getAsInt(), "name", a.get("name").getAsString(), "pid", a.get("pid").getAsInt(),
                            "status", 1, "cityCode", a.get("id").getAsInt(), "openArea", 1));
                }
            }
            return cities;
        });
    }

    private static JsonObject shop(MallServer.Req r, String id) {
        JsonObject sh = r.db().shop(Db.toInt(id, 0));
        if (sh == null) {
            throw new MallServer.ApiError("500000", "店铺不存在");
        }
        return sh;
    }

    /** The signed-in merchant's own shop (a shopId in the request must be it). */
    private static JsonObject own(MallServer.Req r, String id) {
        Db.User u = r.user();
        int shopId = Db.toInt(id, u.shopId);
        if (u.shopId == 0 || shopId != u.shopId) {
            throw new MallServer.ApiError("500007", "无权操作该店铺");
        }
        return shop(r, String.valueOf(shopId));
    }

    private static JsonObject shopOrder(MallServer.Req r, String no) {
        Db.User u = r.user();
        JsonObject o = Db.by(r.db().table("orders"), "orderNo", no);
        if (o == null) {
            o = Db.by(r.db().table("orders"), "shopOrderNo", no);
        }
        if (o == null || o.get("shopId").getAsInt() != u.shopId) {
            throw new MallServer.ApiError("300004", "订单不存在");
        }
        return o;
    }

    private static List<Object> tags(Db db, int shopId) {
        List<Object> out = new ArrayList<>();
        for (JsonObject t : Db.where(db.table("tags"), "shopId", String.valueOf(shopId))) {
            out.add(m("tagId", t.get("tagId").getAsInt(), "id", t.get("tagId").getAsInt(), "name", t.get("name").getAsString()));
        }
        return out;
    }

    private static Object shopMsg(Db db, JsonObject sh) {
        return m("shopId", sh.get("id").getAsInt(), "name", sh.get("name").getAsString(), "address", sh.get("address").getAsString(),
                "businessHours", sh.get("businessHours").getAsString(), "identify", sh.get("identify").getAsInt(),
                "imgUrl", sh.get("imgUrl").getAsString(), "mobile", sh.get("mobile").getAsString(), "operate", 1,
                "userId", sh.get("ownerId").getAsString(), "shopTagList", tags(db, sh.get("id").getAsInt()));
    }

    static Map<String, Object> merchantOrder(Db db, JsonObject o) {
        List<Object> sub = new ArrayList<>();
        int n = 0, couponType = couponType(db, o);
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject gl = e.getAsJsonObject();
            n += gl.get("goodsNum").getAsInt();
            sub.add(m("goodsId", gl.get("goodsId").getAsInt(), "goodsImgUrl", gl.get("goodsImgUrl").getAsString(),
                    "goodsName", gl.get("goodsName").getAsString(), "goodsSpec", gl.get("goodsSpec").getAsString(),
                    "number", gl.get("goodsNum").getAsInt(), "price", gl.get("unitPrice").getAsDouble(),
                    "payUnitPrice", gl.get("unitPrice").getAsDouble()));
        }
        Db.User buyer = db.users.get(o.get("userId").getAsInt());
        return m("orderId", o.get("orderId").getAsInt(), "shopOrderNo", o.get("orderNo").getAsString(), "userOrderNo", o.get("orderNo").getAsString(),
                "orderStatus", merchantStatus(o.get("orderStatus").getAsString()), "actualAmount", o.get("actualAmount").getAsDouble(),
                "consigneeName", o.get("consigneeName").getAsString(), "consigneeMobile", o.get("consigneeMobile").getAsString(),
                "consigneeAddr", o.get("consigneeAddr").getAsString(), "couponType", couponType, "createTime", o.get("createTime").getAsString(),
                "goodsTotalNum", String.valueOf(n), "logisticsNo", o.has("logisticsNo") ? o.get("logisticsNo").getAsString() : "",
                "onlineFlag", o.get("distributeWay").getAsInt() == 0 ? 1 : 0, "payType", o.get("payWayName").getAsString(),
                "payWayImgUrl", "", "tableNumber", "", "userImg", buyer == null ? "" : buyer.imgUrl,
                "userName", buyer == null ? "" : buyer.name, "subGoodsList", sub);
    }

    /** 1 when the order holds coupon goods (goodsType 1 is a coupon, 券), else 0 */
    static int couponType(Db db, JsonObject o) {
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject gd = db.goods(e.getAsJsonObject().get("goodsId").getAsInt());
            if (gd != null && gd.get("goodsType").getAsInt() == 1) {
                return 1;
            }
        }
        return 0;
    }

    /** the merchant screens' five-digit order codes (enums.UncheckedOrderState) */
    static String merchantStatus(String st) {
        switch (st) {
            case CartOrderApi.UNPAID: return "00000";
            case CartOrderApi.PAID: return "10000";
            case CartOrderApi.SHIPPED: return "11000";
            case CartOrderApi.CANCELLED: return "00010";
            default: return st.compareTo(CartOrderApi.RECEIVED) >= 0 ? "11100" : st;
        }
    }

    private static Object saveGoods(MallServer.Req r) {
        JsonObject base = r.body().has("goodsSaveBaseRequest") ? r.body().getAsJsonObject("goodsSaveBaseRequest") : new JsonObject();
        JsonObject sh = own(r, base.has("shopId") ? base.get("shopId").getAsString() : "");
        String name = base.has("name") ? base.get("name").getAsString() : "";
        if (name.trim().isEmpty()) {
            throw new MallServer.ApiError("500008", "请输入商品名称");
        }
        Db db = r.db();
        int id = db.nextId();
        double price = base.has("originalPrice") ? base.get("originalPrice").getAsDouble() : 0;
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("name", name);
        g.addProperty("content", base.has("content") ? base.get("content").getAsString() : "");
        g.addProperty("introduction", g.get("content").getAsString());
        g.addProperty("cateId", base.has("cateId") ? base.get("cateId").getAsString() : "");
        g.addProperty("shopId", sh.get("id").getAsInt());
        JsonArray imgs = new JsonArray();
        JsonElement imgReq = r.body().get("goodsImgRequest");
        String img = "";
        if (imgReq != null && imgReq.isJsonObject()) {
            // the add-goods screens send the photos as lists: bannerImgs, introduceImgs
            for (Map.Entry<String, JsonElement> e : imgReq.getAsJsonObject().entrySet()) {
                JsonArray vs = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : new JsonArray();
                if (e.getValue().isJsonPrimitive()) {
                    vs.add(e.getValue());
                }
                for (JsonElement v : vs) {
                    if (v.isJsonPrimitive() && v.getAsString().startsWith("http") && !imgs.contains(v)) {
                        imgs.add(v.getAsString());
                        img = img.isEmpty() ? v.getAsString() : img;
                    }
                }
            }
        }
        g.addProperty("imgUrl", img);
        g.add("bannerImgs", imgs);
        g.addProperty("concessionalPrice", price);
        g.addProperty("originalPrice", price);
        g.addProperty("sold", 0);
        g.addProperty("stock", 100);
        for (String k : new String[]{"goodsType", "type", "expressFlag", "sinceFlag", "vipFlag", "vipLvl", "onlineFlag"}) {
            g.addProperty(k, base.has(k) ? base.get(k).getAsInt() : 0);
        }
        g.addProperty("selfFlag", 0);
        g.addProperty("limitFlag", 0);
        g.addProperty("limitNum", 0);
        g.addProperty("brandCodes", "");
        g.addProperty("labels", base.has("labelIds") ? base.get("labelIds").getAsString() : "");
        g.addProperty("status", base.has("status") ? base.get("status").getAsInt() : 1);
        g.addProperty("storeDays", 7);
        g.addProperty("branchDays", 3);
        g.addProperty("sellAfter", "");
        g.addProperty("addTime", Db.now());
        g.addProperty("rec", 0);
        JsonArray params = new JsonArray();
        JsonObject paramReq = r.body().has("goodsParamRequest") ? r.body().getAsJsonObject("goodsParamRequest") : new JsonObject();
        if (paramReq.has("specParams")) {
            // the online add-goods screen sends its parameter rows as specParams: name, value
            for (JsonElement e : paramReq.getAsJsonArray("specParams")) {
                JsonObject pm = new JsonObject();
                pm.addProperty("id", db.nextId());
                pm.addProperty("goodsId", id);
                pm.addProperty("paramKey", e.getAsJsonObject().get("name").getAsString());
                pm.addProperty("paramValue", e.getAsJsonObject().get("value").getAsString());
                params.add(pm);
            }
        }
        g.add("params", params);
        // the online add-goods screen sends its spec rows as products (specValues, stockNum, vipPrices); without them one "默认"
        JsonObject specReq = r.body().has("goodsSpecRequest") ? r.body().getAsJsonObject("goodsSpecRequest") : new JsonObject();
        JsonArray sent = specReq.has("products") ? specReq.getAsJsonArray("products") : new JsonArray();
        JsonArray specs = new JsonArray(), products = new JsonArray(), vals = new JsonArray();
        int specId = db.nextId(), stock = 0;
        JsonObject spec = new JsonObject(), gs = new JsonObject();
        gs.addProperty("id", specId);
        gs.addProperty("goodsId", id);
        gs.addProperty("name", "规格");
        for (int i = 0; i < Math.max(1, sent.size()); i++) {
            JsonObject in = i < sent.size() ? sent.get(i).getAsJsonObject() : new JsonObject();
            JsonArray sv = in.has("specValues") ? in.getAsJsonArray("specValues") : new JsonArray();
            String value = sv.size() > 0 ? sv.get(0).getAsJsonObject().get("specValue").getAsString() : "默认";
            int num = in.has("stockNum") ? in.get("stockNum").getAsInt() : 100;
            stock += num;
            int valueId = db.nextId();
            JsonObject val = new JsonObject(), p = new JsonObject();
            val.addProperty("id", valueId);
            val.addProperty("goodsId", id);
            val.addProperty("goodsSpecId", specId);
            val.addProperty("goodsSpecName", "规格");
            val.addProperty("value", value);
            vals.add(val);
            JsonArray ids = new JsonArray();
            ids.add(valueId);
            p.addProperty("id", db.nextId());
            p.addProperty("goodsId", id);
            p.add("specValueIds", ids);
            p.addProperty("specs", value);
            p.addProperty("price", price);
            p.addProperty("stock", num);
            p.addProperty("imgUrl", in.has("imgUrl") ? in.get("imgUrl").getAsString() : img);
            p.add("vipPrices", in.has("vipPrices") ? in.getAsJsonArray("vipPrices") : new JsonArray());
            products.add(p);
        }
        g.addProperty("stock", stock);
        spec.add("goodsSpec", gs);
        spec.add("goodsSpecValues", vals);
        specs.add(spec);
        g.add("specs", specs);
        g.add("products", products);
        db.goods.add(g);
        return ok(id);
    }

    private static Object upDown(MallServer.Req r, int status) {
        JsonObject sh = own(r, r.str("shopId"));
        JsonObject g = r.db().goods(r.num("goodsId", 0));
        if (g == null || g.get("shopId").getAsInt() != sh.get("id").getAsInt()) {
            throw new MallServer.ApiError("200001", "商品不存在");
        }
        g.addProperty("status", status);
        return ok(true);
    }
}
