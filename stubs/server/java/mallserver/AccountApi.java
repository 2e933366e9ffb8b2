// Stands for the mall server's account service: captcha images, SMS codes, register, login, passwords, profile.
package mallserver;

import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import static mallserver.MallServer.m;
import static mallserver.MallServer.ok;

/** Accounts: SMS codes are "sent" by logging them and keeping them for MallServer.lastSms(mobile). */
public final class AccountApi {

    private final Random random = new Random();

    void register(MallServer s) {
        s.get("api/capt/{type}/capt.jpg", r -> captcha(s, r.var("type")));
        s.post("api/sms/{type}/{mobile}", r -> {
            // 3-arg form carries the captcha in the body {capt}
            String capt = r.str("capt");
            if (!capt.isEmpty()) {
                checkCaptcha(s, capt, r.var("type"), r.var("mobile"));
            }
            sendSms(s, r.var("mobile"), r.var("type"));
            return ok(true, "发送成功");
        });
        s.post("api/sms/shopapply/{mobile}", r -> {
            sendSms(s, r.var("mobile"), "shopapply");
            return ok(true, "发送成功");
        });
        s.post("api/account/{type}/{capt}", r -> {
            Db.User u = r.user();
            checkCaptcha(s, r.var("capt"), r.var("type"));
            sendSms(s, u.mobile, r.var("type"));
            return ok(true, "发送成功");
        });
        s.post("api/user/mobile/{type}/{mobile}/{capt}", r -> {
            checkCaptcha(s, r.var("capt"), r.var("type"));
            sendSms(s, r.var("mobile"), r.var("type"));
            return ok(true, "发送成功");
        });
        s.post("api/sms/check/{type}/{smsCode}", r -> {
            Db.User u = r.optUser();
            String code = r.var("smsCode");
            if (u != null ? !code.equals(s.lastSms(u.mobile)) : !s.sms.containsValue(code)) {
                throw new MallServer.ApiError("100003", "短信验证码错误");
            }
            return ok(code);
        });
        s.post("api/user/mobile/register/check", r -> ok(r.db().userByMobile(r.str("mobile")) != null));
        s.post("api/user/mobile/registered/checkcode", r -> {
            checkSms(s, r.str("mobile"), r.str("smsCode"));
            return ok(r.str("smsCode"));
        });
        s.post("api/user/mobile/forgetpwd/checkcode", r -> {
            checkSms(s, r.str("mobile"), r.str("smsCode"));
            return ok(r.str("smsCode"));
        });
        s.post("api/user/mobile/registered", r -> {
            String mobile = r.str("mobile");
            checkSms(s, mobile, r.str("smsCode"));
            checkPasswords(r.str("password"), r.str("confirmPassword"));
            if (r.db().userByMobile(mobile) != null) {
                throw new MallServer.ApiError("100004", "该手机号已注册");
            }
            Db.User u = r.db().addUser(mobile, r.str("password"));
            return ok(r.db().newSession(u), "注册成功");
        });
        s.post("api/user/mobile/login", r -> {
            Db.User u = r.db().userByMobile(r.str("mobile"));
            if (u == null || !u.password.equals(r.str("password"))) {
                return MallServer.fail(MallServer.LOGIN_FAILED, "用户名或密码错误");
            }
            return ok(r.db().newSession(u), "登录成功");
        });
        s.post("api/user/mobile/forget/password", r -> {
            Db.User u = r.db().userByMobile(r.str("mobile"));
            if (u == null) {
                throw new MallServer.ApiError("100005", "该手机号未注册");
            }
            checkSms(s, u.mobile, r.str("smsCode"));
            checkPasswords(r.str("password"), r.str("confirmPassword"));
            u.password = r.str("password");
            return ok(true, "修改成功");
        });
        s.post("api/user/mobile/binding", r -> {
            Db.User u = r.user();
            String mobile = r.str("mobile");
            checkSms(s, mobile, r.str("code"));
            Db.User other = r.db().userByMobile(mobile);
            if (other != null && other != u) {
                throw new MallServer.ApiError("100004", "该手机号已绑定其他账号");
            }
            u.mobile = mobile;
            return ok(true);
        });
        s.post("api/user/info", r -> userInfo(r.db(), r.user()));
        s.post("api/user/info/ext", r -> {
            Db.User u = r.user();
            JsonObject level = level(r.db(), u.vipLevel);
            return m("vip", u.vipLevel, "vipName", level == null ? "" : level.get("name").getAsString(),
                    "point", u.points, "specialVip", u.vipLevel);
        });
        s.post("api/user/info/edit", r -> {
            Db.User u = r.user();
            JsonObject b = r.body();
            if (b.has("name")) {
                u.name = r.str("name");
            }
            if (b.has("summary")) {
                u.summary = r.str("summary");
            }
            if (b.has("gender")) {
                u.gender = r.num("gender", u.gender);
            }
            if (b.has("imgUrl")) {
                u.imgUrl = r.str("imgUrl");
            }
            return ok(true);
        });
        s.post("api/user/vip/all", r -> {
            List<Object> out = new ArrayList<>();
            // each level as the home tab's level list reads it: code = level (the goods filter's vipLevel), vipDesc = its name
            for (JsonObject l : r.db().vipLevels) {
                JsonObject e = l.deepCopy();
                e.addProperty("code", l.get("level").getAsInt());
                e.addProperty("vipDesc", l.get("name").getAsString());
                out.add(e);
            }
            return out;
        });
    }

