// Stands for the mall server's database: the in-memory state of the stand-in, started from mallserver/seed.json.
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** Everything the stand-in knows. Lists hold JsonObjects so handlers of every area can read and extend them. */
public final class Db {

    public static final class User {
        public int id;
        public String mobile;
        public String password;
        public String name;
        public String imgUrl = "";
        public String summary = "";
        public int gender;
        public double balance;
        public double canteen;
        public int points;
        public int vipLevel = 1;
        public int shopId;
        public final List<Integer> favourites = new CopyOnWriteArrayList<>();
    }

    public final AtomicInteger ids = new AtomicInteger(5000);
    public final String base;
    public final JsonObject seed;
    public final Map<Integer, User> users = new ConcurrentHashMap<>();
    public final Map<String, User> sessions = new ConcurrentHashMap<>();
    public final List<JsonObject> categories = new CopyOnWriteArrayList<>();
    public final List<JsonObject> goods = new CopyOnWriteArrayList<>();
    public final List<JsonObject> shops = new CopyOnWriteArrayList<>();
    public final List<JsonObject> areas = new CopyOnWriteArrayList<>();
    public final List<JsonObject> points = new CopyOnWriteArrayList<>();
    public final List<JsonObject> banners = new CopyOnWriteArrayList<>();
    public final List<JsonObject> notices = new CopyOnWriteArrayList<>();
    public final List<JsonObject> vipLevels = new CopyOnWriteArrayList<>();
    public final List<JsonObject> genres = new CopyOnWriteArrayList<>();
    public final List<String> hotWords = new CopyOnWriteArrayList<>();
    public final List<JsonObject> evaluations = new CopyOnWriteArrayList<>();
    /** Free-form per-area records: "cart", "orders", "addresses", "refunds", "withdraws", ... */
    public final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    /** Uploaded objects (OSS) by key. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private Db(String base, JsonObject seed) {
        this.base = base;
        this.seed = seed;
    }

    static Db load(String base) {
        String text;
        try (InputStream in = Db.class.getResourceAsStream("/mallserver/seed.json")) {
            text = new String(MallServer.readAll(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("mallserver/seed.json", e);
        }
        // image and page addresses in the seed are relative to the server
        JsonObject seed = new JsonParser().parse(text.replace("${base}", base)).getAsJsonObject();
        Db db = new Db(base, seed);
        db.fill("categories", db.categories);
        db.fill("goods", db.goods);
        db.fill("shops", db.shops);
        db.fill("areas", db.areas);
        db.fill("points", db.points);
        db.fill("banners", db.banners);
        db.fill("notices", db.notices);
        db.fill("vipLevels", db.vipLevels);
        db.fill("genres", db.genres);
        db.fill("evaluations", db.evaluations);
        db.fill("adverts", db.table("adverts"));
        db.fill("payChannels", db.table("payChannels"));
        for (JsonElement e : seed.getAsJsonArray("hotWords")) {
            db.hotWords.add(e.getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = MallServer.GSON.fromJson(o, User.class);
            db.users.put(u.id, u);
        }
        return db;
    }

    private void fill(String key, List<JsonObject> into) {
        JsonArray a = seed.getAsJsonArray(key);
        if (a != null) {
            for (JsonElement e : a) {
                into.add(e.getAsJsonObject());
            }
        }
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public User addUser(String mobile, String password) {
        User u = new User();
        u.id = nextId();
        u.mobile = mobile;
        u.password = password;
        u.name = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        users.put(u.id, u);
        return u;
    }

    public String newSession(User u) {
        String t = MallServer.newId();
        sessions.put(t, u);
        return t;
    }

    public JsonObject goods(int id) {
        return byId(goods, id);
    }

    public JsonObject shop(int id) {
        return byId(shops, id);
    }

    /** The product (one spec combination) with this id, and the goods it belongs to in out[0]. */
    public JsonObject product(int productId, JsonObject[] goodsOut) {
        for (JsonObject g : goods) {
            for (JsonElement p : g.getAsJsonArray("products")) {
                if (p.getAsJsonObject().get("id").getAsInt() == productId) {
                    if (goodsOut != null) {
                        goodsOut[0] = g;
                    }
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    public static JsonObject byId(List<JsonObject> list, long id) {
        for (JsonObject o : list) {
            if (o.has("id") && o.get("id").getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    public static JsonObject by(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public static List<JsonObject> where(List<JsonObject> list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    public static int toInt(String s, int def) {
        try {
            return s == null || s.trim().isEmpty() ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
