// Stands for the mall server's cart and order service: cart, confirm, orders by status, pickup, coupon codes,
// logistics, evaluations and refunds.
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static mallserver.MallServer.m;
import static mallserver.MallServer.ok;

/**
 * Orders are JsonObjects in db.table("orders"); orderStatus codes: 000000 unpaid, 000010 cancelled,
 * 100000 paid (to ship), 110000 shipped, 111000 received (to review), 111100 reviewed.
 * Paying happens only through the billing stand-in (PayApi), which leaves orders unpaid unless a test set
 * MallServer.paid; tests may also call {@link #markPaid}.
 */
public final class CartOrderApi {

    static final String UNPAID = "000000", CANCELLED = "000010", PAID = "100000", SHIPPED = "110000",
            RECEIVED = "111000", REVIEWED = "111100";

    void register(MallServer s) {
        s.post("api/cart/add", r -> {
            Db.User u = r.user();
            int productId = r.num("productId", 0), num = Math.max(1, r.num("productNum", 1));
            JsonObject[] g = new JsonObject[1];
            JsonObject p = r.db().product(productId, g);
            if (p == null) {
                throw new MallServer.ApiError("200002", "商品规格不存在");
            }
            for (JsonObject c : cart(r.db(), u)) {
                if (c.get("productId").getAsInt() == productId) {
                    c.addProperty("productNum", c.get("productNum").getAsInt() + num);
                    return ok(true, "加入购物车成功");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("cartInfoId", r.db().nextId());
            c.addProperty("userId", u.id);
            c.addProperty("productId", productId);
            c.addProperty("goodsId", g[0].get("id").getAsInt());
            c.addProperty("productNum", num);
            r.db().table("cart").add(c);
            return ok(true, "加入购物车成功");
        });
        s.post("api/cart/list", r -> {
            Db.User u = r.user();
            List<Object> effective = new ArrayList<>(), invalid = new ArrayList<>();
            for (JsonObject c : cart(r.db(), u)) {
                Map<String, Object> line = cartLine(r.db(), c);
                ((int) line.get("cartGoodStatus") == 0 ? effective : invalid).add(line);
            }
            return m("effective", effective, "invalid", invalid);
        });
        s.post("api/cart/num", r -> {
            int n = 0;
            for (JsonObject c : cart(r.db(), r.user())) {
                n += c.get("productNum").getAsInt();
            }
            return m("cartInfoNum", n);
        });
        s.post("api/cart/modify", r -> {
            Db.User u = r.user();
            for (JsonElement e : r.arr("modifyCarts")) {
                JsonObject mod = e.getAsJsonObject();
                for (JsonObject c : cart(r.db(), u)) {
                    if (c.get("cartInfoId").getAsInt() == mod.get("cartInfoId").getAsInt()) {
                        c.addProperty("productNum", Math.max(1, mod.get("productNum").getAsInt()));
                    }
                }
            }
            return ok(true);
        });
        s.post("api/cart/del", r -> {
            Db.User u = r.user();
            List<Integer> ids = new ArrayList<>();
            r.arr("cartInfoIds").forEach(e -> ids.add(e.getAsInt()));
            r.db().table("cart").removeIf(c -> c.get("userId").getAsInt() == u.id && ids.contains(c.get("cartInfoId").getAsInt()));
            return ok(true, "删除成功");
        });
        s.post("api/cart/emptied", r -> {
            Db.User u = r.user();
            r.db().table("cart").removeIf(c -> c.get("userId").getAsInt() == u.id);
            return ok(true);
        });
        s.post("api/goods/detail/product/list", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : r.arr("productIds")) {
                JsonObject c = new JsonObject();
                c.addProperty("productId", e.getAsInt());
                c.addProperty("productNum", 1);
                c.addProperty("cartInfoId", 0);
                Map<String, Object> l = cartLine(r.db(), c);
                l.put("name", l.get("goodsName"));
                l.put("imgUrl", l.get("goodsImage"));
                l.put("goodsSpecInfo", l.get("specification"));
                l.put("vipPrice", l.get("amount"));
                l.put("customerFlag", 1);
                out.add(l);
            }
            return out;
        });
        // the order screen shows these notice lines (ApiUserOrderConfirmConfig.apiResult is a String[])
        s.post("api/user/order/confirm/config", r -> new String[]{"自提商品到店后网点将短信通知您，", "请凭提货码到所选网点提货。"});
        s.post("api/goods/since/days", r -> {
            List<Object> days = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (int i = 1; i <= 3; i++) {
                days.add(Db.date(now + i * 86400_000L).substring(0, 10));
            }
            int max = 0;
            for (JsonObject p : r.db().points) {
                if (p.get("id").getAsInt() == r.num("bankId", 0)) {
                    max = p.get("takeGoodsDays").getAsInt();
                }
            }
            return m("days", days, "sinceDays", "预计" + (max == 0 ? 3 : max) + "天后可到网点提货");
        });
        s.post("api/bank/address/self", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject p : r.db().points) {
                out.add(point(p));
            }
            int size = Math.max(1, r.num("pageSize", 20));
            return m("address", MallServer.page(out, r.num("pageIndex", 1), size).get("data"));
        });
        s.post("api/bank/address/self/detail", r -> {
            JsonObject p = Db.byId(r.db().points, r.num("id", r.num("bankId", 1)));
            return p == null ? point(r.db().points.get(0)) : point(p);
        });
        s.post("api/user/order/add", r -> addOrder(r));
        s.post("api/user/order/prepay/{orderNo}", r -> {
            JsonObject o = order(r, r.var("orderNo"));
            return m("payOrderNo", o.get("orderNo").getAsString(), "payAmount", o.get("actualAmount").getAsDouble(),
                    "payExpired", !UNPAID.equals(o.get("orderStatus").getAsString()), "license", "LIC" + o.get("orderNo").getAsString(),
                    "transId", o.get("transId").getAsString());
        });
        s.post("api/user/order/prepay/info/m/{orderNo}", r -> {
            JsonObject o = order(r, r.var("orderNo"));
            return m("payOrderNo", o.get("orderNo").getAsString(), "payAmount", o.get("actualAmount").getAsDouble(),
                    "license", "LIC" + o.get("orderNo").getAsString(), "transId", o.get("transId").getAsString());
        });
        s.post("api/user/order/list", r -> {
            Db.User u = r.user();
            int status = r.num("userOrderStatus", 4), after = r.num("orderId", 0), size = Math.max(1, r.num("pageSize", 10));
            String[] want = {UNPAID, PAID, SHIPPED, RECEIVED};
            List<Object> out = new ArrayList<>();
            List<JsonObject> mine = orders(r.db(), u);
            for (int i = mine.size() - 1; i >= 0 && out.size() < size; i--) {
                JsonObject o = mine.get(i);
                if ((status >= 4 || status < 0 || want[status].equals(o.get("orderStatus").getAsString()))
                        && (after == 0 || o.get("orderId").getAsInt() < after)) {
                    out.add(view(r.db(), o));
                }
            }
            return out;
        });
        s.post("api/user/order/status/num", r -> {
            Db.User u = r.user();
            int[] n = new int[4];
            String[] want = {UNPAID, PAID, SHIPPED, RECEIVED};
            for (JsonObject o : orders(r.db(), u)) {
                for (int i = 0; i < 4; i++) {
                    n[i] += want[i].equals(o.get("orderStatus").getAsString()) ? 1 : 0;
                }
            }
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                out.add(m("status", i, "num", n[i]));
            }
            return out;
        });
        s.post("api/user/order/detail/{orderNo}", r -> view(r.db(), order(r, r.var("orderNo"))));
        s.post("api/user/order/cancel/{orderNo}", r -> {
            JsonObject o = order(r, r.var("orderNo"));
            need(o, UNPAID);
            o.addProperty("orderStatus", CANCELLED);
            return ok(true, "取消成功");
        });
        s.post("api/user/order/del/{orderNo}", r -> {
            JsonObject o = order(r, r.var("orderNo"));
            if (!o.get("orderStatus").getAsString().matches("000010|111000|111100")) {
                throw new MallServer.ApiError("300010", "该订单不能删除");
            }
            r.db().table("orders").remove(o);
            return ok(true, "删除成功");
        });
        s.post("api/user/order/confirm/{orderNo}", r -> {
            JsonObject o = order(r, r.var("orderNo"));
            need(o, SHIPPED);
            o.addProperty("orderStatus", RECEIVED);
            return ok(true, "确认收货成功");
        });
        s.post("api/user/order/logistics/{userOrderNo}", r -> {
            JsonObject o = order(r, r.var("userOrderNo"));
            List<Object> data = new ArrayList<>();
            if (!o.get("orderStatus").getAsString().startsWith("0") && !o.get("orderStatus").getAsString().equals(PAID)) {
                data.add(m("time", o.get("shipTime").getAsString(), "ftime", o.get("shipTime").getAsString(), "context", "商家已发货"));
            }
            data.add(m("time", o.get("createTime").getAsString(), "ftime", o.get("createTime").getAsString(), "context", "订单已提交"));
            return m("goodsImgUrl", firstImage(o), "jsonObject", m("company", "乐享快递", "nu", "LX" + o.get("orderNo").getAsString(),
                    "status", data.size() > 1 ? 1 : 0, "data", data));
        });
        s.post("api/user/order/since/{orderNo}", r -> {
            JsonObject o = order(r, r.var("orderNo"));
            return point(pickupPoint(r.db(), o));
        });
        s.post("api/user/order/goods/list/{orderNo}", r -> {
            JsonObject o = order(r, r.var("orderNo"));
            return pickupGroups(o);
        });
        s.post("api/pickup/qrcode/create", r -> {
            String code = pickupCode(r, r.str("orderNo").isEmpty() ? r.str("userOrderNo") : r.str("orderNo"));
            return m("qrCodeUrl", "/pickup/" + code + ".html", "code", code);
        });
        s.post("api/order/since/tmpcode", r -> {
            String code = pickupCode(r, r.str("userOrderNo"));
            return m("tmpCodeUrl", "/pickup/" + code + ".html", "couponCode", code);
        });
        s.post("api/order/since/verid/{tmpQrCode}", r -> {
            JsonObject o = byCode(r.db(), r.var("tmpQrCode"));
            if (o == null) {
                return ok(false, "自提码无效");
            }
            return ok(true, "验证成功");
        });
        s.post("api/user/order/take/confirm/list/{code}", r -> {
            JsonObject o = byCode(r.db(), r.var("code"));
            if (o == null) {
                throw new MallServer.ApiError("300011", "自提码无效");
            }
            return pickupGroups(o).get(0).get("data");
        });
        s.post("api/user/order/confirm/take/{code}/{orderNo}", r -> {
            JsonObject o = byCode(r.db(), r.var("code"));
            if (o == null || !o.get("orderNo").getAsString().equals(r.var("orderNo"))) {
                throw new MallServer.ApiError("300011", "自提码无效");
            }
            need(o, PAID, SHIPPED);
            o.addProperty("orderStatus", RECEIVED);
            o.addProperty("takeStatus", 1);
            return ok(true, "提货成功");
        });
        s.post("api/order/coupon/list", r -> {
            Db.User u = r.user();
            List<Object> list = new ArrayList<>();
            for (JsonObject o : orders(r.db(), u)) {
                if (o.get("orderNo").getAsString().equals(r.str("userOrderNo"))) {
                    list.addAll(coupons(o));
                }
            }
            return m("couponList", list);
        });
        s.post("api/order/coupon/tmpcode", r -> {
            String id = r.str("couponId");
            for (JsonObject o : r.db().table("orders")) {
                for (Map<String, Object> c : coupons(o)) {
                    if (String.valueOf(c.get("id")).equals(id) || String.valueOf(c.get("couponCode")).equals(id)) {
                        return m("tmpCodeUrl", r.db().base + "coupon/" + c.get("couponCode") + ".html", "couponCode", c.get("couponCode"));
                    }
                }
            }
            throw new MallServer.ApiError("300012", "券码不存在");
        });
        s.post("api/user/order/viewcouponcode/{userOrderNo}", r -> m("couponList", coupons(order(r, r.var("userOrderNo")))));
        s.post("api/user/order/eval/checksubmit/{userOrderNo}", r -> {
            JsonObject o = order(r, r.var("userOrderNo"));
            boolean can = RECEIVED.equals(o.get("orderStatus").getAsString());
            return can ? ok(m("message", "")) : MallServer.envelope(m("message", "该订单不能评价"), "300006", "该订单不能评价", "FAIL");
        });
        s.post("api/user/order/eval/list/{orderNo}", r -> {
            JsonObject o = order(r, r.var("orderNo"));
            List<Object> out = new ArrayList<>();
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject gl = e.getAsJsonObject();
                out.add(m("goodsId", gl.get("goodsId").getAsInt(), "productId", gl.get("productId").getAsInt(),
                        "goodsName", gl.get("goodsName").getAsString(), "goodsImgUrl", gl.get("goodsImgUrl").getAsString(),
                        "imgUrl", gl.get("goodsImgUrl").getAsString(), "flag", 0, "content", "", "star", 10, "isMedia", 0, "mediaDetail", ""));
            }
            return out;
        });
        s.post("api/user/order/evelsubmit/{orderNo}", r -> {
            Db.User u = r.user();
            JsonObject o = order(r, r.var("orderNo"));
            need(o, RECEIVED);
            for (JsonElement e : r.arr("evalGoodsContentRequests")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject ev = new JsonObject();
                ev.addProperty("id", r.db().nextId());
                ev.addProperty("goodsId", in.get("goodsId").getAsInt());
                ev.addProperty("productId", in.has("productId") ? in.get("productId").getAsInt() : 0);
                ev.addProperty("userId", u.id);
                ev.addProperty("name", u.name);
                ev.addProperty("avatar", u.imgUrl);
                // the app rates on a 0-10 scale
                ev.addProperty("star", in.has("star") ? in.get("star").getAsInt() : 10);
                ev.addProperty("content", in.has("content") ? in.get("content").getAsString() : "");
                ev.addProperty("createTime", Db.now());
                ev.addProperty("isMedia", in.has("isMedia") ? in.get("isMedia").getAsInt() : 0);
                ev.addProperty("isReply", 0);
                ev.addProperty("status", 1);
                ev.addProperty("shopId", o.get("shopId").getAsInt());
                ev.addProperty("orderNo", o.get("orderNo").getAsString());
                JsonArray media = new JsonArray();
                String md = in.has("mediaDetail") && !in.get("mediaDetail").isJsonNull() ? in.get("mediaDetail").getAsString() : "";
                if (md.startsWith("[")) {
                    for (JsonElement me : new com.google.gson.JsonParser().parse(md).getAsJsonArray()) {
                        JsonObject mo = new JsonObject();
                        mo.addProperty("mediaType", 1);
                        mo.addProperty("mediaUrl", me.isJsonObject() && me.getAsJsonObject().has("mediaUrl")
                                ? me.getAsJsonObject().get("mediaUrl").getAsString() : me.toString());
                        media.add(mo);
                    }
                }
                ev.add("mediaData", media);
                r.db().evaluations.add(ev);
            }
            o.addProperty("orderStatus", REVIEWED);
            return ok(true, "评价成功");
        });
        s.post("api/user/order/refund/info/{userSubOrderNo}", r -> {
            JsonObject[] line = new JsonObject[1];
            JsonObject o = subOrder(r, r.var("userSubOrderNo"), line);
            JsonObject l = line[0];
            return m("userSubOrderNo", l.get("userSubOrderNo").getAsString(), "goodsName", l.get("goodsName").getAsString(),
                    "goodsImgUrl", l.get("goodsImgUrl").getAsString(), "goodsSpec", l.get("goodsSpec").getAsString(),
                    "goodsImg", l.get("goodsImgUrl").getAsString(), "spec", l.get("goodsSpec").getAsString(), "payPrice", l.get("unitPrice").getAsDouble(),
                    "price", l.get("unitPrice").getAsDouble(), "refundAmount", l.get("unitPrice").getAsDouble() * l.get("goodsNum").getAsInt(),
                    "minNum", 1, "maxNum", l.get("goodsNum").getAsInt(), "goodsNum", l.get("goodsNum").getAsInt(),
                    "orderNo", o.get("orderNo").getAsString(),
                    "refundReasons", java.util.Arrays.asList("不想要了", "商品质量问题", "发错货", "其他"));
        });
        s.post("api/user/order/apply/refund/", r -> {
            Db.User u = r.user();
            JsonObject[] line = new JsonObject[1];
            JsonObject o = subOrder(r, r.str("userSubOrderNo"), line);
            JsonObject l = line[0];
            int num = Math.max(1, Math.min(r.num("refundNum", l.get("goodsNum").getAsInt()), l.get("goodsNum").getAsInt()));
            JsonObject rf = new JsonObject();
            rf.addProperty("id", r.db().nextId());
            rf.addProperty("userId", u.id);
            rf.addProperty("orderNo", o.get("orderNo").getAsString());
            rf.addProperty("userSubOrderNo", l.get("userSubOrderNo").getAsString());
            rf.addProperty("refundNum", num);
            rf.addProperty("refundAmount", num * l.get("unitPrice").getAsDouble());
            rf.addProperty("refundReason", r.str("refundReason"));
            rf.addProperty("refundDesc", r.str("refundDesc"));
            rf.addProperty("type", SHIPPED.equals(o.get("orderStatus").getAsString()) || RECEIVED.equals(o.get("orderStatus").getAsString()) ? 2 : 1);
            rf.addProperty("status", 1);
            rf.addProperty("createTime", Db.now());
            rf.addProperty("goodsName", l.get("goodsName").getAsString());
            rf.addProperty("goodsImgUrl", l.get("goodsImgUrl").getAsString());
            rf.addProperty("goodsSpec", l.get("goodsSpec").getAsString());
            r.db().table("refunds").add(rf);
            l.addProperty("customerFlag", 3);
            return ok(m("userSubOrderNo", l.get("userSubOrderNo").getAsString()), "申请成功");
        });
        s.post("api/user/order/query/refund/process/{userSubOrderNo}", r -> {
            Db.User u = r.user();
            JsonObject rf = Db.by(r.db().table("refunds"), "userSubOrderNo", r.var("userSubOrderNo"));
            if (rf == null || rf.get("userId").getAsInt() != u.id) {
                throw new MallServer.ApiError("300013", "没有退款记录");
            }
            int status = rf.get("status").getAsInt();
            List<Object> steps = new ArrayList<>();
            steps.add(m("step", 1, "status", 1, "processName", "提交申请", "processDesc", "退款原因：" + rf.get("refundReason").getAsString()));
            steps.add(m("step", 2, "status", status >= 2 ? 1 : 0, "processName", "商家处理", "processDesc", status >= 2 ? "商家已同意" : "等待商家处理"));
            steps.add(m("step", 3, "status", status >= 3 ? 1 : 0, "processName", "退款完成", "processDesc", status >= 3 ? "退款已原路返回" : ""));
            return m("step", status, "status", status, "serverTime", Db.now(),
                    "endTime", Db.date(System.currentTimeMillis() + 2 * 86400_000L), "refundAmount", rf.get("refundAmount").getAsDouble(),
                    "couponAmount", 0.0, "goodsName", rf.get("goodsName").getAsString(), "goodsImgUrl", rf.get("goodsImgUrl").getAsString(),
                    "goodsSpec", rf.get("goodsSpec").getAsString(), "refundNum", rf.get("refundNum").getAsInt(), "refundProcessList", steps,
                    "customerType", rf.get("type").getAsInt() == 2 ? 1 : 0, "title", status >= 3 ? "退款成功" : "退款处理中",
                    "goodsImg", rf.get("goodsImgUrl").getAsString(), "spec", rf.get("goodsSpec").getAsString(), "refundCouponAmount", 0.0);
        });
        s.post("api/user/order/customer/list", r -> {
            Db.User u = r.user();
            List<Object> all = new ArrayList<>();
            List<JsonObject> rfs = Db.where(r.db().table("refunds"), "userId", String.valueOf(u.id));
            for (int i = rfs.size() - 1; i >= 0; i--) {
                JsonObject rf = rfs.get(i);
                JsonObject o = Db.by(r.db().table("orders"), "orderNo", rf.get("orderNo").getAsString());
                int st = rf.get("status").getAsInt();
                all.add(m("userSubOrderNo", rf.get("userSubOrderNo").getAsString(), "shopName", o == null ? "" : o.get("shopName").getAsString(),
                        "goodsName", rf.get("goodsName").getAsString(), "goodsImg", rf.get("goodsImgUrl").getAsString(),
                        "spec", rf.get("goodsSpec").getAsString(), "refundNum", rf.get("refundNum").getAsInt(),
                        "refundAmount", rf.get("refundAmount").getAsDouble(), "refundType", rf.get("type").getAsInt() == 2 ? 1 : 0, "refundStatus", st >= 3 ? 1 : st < 0 ? 0 : 2));
            }
            return MallServer.page(all, r.num("page", 1), r.num("limit", 10)).get("data");
        });
    }

    /** Test hook standing for the payment notice of the billing service. */
    public static void markPaid(Db db, String orderNo) {
        JsonObject o = Db.by(db.table("orders"), "orderNo", orderNo);
        if (o != null && UNPAID.equals(o.get("orderStatus").getAsString())) {
            // the channel code of the order's last charge (the order screens compare codes such as WECHATPAY)
            String way = db.table("payChannels").get(0).get("channelCode").getAsString();
            for (JsonObject c : Db.where(db.table("charges"), "orderNo", orderNo)) {
                way = c.get("gateway").getAsString();
            }
            o.addProperty("orderStatus", PAID);
            o.addProperty("payWayName", way);
        }
    }

    static List<JsonObject> cart(Db db, Db.User u) {
        return Db.where(db.table("cart"), "userId", String.valueOf(u.id));
    }

    static List<JsonObject> orders(Db db, Db.User u) {
        return Db.where(db.table("orders"), "userId", String.valueOf(u.id));
    }

    private static Map<String, Object> cartLine(Db db, JsonObject c) {
        JsonObject[] g = new JsonObject[1];
        JsonObject p = db.product(c.get("productId").getAsInt(), g);
        JsonObject gd = g[0];
        JsonObject shop = gd == null ? null : db.shop(gd.get("shopId").getAsInt());
        boolean valid = p != null && gd.get("status").getAsInt() == 1 && p.get("stock").getAsInt() > 0;
        return m("cartInfoId", c.get("cartInfoId").getAsInt(), "productId", c.get("productId").getAsInt(),
                "goodsId", gd == null ? 0 : gd.get("id").getAsInt(), "productNum", c.get("productNum").getAsInt(),
                "goodsName", gd == null ? "" : gd.get("name").getAsString(), "goodsImage", p == null ? "" : p.get("imgUrl").getAsString(),
                "goodsDescription", gd == null ? "" : gd.get("content").getAsString(), "specification", p == null ? "" : p.get("specs").getAsString(),
                "amount", p == null ? 0.0 : p.get("price").getAsDouble(), "originalPrice", gd == null ? 0.0 : gd.get("originalPrice").getAsDouble(),
                "stock", p == null ? 0 : p.get("stock").getAsInt(), "limitNum", gd == null ? 0 : gd.get("limitNum").getAsInt(),
                "sinceFlag", gd == null ? 0 : gd.get("sinceFlag").getAsInt(), "expressFlag", gd == null ? 0 : gd.get("expressFlag").getAsInt(),
                "selfFlag", gd == null ? 0 : gd.get("selfFlag").getAsInt(), "goodsType", gd == null ? 0 : gd.get("goodsType").getAsInt(),
                "vipFlag", 0, "vipLvl", gd == null ? 0 : gd.get("vipLvl").getAsInt(), "shopId", shop == null ? 0 : shop.get("id").getAsInt(),
                "brandCodeList", gd == null || gd.get("brandCodes").getAsString().isEmpty() ? new String[0] : gd.get("brandCodes").getAsString().split(","),
                "shopName", shop == null ? "" : shop.get("name").getAsString(), "cartGoodStatus", valid ? 0 : (p == null || gd.get("status").getAsInt() != 1 ? 2 : 1));
    }

    /** The order's pickup point; an order without one is answered with the first point. */
    private static JsonObject pickupPoint(Db db, JsonObject o) {
        int bankId = o.get("bankId").getAsInt();
        return Db.byId(db.points, bankId == 0 ? 1 : bankId);
    }

    static Map<String, Object> point(JsonObject p) {
        return m("id", p.get("id").getAsInt(), "bankId", p.get("id").getAsInt(), "name", p.get("name").getAsString(),
                "address", p.get("address").getAsString(), "mobile", p.get("mobile").getAsString(),
                "businessHours", p.get("businessHours").getAsString(), "takeGoodsDays", p.get("takeGoodsDays").getAsInt(),
                "code", String.valueOf(p.get("id").getAsInt()), "distance", "1.2km", "majorDelay", "", "minorDelay", "",
                "areaId", p.get("areaId").getAsInt());
    }

    private static Object addOrder(MallServer.Req r) {
        Db db = r.db();
        Db.User u = r.user();
        List<int[]> lines = new ArrayList<>(); // productId, number, cartInfoId
        String cartIds = r.str("cartInfoIds");
        if (!cartIds.isEmpty()) {
            for (String id : cartIds.replaceAll("[\\[\\]\\s]", "").split(",")) {
                for (JsonObject c : cart(db, u)) {
                    if (String.valueOf(c.get("cartInfoId").getAsInt()).equals(id)) {
                        lines.add(new int[]{c.get("productId").getAsInt(), c.get("productNum").getAsInt(), c.get("cartInfoId").getAsInt()});
                    }
                }
            }
        }
        if (lines.isEmpty()) {
            for (JsonElement e : r.arr("productInfoRequests")) {
                JsonObject pi = e.getAsJsonObject();
                lines.add(new int[]{pi.get("productId").getAsInt(), Math.max(1, pi.get("number").getAsInt()), 0});
            }
        }
        if (lines.isEmpty()) {
            throw new MallServer.ApiError("300001", "请选择商品");
        }
        int distributeWay = r.num("bankId", 0) > 0 ? 1 : 0; // 0 express, 1 self pickup at a bank branch
        String orderNo = "U" + System.currentTimeMillis() + db.nextId();
        JsonObject o = new JsonObject();
        int orderId = db.nextId();
        JsonArray goods = new JsonArray();
        double total = 0;
        int shopId = 0;
        int sub = 0;
        for (int[] l : lines) {
            JsonObject[] g = new JsonObject[1];
            JsonObject p = db.product(l[0], g);
            if (p == null) {
                throw new MallServer.ApiError("200002", "商品规格不存在");
            }
            if (p.get("stock").getAsInt() < l[1]) {
                throw new MallServer.ApiError("300002", "库存不足");
            }
            if (g[0].get("limitFlag").getAsInt() == 1 && l[1] > g[0].get("limitNum").getAsInt()) {
                throw new MallServer.ApiError("300003", "超出限购数量");
            }
            p.addProperty("stock", p.get("stock").getAsInt() - l[1]);
            g[0].addProperty("sold", g[0].get("sold").getAsInt() + l[1]);
            shopId = g[0].get("shopId").getAsInt();
            JsonObject gl = new JsonObject();
            gl.addProperty("id", db.nextId());
            gl.addProperty("userSubOrderNo", orderNo + "-" + (++sub));
            gl.addProperty("goodsId", g[0].get("id").getAsInt());
            gl.addProperty("productId", l[0]);
            gl.addProperty("goodsName", g[0].get("name").getAsString());
            gl.addProperty("goodsImgUrl", p.get("imgUrl").getAsString());
            gl.addProperty("goodsSpec", p.get("specs").getAsString());
            gl.addProperty("goodsNum", l[1]);
            gl.addProperty("unitPrice", p.get("price").getAsDouble());
            gl.addProperty("oldUnitPrice", g[0].get("originalPrice").getAsDouble());
            gl.addProperty("customerFlag", distributeWay == 1 ? 1 : 2);
            goods.add(gl);
            total += p.get("price").getAsDouble() * l[1];
        }
        for (int[] l : lines) {
            if (l[2] != 0) {
                db.table("cart").removeIf(c -> c.get("cartInfoId").getAsInt() == l[2]);
            }
        }
        // voucherNum is in yuan; the user's canteen vouchers are counted 100 to one yuan
        double voucher = Math.min(r.dbl("voucherNum", 0), Math.min(total, u.canteen / 100));
        u.canteen = Math.round(u.canteen - voucher * 100);
        JsonObject shop = db.shop(shopId);
        total = Math.round(total * 100) / 100.0;
        o.addProperty("orderId", orderId);
        o.addProperty("id", orderId);
        o.addProperty("orderNo", orderNo);
        o.addProperty("transId", "T" + orderNo);
        o.addProperty("userId", u.id);
        o.addProperty("shopId", shopId);
        o.addProperty("shopName", shop == null ? "" : shop.get("name").getAsString());
        o.addProperty("orderStatus", UNPAID);
        o.addProperty("distributeWay", distributeWay);
        o.addProperty("orderType", distributeWay);
        o.addProperty("bankId", r.num("bankId", 0));
        o.addProperty("goodsTotalAmount", total);
        o.addProperty("freight", 0.0);
        o.addProperty("voucherAmount", voucher);
        o.addProperty("actualAmount", Math.round((total - voucher) * 100) / 100.0);
        o.addProperty("createTime", Db.now());
        o.addProperty("orderCloseTime", Db.date(System.currentTimeMillis() + 30 * 60_000L));
        o.addProperty("shipTime", "");
        o.addProperty("payWayName", "");
        o.addProperty("consigneeName", r.str("consigneeName"));
        o.addProperty("consigneeMobile", r.str("consigneeMobile"));
        o.addProperty("consigneeAddr", r.str("consigneeAddr"));
        o.addProperty("message", r.str("message"));
        o.add("goods", goods);
        db.table("orders").add(o);
        return m("payOrderNo", orderNo, "orderNo", orderNo, "payAmount", o.get("actualAmount").getAsDouble());
    }

    static JsonObject order(MallServer.Req r, String orderNo) {
        Db.User u = r.user();
        JsonObject o = Db.by(r.db().table("orders"), "orderNo", orderNo);
        if (o == null || (o.get("userId").getAsInt() != u.id && o.get("shopId").getAsInt() != u.shopId)) {
            throw new MallServer.ApiError("300004", "订单不存在");
        }
        return o;
    }

    private static JsonObject subOrder(MallServer.Req r, String subNo, JsonObject[] line) {
        String orderNo = subNo.contains("-") ? subNo.substring(0, subNo.lastIndexOf('-')) : subNo;
        JsonObject o = order(r, orderNo);
        for (JsonElement e : o.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("userSubOrderNo").getAsString().equals(subNo) || subNo.equals(orderNo)) {
                line[0] = e.getAsJsonObject();
                return o;
            }
        }
        throw new MallServer.ApiError("300004", "订单不存在");
    }

    static void need(JsonObject o, String... statuses) {
        for (String st : statuses) {
            if (st.equals(o.get("orderStatus").getAsString())) {
                return;
            }
        }
        throw new MallServer.ApiError("300005", "订单状态不允许此操作");
    }

    private static String firstImage(JsonObject o) {
        JsonArray g = o.getAsJsonArray("goods");
        return g.size() == 0 ? "" : g.get(0).getAsJsonObject().get("goodsImgUrl").getAsString();
    }

    /** The order as the list, detail and merchant screens read it. */
    static Map<String, Object> view(Db db, JsonObject o) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().equals("goods")) {
                v.put(e.getKey(), e.getValue());
            }
        }
        List<Object> lines = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject gl = e.getAsJsonObject();
            Map<String, Object> l = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : gl.entrySet()) {
                l.put(f.getKey(), f.getValue());
            }
            l.put("goodsPrice", gl.get("unitPrice").getAsDouble());
            l.put("name", gl.get("goodsName").getAsString());
            l.put("imgUrl", gl.get("goodsImgUrl").getAsString());
            l.put("spec", gl.get("goodsSpec").getAsString());
            l.put("num", gl.get("goodsNum").getAsInt());
            l.put("refundStatus", gl.get("customerFlag").getAsInt() >= 3 ? 1 : 0);
            lines.add(l);
        }
        v.put("goodsInfoResponses", lines);
        v.put("goodsDetailInfoResponses", lines);
        v.put("couponType", ShopApi.couponType(db, o));
        v.put("allRefunding", false);
        v.put("nowDate", Db.now());
        v.put("orderAddressResponse", m("contactName", o.get("consigneeName").getAsString(), "mobile", o.get("consigneeMobile").getAsString(),
                "address", o.get("consigneeAddr").getAsString(),
                "selfAddressResponse", point(pickupPoint(db, o))));
        return v;
    }

    private static List<Map<String, Object>> pickupGroups(JsonObject o) {
        List<Object> data = new ArrayList<>();
        int i = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject gl = e.getAsJsonObject();
            data.add(m("pickUpId", gl.get("id").getAsInt(), "goodsName", gl.get("goodsName").getAsString(),
                    "goodsImgUrl", gl.get("goodsImgUrl").getAsString(), "goodsNum", gl.get("goodsNum").getAsInt(),
                    "goodsSpec", gl.get("goodsSpec").getAsString(), "orderNo", o.get("orderNo").getAsString(),
                    "orderShopResponse", m("shopId", o.get("shopId").getAsInt(), "shopName", o.get("shopName").getAsString())));
        }
        String st = o.get("orderStatus").getAsString();
        // 0 waiting to be picked up, 1 picked up, 2 nothing to pick up
        int status = PAID.equals(st) || SHIPPED.equals(st) ? 0 : RECEIVED.equals(st) || REVIEWED.equals(st) ? 1 : 2;
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(m("status", status, "orderNo", o.get("orderNo").getAsString(), "shopName", o.get("shopName").getAsString(), "data", data));
        return out;
    }

    private static String pickupCode(MallServer.Req r, String orderNo) {
        JsonObject o = order(r, orderNo);
        need(o, PAID, SHIPPED);
        if (!o.has("pickupCode")) {
            o.addProperty("pickupCode", String.format("%08d", Math.abs(o.get("orderNo").getAsString().hashCode()) % 100000000));
        }
        return o.get("pickupCode").getAsString();
    }

    static JsonObject byCode(Db db, String code) {
        return code == null || code.isEmpty() ? null : Db.by(db.table("orders"), "pickupCode", code);
    }

    static List<Map<String, Object>> coupons(JsonObject o) {
        List<Map<String, Object>> out = new ArrayList<>();
        String st = o.get("orderStatus").getAsString();
        if (UNPAID.equals(st) || CANCELLED.equals(st)) {
            return out;
        }
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject gl = e.getAsJsonObject();
            if (!gl.has("couponCode")) {
                gl.addProperty("couponCode", String.format("%012d", Math.abs((long) gl.get("userSubOrderNo").getAsString().hashCode()) % 1000000000000L));
                gl.addProperty("couponStatus", 0);
            }
            out.add(m("id", gl.get("id").getAsInt(), "couponCode", gl.get("couponCode").getAsString(), "status", gl.get("couponStatus").getAsInt(),
                    "goodsName", gl.get("goodsName").getAsString(), "orderNo", o.get("orderNo").getAsString(),
                    "shopId", o.get("shopId").getAsInt(), "createTime", o.get("createTime").getAsString()));
        }
        return out;
    }
}
