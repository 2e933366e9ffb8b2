// Stands for the mall server's member service: addresses, account balance and withdrawals, bank cards,
// canteen assets and flow, member cards.
package mallserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static mallserver.MallServer.m;
import static mallserver.MallServer.ok;

public final class MineApi {

    void register(MallServer s) {
        s.post("api/user/addr/list", r -> addresses(r.db(), r.user()));
        s.post("api/user/addr/add", r -> {
            Db.User u = r.user();
            JsonObject a = new JsonObject();
            a.addProperty("id", r.db().nextId());
            a.addProperty("userId", u.id);
            fill(r, a);
            r.db().table("addresses").add(a);
            if (a.get("defaults").getAsInt() == 1 || addresses(r.db(), u).size() == 1) {
                setDefault(r.db(), u, a.get("id").getAsInt());
            }
            return ok(true, "添加成功");
        });
        s.post("api/user/addr/edit", r -> {
            Db.User u = r.user();
            JsonObject a = mine(r, r.num("addressId", r.num("id", 0)));
            fill(r, a);
            if (a.get("defaults").getAsInt() == 1) {
                setDefault(r.db(), u, a.get("id").getAsInt());
            }
            return ok(true, "修改成功");
        });
        s.post("api/user/addr/delete/{addressId}", r -> {
            JsonObject a = mine(r, r.varInt("addressId"));
            r.db().table("addresses").remove(a);
            return ok(true, "删除成功");
        });
        s.post("api/user/addr/def/{addressId}", r -> {
            Db.User u = r.user();
            mine(r, r.varInt("addressId"));
            setDefault(r.db(), u, r.varInt("addressId"));
            return addresses(r.db(), u);
        });
        s.post("api/account/available/amount", r -> {
            Db.User u = r.user();
            JsonObject card = Db.by(r.db().table("bankcards"), "userId", String.valueOf(u.id));
            return m("avaiable", u.balance, "total", u.balance + withdrawn(r.db(), u), "proportion", 0.006,
                    "bankCardNumber", card == null ? "" : card.get("cardNo").getAsString(), "bankCardStatus", card == null ? 0 : 1);
        });
        s.post("api/account/withdraw/flow", r -> {
            Db.User u = r.user();
            List<Object> out = new ArrayList<>();
            List<JsonObject> w = Db.where(r.db().table("withdraws"), "userId", String.valueOf(u.id));
            for (int i = w.size() - 1; i >= 0; i--) {
                out.add(w.get(i));
            }
            return MallServer.page(out, r.num("pageIndex", r.num("page", 1)), r.num("pageSize", 20)).get("data");
        });
        s.post("api/account/withdraw/apply", r -> {
            Db.User u = r.user();
            double amount = r.dbl("amount", 0);
            if (Db.by(r.db().table("bankcards"), "userId", String.valueOf(u.id)) == null) {
                throw new MallServer.ApiError("400001", "请先绑定银行卡");
            }
            if (amount <= 0 || amount > u.balance) {
                throw new MallServer.ApiError("400002", "可提现余额不足");
            }
            u.balance = Math.round((u.balance - amount) * 100) / 100.0;
            JsonObject w = new JsonObject();
            w.addProperty("userId", u.id);
            w.addProperty("amount", amount);
            w.addProperty("fee", Math.round(amount * 0.6) / 100.0);
            w.addProperty("createTime", Db.now());
            w.addProperty("mobile", u.mobile);
            w.addProperty("userName", u.name);
            w.addProperty("withdrawStatus", 0);
            r.db().table("withdraws").add(w);
            return ok(true, "提现申请已提交");
        });
        s.post("api/account/bankcard/bind", r -> {
            Db.User u = r.user();
            String code = r.str("smsCode").isEmpty() ? r.str("code") : r.str("smsCode");
            AccountApi.checkSms(s, u.mobile, code);
            r.db().table("bankcards").removeIf(c -> c.get("userId").getAsInt() == u.id);
            JsonObject c = r.body().deepCopy();
            c.addProperty("userId", u.id);
            String no = r.str("cardNo").isEmpty() ? r.str("bankCardNumber") : r.str("cardNo");
            c.addProperty("cardNo", no);
            r.db().table("bankcards").add(c);
            return ok(true, "绑定成功");
        });
        s.post("api/user/assets/amount", r -> {
            Db.User u = r.user();
            return m("availableAmount", u.canteen, "amount", u.canteen);
        });
        s.post("api/user/asset/flow", r -> {
            Db.User u = r.user();
            List<Object> out = new ArrayList<>();
            for (JsonObject o : CartOrderApi.orders(r.db(), u)) {
                if (o.get("voucherAmount").getAsDouble() > 0) {
                    out.add(m("id", o.get("orderId").getAsInt(), "addTime", o.get("createTime").getAsString(),
                            "updateTime", o.get("createTime").getAsString(), "amount", (int) Math.round(o.get("voucherAmount").getAsDouble() * 100),
                            "income", false, "memo", "订单抵扣", "typeDesc", "消费", "userOrderNo", o.get("orderNo").getAsString(),
                            "opOrderNo", o.get("orderNo").getAsString(), "assetsBizType", "CONSUME", "status", 1));
                }
            }
            return MallServer.page(out, r.num("page", 1), r.num("limit", 15)).get("data");
        });
        s.post("api/vipcard/verify", r -> {
            Db.User u = r.user();
            AccountApi.checkSms(s, r.str("mobile"), r.str("verifyCode"));
            if (r.str("cardCipher").length() < 6) {
                throw new MallServer.ApiError("400003", "卡密无效");
            }
            if (Db.by(r.db().table("vipcards"), "cardCipher", r.str("cardCipher")) != null) {
                throw new MallServer.ApiError("400004", "卡密已使用");
            }
            JsonObject c = r.body().deepCopy();
            c.addProperty("userId", u.id);
            r.db().table("vipcards").add(c);
            u.canteen += 100;
            return ok(true, "成功");
        });
        s.post("api/user/shop/vip/{shopId}", r -> {
            Db.User u = r.user();
            boolean member = Db.by(r.db().table("vipcards"), "userId", String.valueOf(u.id)) != null;
            return m("vipName", member ? "食堂会员" : "体验会员");
        });
        // areas and bank branches (pickup points)
        s.post("api/bank/areas/{pid}", r -> areas(r.db(), r.var("pid")));
        s.post("api/bank/provs", r -> areas(r.db(), "0"));
        s.post("api/bank/city/{pid}", r -> areas(r.db(), r.var("pid")));
        s.post("api/bank/area/list/{shopId}", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject a : r.db().areas) {
                if (!Db.where(r.db().points, "areaId", a.get("id").getAsString()).isEmpty()) {
                    out.add(m("id", a.get("id").getAsInt(), "name", a.get("name").getAsString()));
                }
            }
            return out;
        });
        s.post("api/bank/banks/{areaId}", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject p : Db.where(r.db().points, "areaId", r.var("areaId"))) {
                out.add(CartOrderApi.point(p));
            }
            return out;
        });
    }

    private static List<Object> areas(Db db, String pid) {
        List<Object> out = new ArrayList<>();
        for (JsonObject a : Db.where(db.areas, "pid", pid)) {
            out.add(m("id", a.get("id").getAsInt(), "name", a.get("name").getAsString(), "pid", a.get("pid").getAsInt()));
        }
        return out;
    }

    private static double withdrawn(Db db, Db.User u) {
        double t = 0;
        for (JsonObject w : Db.where(db.table("withdraws"), "userId", String.valueOf(u.id))) {
            t += w.get("amount").getAsDouble();
        }
        return t;
    }

    static List<Object> addresses(Db db, Db.User u) {
        return new ArrayList<>(Db.where(db.table("addresses"), "userId", String.valueOf(u.id)));
    }

    private static JsonObject mine(MallServer.Req r, int id) {
        Db.User u = r.user();
        JsonObject a = Db.byId(r.db().table("addresses"), id);
        if (a == null || a.get("userId").getAsInt() != u.id) {
            throw new MallServer.ApiError("400005", "地址不存在");
        }
        return a;
    }

    private static void fill(MallServer.Req r, JsonObject a) {
        if (r.str("name").trim().isEmpty() || !r.str("mobile").matches("1\\d{10}") || r.str("address").trim().isEmpty()) {
            throw new MallServer.ApiError("400006", "请填写正确的收货信息");
        }
        a.addProperty("name", r.str("name"));
        a.addProperty("mobile", r.str("mobile"));
        a.addProperty("address", r.str("address"));
        a.addProperty("defaults", r.num("defaults", 0));
    }

    private static void setDefault(Db db, Db.User u, int id) {
        for (JsonObject a : Db.where(db.table("addresses"), "userId", String.valueOf(u.id))) {
            a.addProperty("defaults", a.get("id").getAsInt() == id ? 1 : 0);
        }
    }
}
