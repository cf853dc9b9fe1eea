/*
 * Plain stand-in for the offer wall's ad server, which is not in the project: offers with the
 * wall's settings, each offer's detail page with its APK link, track and charge urls that credit
 * an offer's points once per device, and consumption reports. Balances are kept per device
 * (the request's "idfa"). Keyed values are "hex of value XOR KEY_MASK", as the native key
 * library's stand-in (stubs/native/adwokey.c) writes them. GoldhomeServer hands it the calls for
 * HOST.
 */
package stub.goldhome;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdServer {
    public static final String HOST = "offers.adserver.example";
    static final String BASE = "http://" + HOST + "/offer/";
    static final long KEY_MASK = 0x5a17c3e9d24b680fL;

    /** One offer: install the app and get its points. */
    public static class Ad {
        public final int id;
        public final String name;
        public final String packageName;
        public final int points;
        public final String brief;

        public Ad(int id, String name, String packageName, int points, String brief) {
            this.id = id;
            this.name = name;
            this.packageName = packageName;
            this.points = points;
            this.brief = brief;
        }
    }

    public final List<Ad> ads = new ArrayList<Ad>();
    /** The wall's settings, sent with every offer list. */
    public final Map<String, String> config = new LinkedHashMap<String, String>();
    public final Map<String, Integer> balances = new LinkedHashMap<String, Integer>();
    public final Set<String> credited = new HashSet<String>();
    /** "device offer eventid" of every event reported, in order. */
    public final List<String> events = new ArrayList<String>();
    /** The last offer list request, as the SDK built it. */
    public JSONObject lastRequest;

    public AdServer() {
        ads.add(new Ad(101, "天天消消乐", "com.example.match", 50, "休闲益智"));
        ads.add(new Ad(102, "快读小说", "com.example.novel", 30, "海量小说免费读"));
        ads.add(new Ad(103, "同城优惠", "com.example.deals", 0, "身边的优惠"));
        config.put("tradeRatio", "10");
        config.put("currencyUnit", "金币");
        config.put("offermode", "0");
        config.put("isshowpoint", "1");
        config.put("maxshows", "5");
    }

    static long unkey(String keyed) {
        return Long.parseUnsignedLong(keyed, 16) ^ KEY_MASK;
    }

    public int balance(String device) {
        Integer balance = balances.get(device);
        return balance == null ? 0 : balance;
    }

    void handle(HttpExchange exchange, byte[] body) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/offer/".length());
        Map<String, String> query = GoldhomeServer.parse(exchange.getRequestURI().getRawQuery());
        byte[] out;
        String type = "application/json; charset=UTF-8";
        try {
            synchronized (this) {
                if (path.startsWith("apk/")) {
                    out = GoldhomeServer.generated(path);
                    type = "application/vnd.android.package-archive";
                } else if (path.startsWith("icon/")) {
                    out = GoldhomeServer.generated(path);
                    type = "image/png";
                } else if (path.equals("detail")) {
                    out = detail(Integer.parseInt(query.get("offer"))).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=UTF-8";
                } else {
                    JSONObject answer = answer(path, query, new String(body, StandardCharsets.UTF_8));
                    out = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (JSONException | RuntimeException e) {
            out = null;
        }
        if (out == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    JSONObject answer(String path, Map<String, String> query, String body) throws JSONException {
        switch (path) {
            case "list": {
                JSONObject request = new JSONObject(body);
                JSONObject device = request.getJSONObject("device");
                String mac = device.getString("imei").replace(":", "");
                if (request.getString("public_id").length() != 32
                        || unkey(device.getString("deviceid")) != Long.parseLong(mac, 16) + request.getLong("clienttimestamp")) {
                    return new JSONObject().put("status", 1).put("msg", "bad request");
                }
                lastRequest = request;
                String idfa = device.getString("idfa");
                JSONArray keywords = request.getJSONArray("keywords");
                JSONArray offers = new JSONArray();
                for (Ad ad : ads) {
                    if (matches(ad, keywords)) {
                        offers.put(offer(ad, idfa));
                    }
                }
                JSONObject settings = new JSONObject();
                for (Map.Entry<String, String> e : config.entrySet()) {
                    settings.put(e.getKey(), e.getValue());
                }
                return new JSONObject().put("status", 0).put("config", settings).put("points", balance(idfa))
                        .put("offers", offers);
            }
            case "track": {
                String device = query.get("device");
                String offer = query.get("offer");
                String event = query.get("eventid");
                events.add(device + " " + offer + " " + event);
                boolean install = "9".equals(event) || "11".equals(event) || "12".equals(event);
                if (install && credited.add(device + " " + offer)) {
                    balances.put(device, balance(device) + ad(Integer.parseInt(offer)).points);
                }
                return new JSONObject().put("status", 0).put("points", balance(device));
            }
            case "charge": {
                String device = query.get("device");
                return new JSONObject().put("status", credited.contains(device + " " + query.get("offer")) ? 1 : 0)
                        .put("points", balance(device));
            }
            case "report":
                events.add(query.get("device") + " " + query.get("offer") + " " + query.get("eventid"));
                return new JSONObject().put("status", 0);
            case "consume": {
                JSONObject report = new JSONObject(body);
                String device = report.getString("idfa");
                int balance = balance(device);
                JSONArray spent = report.getJSONArray("consumption_detail");
                for (int i = 0; i < spent.length(); i++) {
                    int points = (int) unkey(spent.getJSONObject(i).getString("points"));
                    if (points <= 0 || points > balance) {
                        return new JSONObject().put("status", 1).put("points", balance);
                    }
                    balance -= points;
                }
                balances.put(device, balance);
                return new JSONObject().put("status", 0).put("points", balance);
            }
            default:
                return null;
        }
    }

    static boolean matches(Ad ad, JSONArray keywords) throws JSONException {
        for (int i = 0; i < keywords.length(); i++) {
            if (!ad.name.contains(keywords.getString(i)) && !ad.brief.contains(keywords.getString(i))) {
                return false;
            }
        }
        return true;
    }

    Ad ad(int id) {
        for (Ad ad : ads) {
            if (ad.id == id) {
                return ad;
            }
        }
        throw new IllegalArgumentException("no offer " + id);
    }

    static JSONObject offer(Ad ad, String device) throws JSONException {
        String which = "?offer=" + ad.id + "&device=" + device;
        return new JSONObject().put("offer_id", ad.id).put("app_id", ad.id).put("ad_id", ad.id).put("pid", ad.id)
                .put("name", ad.name).put("package_name", ad.packageName).put("points", ad.points)
                .put("icon_url", BASE + "icon/" + ad.id + ".png").put("brief_intro", ad.brief)
                .put("bonus_intro", "安装即送").put("detail_intro", ad.brief + "，安装后打开即可获得奖励")
                .put("detail_url", BASE + "detail?offer=" + ad.id).put("download_url", BASE + "apk/" + ad.packageName + ".apk")
                .put("track_url", BASE + "track" + which).put("charge_url", BASE + "charge" + which)
                .put("report_url", BASE + "report" + which).put("source_tag", "wall").put("download_confirm", true);
    }

    String detail(int id) {
        Ad ad = ad(id);
        return "<html><head><meta charset=\"utf-8\"><script>function updateState(s){document.body.className='s'+s;}"
                + "</script></head><body><h3>" + ad.name + "</h3><p>" + ad.brief + "</p>"
                + "<a href=\"" + BASE + "apk/" + ad.packageName + ".apk\">下载</a> "
                + "<a href=\"adwo://adwoCloseWall\">关闭</a></body></html>";
    }
}