    static JsonObject level(Db db, int vip) {
        for (JsonObject l : db.vipLevels) {
            if (l.get("level").getAsInt() == vip) {
                return l;
            }
        }
        return null;
    }

    static Object userInfo(Db db, Db.User u) {
        JsonObject level = level(db, u.vipLevel);
        List<Object> brands = new ArrayList<>();
        if (level != null) {
            brands.add(m("id", u.vipLevel, "name", level.get("name").getAsString()));
        }
        return m("id", u.id, "userId", u.id, "mobile", u.mobile, "name", u.name, "imgUrl", u.imgUrl,
                "summary", u.summary, "gender", u.gender, "vip", u.vipLevel, "specialVip", u.vipLevel,
                "vipName", level == null ? "" : level.get("name").getAsString(), "point", u.points,
                "roll", u.shopId > 0 ? 1 : 0, "shopIds", u.shopId > 0 ? new int[]{u.shopId} : new int[0],
                "userBrandCodesResponses", brands);
    }

    private static void checkPasswords(String p, String confirm) {
        if (p.length() < 6) {
            throw new MallServer.ApiError("100006", "密码至少6位");
        }
        if (!confirm.isEmpty() && !confirm.equals(p)) {
            throw new MallServer.ApiError("100007", "两次输入的密码不一致");
        }
    }

    /** A code counts when it is the last one sent to this mobile, or one sent to a slot that was no mobile. */
    static void checkSms(MallServer s, String mobile, String code) {
        String sent = s.lastSms(mobile);
        boolean ok = code.equals(sent);
        if (!ok && sent == null) {
            for (java.util.Map.Entry<String, String> e : s.sms.entrySet()) {
                ok |= !e.getKey().matches("1\\d{10}") && e.getValue().equals(code);
            }
        }
        if (!ok) {
            throw new MallServer.ApiError("100003", "短信验证码错误");
        }
    }

    private static void checkCaptcha(MallServer s, String capt, String... types) {
        for (String t : types) {
            String c = s.lastCaptcha(t);
            if (c != null && c.equalsIgnoreCase(capt.trim())) {
                return;
            }
        }
        throw new MallServer.ApiError("100002", "图形验证码错误");
    }

    private void sendSms(MallServer s, String mobile, String type) {
        String code = String.format("%04d", random.nextInt(10000)); // the register screen takes exactly 4 digits
        s.sms.put(mobile, code);
        MallServer.LOG.info("SMS to " + mobile + " (" + type + "): " + code);
    }

    /** Draws 4 digits as seven-segment strokes (no fonts needed) into a JPEG. */
    private MallServer.Raw captcha(MallServer s, String type) throws Exception {
        String text = String.format("%04d", random.nextInt(10000));
        s.captchas.put(type, text);
        MallServer.LOG.info("captcha for " + type + ": " + text);
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0xBBBBBB));
        for (int i = 0; i < 6; i++) {
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setStroke(new BasicStroke(3));
        g.setColor(new Color(0x203080));
        // segments a,b,c,d,e,f,g of each digit
        int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        for (int i = 0; i < 4; i++) {
            int bits = seg[text.charAt(i) - '0'];
            int x = 12 + i * 27, y = 8, w = 16, h = 14;
            if ((bits & 1) != 0) g.drawLine(x, y, x + w, y);
            if ((bits & 2) != 0) g.drawLine(x + w, y, x + w, y + h);
            if ((bits & 4) != 0) g.drawLine(x + w, y + h, x + w, y + 2 * h);
            if ((bits & 8) != 0) g.drawLine(x, y + 2 * h, x + w, y + 2 * h);
            if ((bits & 16) != 0) g.drawLine(x, y + h, x, y + 2 * h);
            if ((bits & 32) != 0) g.drawLine(x, y, x, y + h);
            if ((bits & 64) != 0) g.drawLine(x, y + h, x + w, y + h);
        }
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", bo);
        return new MallServer.Raw(200, "image/jpeg", bo.toByteArray());
    }
}
