// Stands for the mall's web pages that the app opens in its web view (agreement, goods share links, notices,
// pickup and coupon codes, table QR targets, the merchant alliance and VIP pages, the advert's short link):
// small HTML pages made from the state; a page of nothing in the state answers 404.
package mallserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class WebPages {

    void register(MallServer s) {
        s.get("goods/detail/{file}", r -> {
            JsonObject g = r.db().goods(Db.toInt(r.var("file").replaceAll("\\D", ""), 0));
            if (g == null) {
                return missing("商品不存在");
            }
            return page(g.get("name").getAsString(), "<img src=\"" + g.get("imgUrl").getAsString() + "\"><p>" + g.get("content").getAsString()
                    + "</p><p>¥" + g.get("concessionalPrice").getAsDouble() + "</p>");
        });
        s.get("agreement/userreg.html", r -> page("用户协议", "<p>欢迎使用本商城。注册即表示同意本协议。</p>"));
        s.get("coupon/{file}", r -> {
            String code = r.var("file").replace(".html", "");
            for (JsonObject o : r.db().table("orders")) {
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject gl = e.getAsJsonObject();
                    if (gl.has("couponCode") && gl.get("couponCode").getAsString().equals(code)) {
                        return page("券码 " + code, "<p>" + gl.get("goodsName").getAsString() + " × " + gl.get("goodsNum").getAsInt() + "</p><p>"
                                + o.get("shopName").getAsString() + "</p><p>" + (gl.get("couponStatus").getAsInt() == 1 ? "已核销" : "未核销") + "</p>");
                    }
                }
            }
            return missing("券码不存在");
        });
        s.get("pickup/{file}", r -> {
            JsonObject o = CartOrderApi.byCode(r.db(), r.var("file").replace(".html", ""));
            if (o == null) {
                return missing("自提码不存在");
            }
            StringBuilder b = new StringBuilder("<p>订单号：" + o.get("orderNo").getAsString() + "</p>");
            for (JsonElement e : o.getAsJsonArray("goods")) {
                b.append("<p>").append(e.getAsJsonObject().get("goodsName").getAsString()).append(" × ").append(e.getAsJsonObject().get("goodsNum").getAsInt()).append("</p>");
            }
            return page("自提码 " + o.get("pickupCode").getAsString(), b.toString());
        });
        s.get("notice/{file}", r -> {
            JsonObject n = Db.byId(r.db().notices, Db.toInt(r.var("file").replaceAll("\\D", ""), 0));
            return n == null ? missing("公告不存在") : page(n.get("title").getAsString(), "<p>" + n.get("content").getAsString() + "</p>");
        });
        s.get("shop/{shopId}/table/{file}", r -> {
            JsonObject t = Db.by(r.db().table("tables"), "url", r.db().base + r.path);
            JsonObject sh = r.db().shop(r.varInt("shopId"));
            return t == null || sh == null ? missing("桌号不存在") : page(sh.get("name").getAsString(), "<p>桌号：" + t.get("tableNum").getAsString() + "</p>");
        });
        s.get("alliance.html", r -> {
            StringBuilder b = new StringBuilder();
            for (JsonObject sh : r.db().shops) {
                b.append("<p>").append(sh.get("name").getAsString()).append("：").append(sh.get("address").getAsString()).append("</p>");
            }
            return page("商户联盟", b.toString());
        });
        s.get("vip.html", r -> {
            StringBuilder b = new StringBuilder();
            for (JsonObject l : r.db().vipLevels) {
                b.append("<p>").append(l.get("name").getAsString()).append("</p>");
            }
            return page("会员等级", b.toString());
        });
        // the home advert's short link (HomeFragment): the page of the advert that has this link id
        s.get("api/url/{linkId}", r -> {
            JsonObject ad = Db.by(r.db().table("adverts"), "linkId", r.var("linkId"));
            return ad == null ? missing("链接不存在") : page("广告", "<meta http-equiv=\"refresh\" content=\"0;url=" + ad.get("url").getAsString()
                    + "\"><a href=\"" + ad.get("url").getAsString() + "\">" + ad.get("url").getAsString() + "</a>");
        });
    }

    private static MallServer.Raw page(String title, String body) {
        return MallServer.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>");
    }

    private static MallServer.Raw missing(String title) {
        return new MallServer.Raw(404, "text/html; charset=utf-8", page(title, "").body);
    }
}
