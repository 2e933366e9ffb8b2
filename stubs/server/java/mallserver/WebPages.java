// Stands for the mall's web pages that the app opens in its web view (agreement, goods share links, notices,
// pickup and coupon codes, table QR targets): small HTML pages made from the state.
package mallserver;

import com.google.gson.JsonObject;

public final class WebPages {

    void register(MallServer s) {
        s.get("goods/detail/{file}", r -> {
            JsonObject g = r.db().goods(Db.toInt(r.var("file").replaceAll("\\D", ""), 0));
            if (g == null) {
                return page("商品不存在", "<p>商品不存在</p>");
            }
            return page(g.get("name").getAsString(), "<img src=\"" + g.get("imgUrl").getAsString() + "\"><p>" + g.get("content").getAsString()
                    + "</p><p>¥" + g.get("concessionalPrice").getAsDouble() + "</p>");
        });
        s.get("agreement/userreg.html", r -> page("用户协议", "<p>欢迎使用本商城。注册即表示同意本协议。</p>"));
        s.get("{**}", r -> r.path.endsWith(".html")
                ? page(r.path, "<p>" + r.path.replace("<", "&lt;") + "</p>")
                : new MallServer.Raw(404, "text/plain", "not found".getBytes("UTF-8")));
    }

    private static MallServer.Raw page(String title, String body) {
        return MallServer.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>");
    }
}
