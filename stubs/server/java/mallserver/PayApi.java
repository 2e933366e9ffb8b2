// Stands for the cashier (billing service): channel accounts, charges and the pay-result query. It answers
// UNPAID and leaves every order unpaid; only test code may switch it to paid (MallServer.paid = true).
package mallserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static mallserver.MallServer.m;

public final class PayApi {

    void register(MallServer s) {
        s.post("v1/init", r -> {
            List<Object> channels = new ArrayList<>();
            for (JsonObject c : r.db().table("payChannels")) {
                channels.add(m("channelCode", c.get("channelCode").getAsString(), "name", c.get("name").getAsString(),
                        "logo", c.get("logo").getAsString(), "account", c.get("account").getAsString() + r.str("appId")));
            }
            return cashier(channels, "0000", "成功");
        });
        s.post("v1/charge/channel", r -> {
            String transId = r.str("transId");
            JsonObject o = Db.by(r.db().table("orders"), "transId", transId);
            if (o == null) {
                return cashier(null, "1001", "交易不存在");
            }
            if (!CartOrderApi.UNPAID.equals(o.get("orderStatus").getAsString())) {
                return cashier(null, "1002", "订单已支付或已关闭");
            }
            String gateway = r.str("gateway");
            JsonObject charge = new JsonObject();
            charge.addProperty("transId", transId);
            charge.addProperty("gateway", gateway);
            charge.addProperty("orderNo", o.get("orderNo").getAsString());
            charge.addProperty("time", Db.now());
            r.db().table("charges").add(charge);
            long ts = System.currentTimeMillis() / 1000;
            Map<String, Object> res = m("transId", transId, "channel", gateway, "merchantNo", "stand-in-merchant",
                    "fundChannelSerialNo", "F" + transId, "payChannelSign", "stand-in-sign-" + MallServer.newId(),
                    "ext", MallServer.GSON.toJson(m("noncestr", MallServer.newId().substring(0, 16), "timestamp", String.valueOf(ts))));
            return cashier(res, "0000", "成功");
        });
        s.post("v3/cash/query/pay/result", r -> {
            String orderNo = r.str("orderNo");
            if (MallServer.paid) {
                CartOrderApi.markPaid(r.db(), orderNo);
            }
            JsonObject o = Db.by(r.db().table("orders"), "orderNo", orderNo);
            boolean isPaid = o != null && o.get("orderStatus").getAsString().startsWith("1");
            return MallServer.ok(m("payStatus", isPaid ? "PAY_SUCCESS" : "UNPAID", "orderNo", orderNo));
        });
    }

    /** The cashier's own envelope: retCode "0000", retState "success". */
    private static Map<String, Object> cashier(Object apiResult, String code, String msg) {
        return MallServer.envelope(apiResult, code, msg, "0000".equals(code) ? "success" : "fail");
    }
}
