/*
 * register loads the data file once and mounts handle on /gamecenter/. Because handle is
 * synchronized, one request at a time reads and changes the loaded tree and the maps, and nothing
 * is written back to the file. Icon, banner, picture, APK, article and help paths are answered
 * before the body is read. Every other name parses the body as JSON (empty means {}) and goes to
 * answer's switch. An unknown name gives 404 and a JSON error 400, while a reply without its own
 * result gets status 1. Most lists page from 1 in pageSize steps.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game centre's content and account requests (stand-in, not the real service). Answers every
 * request number of the app's URL table (ListParser) under /gamecenter/, from
 * stubs/server/data/center-data.json and from what earlier requests stored: search filters by key,
 * pages slice, a posted comment is listed back, a sign-in is remembered, a gift receive issues a
 * serial and takes points, an exchange lowers the score, a registered account can log in.
 * Icons and APK files are generated.
 */
final class CenterRoutes {
    private static final Path DATA = Paths.get("stubs/server/data/center-data.json");

    private final JSONObject data;
    private final int pageSize;
    private final Map<String, Integer> scores = new HashMap<>();
    private final Map<String, List<String>> signedDays = new HashMap<>();
    private final Map<String, JSONArray> owned = new HashMap<>();
    private final Map<String, JSONArray> marks = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Map<String, List<JSONObject>> coinRecords = new HashMap<>();
    private final JSONArray notices;
    private int serial = 1000;
    // Game circle and account screens: pictures sent (by name under picture/), the circles each user
    // orders, favours given, profiles changed, and the accounts signed in on each device (user id -> token).
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, List<Integer>> circleOrders = new HashMap<>();
    private final Map<Integer, List<String>> favours = new HashMap<>();
    private final Map<String, JSONObject> profiles = new HashMap<>();
    private final Map<String, Map<String, String>> devices = new HashMap<>();

    private CenterRoutes(JSONObject data) throws JSONException {
        this.data = data;
        this.pageSize = data.getInt("pagesize");
        this.notices = data.getJSONArray("notices");
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            scores.put(users.getJSONObject(i).getString("userid"), users.getJSONObject(i).getInt("score"));
        }
        JSONObject orders = data.getJSONObject("circleorders");
        for (String user : orders.keySet()) {
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < orders.getJSONArray(user).length(); i++) {
                ids.add(orders.getJSONArray(user).getInt(i));
            }
            circleOrders.put(user, ids);
        }
    }

    static void register(HttpServer server) throws IOException {
        CenterRoutes routes;
        try {
            routes = new CenterRoutes(new JSONObject(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server.createContext("/gamecenter/", routes::handle);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/gamecenter/".length());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/gamecenter/";
        try {
            if (name.startsWith("icon/") || name.startsWith("banner/")) {
                send(exchange, 200, "image/png", icon(name.substring(name.indexOf('/') + 1).replace(".png", "")));
                return;
            }
            if (name.startsWith("picture/") && pictures.containsKey(name.substring("picture/".length()))) {
                send(exchange, 200, "image/jpeg", pictures.get(name.substring("picture/".length())));
                return;
            }
            if (name.startsWith("apk/")) {
                send(exchange, 200, "application/vnd.android.package-archive",
                        ("placeholder apk " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (name.startsWith("article/")) {
                send(exchange, 200, "text/html; charset=utf-8", ("<html><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (name.equals("help")) {
                send(exchange, 200, "text/html; charset=utf-8", data.getString("help").getBytes(StandardCharsets.UTF_8));
                return;
            }
            InputStream in = exchange.getRequestBody();
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            JSONObject reply = answer(name, request, base);
            if (reply == null) {
                send(exchange, 404, "text/plain", "unknown request".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!reply.has("result")) {
                reply.put("result", new JSONObject().put("status", 1));
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String name, JSONObject q, String base) throws JSONException {
        JSONObject r = new JSONObject();
        String user = q.optString("userid");
        switch (name) {
            case "module": {
                JSONArray types = new JSONArray();
                JSONArray ids = q.getJSONArray("typeids");
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject type = find(data.getJSONArray("types"), "typeid", ids.getString(i));
                    if (type != null) {
                        types.put(typeData(type, q.optInt("pageid", 1), base));
                        // A mixed page (data type 1) comes with its modules' contents.
                        for (int j = 0; type.getInt("datatype") == 1 && j < type.getJSONArray("modules").length(); j++) {
                            JSONObject child = find(data.getJSONArray("types"), "typeid", type.getJSONArray("modules").getString(j));
                            types.put(typeData(child, 1, base));
                        }
                    }
                }
                return r.put("typedatas", types);
            }
            case "search":
            case "searchpage": {
                List<JSONObject> found = new ArrayList<>();
                JSONArray keys = new JSONArray();
                String key = q.optString("key").toLowerCase();
                for (JSONObject game : list(data.getJSONArray("games"))) {
                    boolean developer = q.has("developid")
                            && game.getString("developer").endsWith(q.getString("developid"));
                    if (developer || !key.isEmpty() && (game.getString("name").toLowerCase().contains(key)
                            || game.getString("category").contains(key))) {
                        found.add(game(game, base));
                        keys.put(game.getString("name"));
                    }
                }
                int page = q.optInt("pageid", 1);
                return r.put("totalnum", found.size()).put("pages", pages(found.size())).put("pageid", page)
                        .put("keys", keys).put("apps", new JSONArray(slice(found, page)));
            }
            case "version": {
                // The app's own newest release (data "apprelease"), offered (status 2) when it is newer
                // than the build that asks (its header's vcode).
                JSONObject release = data.getJSONObject("apprelease");
                JSONObject head = q.optJSONObject("phead");
                boolean newer = release.getInt("versioncode") > (head == null ? 0 : head.optInt("vcode"));
                JSONObject update = new JSONObject().put("status", newer ? 2 : 0)
                        .put("versioncode", release.getInt("versioncode"))
                        .put("filename", release.getString("filename"))
                        .put("downloadurl", base + "apk/" + release.getString("filename"));
                return r.put("dversion", Math.max(1, q.optInt("dversion"))).put("gamemarkinfos", new JSONArray())
                        .put("updateinfo", update);
            }
            case "mygames": {
                JSONArray newer = new JSONArray();
                for (JSONObject asked : list(q.optJSONArray("mygamereqs"))) {
                    JSONObject game = find(data.getJSONArray("games"), "packagename", asked.getString("packagename"));
                    if (game != null && game.getInt("versioncode") > asked.optInt("versioncode")) {
                        newer.put(game(game, base));
                    }
                }
                return r.put("mygameresps", newer);
            }
            case "zone": {
                JSONObject game = find(data.getJSONArray("games"), "packagename", q.optString("packagename"));
                if (game == null) {
                    return failure(1, "unknown game");
                }
                String id = game.getString("appid");
                return r.put("zoneurl", base + "zone/" + id).put("guideurl", base + "guide/" + id)
                        .put("forumurl", base + "forum/" + id)
                        .put("gameiteminfos", new JSONArray(filter("gifts", "appid", id, base)))
                        .put("activityinfos", new JSONArray(filter("activities", "appid", id, base)));
            }
            case "usersync": {
                for (JSONObject log : list(q.optJSONArray("jflogs"))) {
                    int points = log.optInt("", 0);
                    addScore(log.optString("userid", user), log.optInt("addordel", 1) == 1 ? points : -points);
                }
                return r.put("currentjf", score(user));
            }
            case "giftreceive":
            case "exchange": {
                boolean gift = name.equals("giftreceive");
                JSONObject item = find(data.getJSONArray(gift ? "gifts" : "goods"), "id", q.optString("itemid"));
                if (item == null || item.getInt("remainingnum") <= 0) {
                    // The exchange page reads 3 as gone and 4 as too few points.
                    return r.put("errorcode", gift ? 1 : 3).put("errormsg", "没有了").put("currentjf", score(user));
                }
                if (score(user) < item.getInt("consumejf")) {
                    return r.put("errorcode", gift ? 2 : 4).put("errormsg", "积分不足").put("currentjf", score(user));
                }
                String number = (gift ? "SN" : "OD") + (++serial);
                item.put("remainingnum", item.getInt("remainingnum") - 1);
                addScore(user, -item.getInt("consumejf"));
                record(user, -item.getInt("consumejf"), item.getString("name"), item.optString("appid"));
                JSONObject mine = new JSONObject(item.toString()).put(gift ? "serialnum" : "ordernum", number);
                owned.computeIfAbsent(user, k -> new JSONArray()).put(mine.put("kind", name));
                if (!gift) {
                    orders.put(number, mine);
                    notices.put(user + "," + item.getInt("consumejf") + "," + item.getString("name"));
                }
                return r.put("errorcode", 0).put("errormsg", "").put(gift ? "serialnum" : "ordernum", number)
                        .put("currentjf", score(user));
            }
            case "ordercontact": {
                JSONObject order = orders.get(q.optString("ordernum"));
                if (order == null) {
                    return failure(1, "unknown order");
                }
                order.put("contactinfo", q.opt("contactinfo"));
                return r;
            }
            case "owneditems": {
                JSONArray gifts = new JSONArray();
                JSONArray goods = new JSONArray();
                for (JSONObject item : list(owned.get(user))) {
                    (item.getString("kind").equals("giftreceive") ? gifts : goods).put(item);
                }
                return r.put("gameiteminfos", gifts).put("exchangeiteminfos", goods);
            }
            case "privilegeapps": {
                JSONArray apps = new JSONArray();
                for (JSONObject game : list(data.getJSONArray("games"))) {
                    if (!filter("gifts", "appid", game.getString("appid"), base).isEmpty()) {
                        apps.put(game(game, base));
                    }
                }
                return r.put("apps", apps);
            }
            case "favorites":
                return r.put("marks", marks.getOrDefault(user, new JSONArray()));
            case "addmark": {
                JSONObject item = q.getJSONObject("markitem");
                JSONArray mine = marks.computeIfAbsent(user, k -> new JSONArray());
                int id = ++serial;
                JSONObject mark = new JSONObject().put("id", id).put("marktype", item.optInt("marktype"))
                        .put("marktime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                        .put("articletitle", item.optString("articletitle")).put("articleurl", item.optString("articleurl"));
                JSONObject game = find(data.getJSONArray("games"), "appid", item.optString("appid"));
                mark.put("appinfo", game == null ? null : game(game, base));
                mine.put(mark);
                return r.put("code", 0).put("msg", "").put("id", id);
            }
            case "deletemarks": {
                JSONArray mine = marks.getOrDefault(user, new JSONArray());
                for (JSONObject gone : list(q.optJSONArray("marklist"))) {
                    for (int i = mine.length() - 1; i >= 0; i--) {
                        if (mine.getJSONObject(i).getInt("id") == gone.optInt("id")) {
                            mine.remove(i);
                        }
                    }
                }
                return r.put("code", 0).put("msg", "");
            }
            case "gifts": {
                List<JSONObject> gifts = filter("gifts", "appid", q.optString("gameid"), base);
                return r.put("giftlist", new JSONArray(slice(gifts, q.optInt("pageindex", 1), q.optInt("pagesize", pageSize))))
                        .put("totalnum", gifts.size());
            }
            case "privilegetypes":
            case "typeitems": {
                JSONArray types = new JSONArray();
                String[][] kinds = { { "5", "礼包", "gifts" }, { "6", "活动", "activities" }, { "7", "积分兑换", "goods" } };
                for (String[] kind : kinds) {
                    if (name.equals("privilegetypes") || kind[0].equals(q.optString("typeid"))) {
                        types.put(new JSONObject().put("type", Integer.parseInt(kind[0])).put("typename", kind[1])
                                .put("itemlist", new JSONArray(filter(kind[2], null, null, base))));
                    }
                }
                return r.put("privilegetypelist", types);
            }
            case "recommend": {
                List<JSONObject> contents = new ArrayList<>();
                for (JSONObject game : list(data.getJSONArray("games"))) {
                    contents.add(new JSONObject().put("contenttype", 1).put("appinfo", game(game, base)));
                }
                int page = q.optInt("curpage", 1);
                return r.put("curpage", page).put("totalpage", pages(contents.size()))
                        .put("contentinfolist", new JSONArray(slice(contents, page)));
            }
            case "notices": {
                JSONArray infos = new JSONArray();
                for (int i = 0; i < notices.length(); i++) {
                    infos.put(new JSONObject().put("item", notices.getString(i)));
                }
                return r.put("infoarray", infos);
            }
            case "appdetail":
            case "introduction":
            case "security":
            case "guides": {
                String id = q.optString("gameid");
                JSONObject game = find(data.getJSONArray("games"), "appid", id);
                JSONObject detail = find(data.optJSONArray("details"), "appid", id);
                if (game == null) {
                    return failure(1, "unknown game");
                }
                detail = detail == null ? new JSONObject() : detail;
                if (name.equals("appdetail")) {
                    JSONArray packets = new JSONArray();
                    for (JSONObject packet : list(detail.optJSONArray("datapackets"))) {
                        packets.put(new JSONObject(packet.toString()).put("url", base + packet.getString("url")));
                    }
                    return r.put("appinfo", game(game, base)).put("tips", detail.optString("tips")).put("datapackets", packets);
                } else if (name.equals("introduction")) {
                    return r.put("introduction", detail.optString("introduction", game.optString("description")))
                            .put("screenshots", addresses(detail.optJSONArray("screenshots"), base))
                            .put("bigscreenshots", addresses(detail.optJSONArray("bigscreenshots"), base));
                } else if (name.equals("security")) {
                    return r.put("securitylist", detail.optJSONArray("securitylist") == null ? new JSONArray() : detail.getJSONArray("securitylist"));
                }
                JSONArray roots = new JSONArray();
                for (JSONObject root : list(detail.optJSONArray("guiderootlist"))) {
                    JSONArray children = new JSONArray();
                    for (JSONObject child : list(root.optJSONArray("guidechildlist"))) {
                        children.put(new JSONObject(child.toString()).put("url", base + child.getString("url")));
                    }
                    roots.put(new JSONObject().put("title", root.optString("title")).put("guidechildlist", children));
                }
                return r.put("guiderootlist", roots);
            }
            case "articles": {
                List<JSONObject> articles = new ArrayList<>();
                for (JSONObject article : filter("articles", "gameid", q.optString("gameid"), base)) {
                    articles.add(new JSONObject(article.toString()).put("url", base + article.getString("url")));
                }
                return r.put("articlelist", new JSONArray(slice(articles, q.optInt("pageindex", 1), q.optInt("pagesize", pageSize))))
                        .put("totalnum", articles.size());
            }
            case "comments": {
                List<JSONObject> comments = filter("comments", "gameid", q.optString("gameid"), base);
                int size = q.optInt("pagesize", pageSize);
                // pageindex counts pages from 0 (the list screen asks 0, 1, 2... for pages of size).
                int offset = Math.min(Math.max(0, q.optInt("pageindex")) * size, comments.size());
                return r.put("commentlist", new JSONArray(comments.subList(offset, Math.min(comments.size(), offset + size))))
                        .put("totalnum", comments.size());
            }
            case "postcomment": {
                if (q.optString("content").isEmpty()) {
                    return failure(1, "empty comment");
                }
                data.getJSONArray("comments").put(new JSONObject().put("gameid", q.optString("gameid"))
                        .put("commentid", "c" + (++serial)).put("username", q.optString("username"))
                        .put("content", q.getString("content"))
                        .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                return r;
            }
            case "commentflag": {
                JSONObject comment = find(data.getJSONArray("comments"), "commentid", q.optString("commentid"));
                if (comment == null) {
                    return failure(1, "unknown comment");
                }
                String counter = q.optInt("flag") == 1 ? "upcount" : "downcount";
                comment.put(counter, comment.optInt(counter) + 1);
                return r;
            }
            case "signing": {
                List<String> days = signedDays.getOrDefault(user, new ArrayList<>());
                JSONArray monthDays = new JSONArray();
                for (String day : days) {
                    if (day.startsWith(today().substring(0, 8))) {
                        monthDays.put(Integer.parseInt(day.substring(8)));
                    }
                }
                return r.put("signingdaylist", monthDays)
                        .put("plusintegralnum", data.getJSONObject("signing").getInt("plusintegralnum"))
                        .put("rule", data.getJSONObject("signing").getString("rule"))
                        .put("continuousdaynum", days.size());
            }
            case "signin": {
                List<String> days = signedDays.computeIfAbsent(user, k -> new ArrayList<>());
                if (days.contains(today())) {
                    return failure(1, "今天已签到");
                }
                days.add(today());
                addScore(user, data.getJSONObject("signing").getInt("plusintegralnum"));
                record(user, data.getJSONObject("signing").getInt("plusintegralnum"),
                        data.getJSONObject("personalcenter").getString("signname"), "");
                return r.put("totalintegral", score(user)).put("currentjf", score(user)).put("todayjf", todayGains(user));
            }
            case "scorecenter": {
                JSONArray recommend = new JSONArray();
                for (JSONObject game : slice(list(data.getJSONArray("games")), 1)) {
                    recommend.put(new JSONObject().put("score", game.optInt("downloadscore", 5))
                            .put("itemlist", new JSONArray().put(game(game, base))));
                }
                JSONObject bean = new JSONObject().put("score", score(user)).put("todayscore", todayGains(user))
                        .put("totalscore", data.getJSONObject("scorerules").getInt("daytotaljf"))
                        .put("recom_array", recommend);
                List<JSONObject> gifts = filter("gifts", null, null, base);
                bean.put("privilegeitem", new JSONObject().put("type", 5).put("typename", "礼包")
                        .put("itemlist", new JSONArray(gifts)));
                return r.put("scorecenterbean", bean);
            }
            case "login": {
                JSONObject account = find(data.getJSONArray("users"), "username", q.optString("username"));
                if (account == null) {
                    return failure(2, "用户名不存在");
                }
                if (!account.getString("password").equals(q.optString("password"))) {
                    return failure(3, "密码错误");
                }
                return signedIn(q, r, account.getString("userid"));
            }
            case "register": {
                JSONArray users = data.getJSONArray("users");
                String username = q.optString("username").trim();
                String phone = q.optString("phone");
                if (username.isEmpty()) {
                    return failure(2, "用户名不合法");
                }
                if (find(users, "username", username) != null) {
                    return failure(3, "用户名已存在");
                }
                if (!phone.isEmpty() && find(users, "phone", phone) != null) {
                    return failure(4, "手机号已绑定");
                }
                String id = String.valueOf(++serial);
                users.put(new JSONObject().put("userid", id).put("username", username)
                        .put("password", q.optString("password")).put("phone", phone).put("score", 0));
                scores.put(id, 0);
                return signedIn(q, r, id);
            }
            case "accountinfo": {
                JSONObject account = find(data.getJSONArray("users"), "userid", user);
                if (account == null) {
                    return failure(1, "unknown user");
                }
                return r.put("userid", user).put("username", account.getString("username")).put("score", score(user));
            }
            case "scorerules":
                return new JSONObject(data.getJSONObject("scorerules").toString());
            // Personal centre: points for game coins, the day's task reward (after the day's
            // sign-in, once), and the coin log (data records and the ones requests made, newest first).
            case "coinexchange": {
                JSONObject offer = data.getJSONObject("personalcenter").getJSONObject("exchange");
                if (score(user) < offer.getInt("consumejf")) {
                    return failure(2, "积分不足");
                }
                addScore(user, -offer.getInt("consumejf"));
                record(user, -offer.getInt("consumejf"), offer.getString("name"), "");
                return r.put("currentjf", score(user)).put("todayjf", todayGains(user));
            }
            case "taskreward": {
                JSONObject task = data.getJSONObject("personalcenter").getJSONObject("taskreward");
                boolean taken = false;
                for (JSONObject row : coinRecords.getOrDefault(user, new ArrayList<>())) {
                    taken |= row.getString("gamename").equals(task.getString("name")) && row.getString("paytime").startsWith(today());
                }
                if (taken || !signedDays.getOrDefault(user, new ArrayList<>()).contains(today())) {
                    return failure(1, "没有可领取的任务奖励");
                }
                addScore(user, task.getInt("score"));
                record(user, task.getInt("score"), task.getString("name"), "");
                return r.put("currentjf", score(user)).put("todayjf", todayGains(user));
            }
            case "coinlog": {
                List<JSONObject> rows = new ArrayList<>();
                List<JSONObject> all = new ArrayList<>(coinRecords.getOrDefault(user, new ArrayList<>()));
                all.addAll(filter("coinlog", "userid", user, base));
                for (JSONObject row : all) {
                    if ((row.getInt("income") > 0) == (q.optInt("type") == 0)) {
                        JSONObject game = row.optJSONObject("appinfo");
                        rows.add(new JSONObject().put("uid", user).put("income", row.getInt("income"))
                                .put("gamename", game == null ? row.optString("gamename") : game.getString("name"))
                                .put("icon", game == null ? "" : game.getString("icon")).put("paytime", row.getString("paytime")));
                    }
                }
                int page = q.optInt("pageindex", 1);
                return r.put("pagenow", page).put("pagecount", pages(rows.size())).put("data", new JSONArray(slice(rows, page)));
            }
            // The list screens: classify entries, pages of a module or category, rankings, most played.
            case "classify": {
                JSONArray entries = new JSONArray();
                for (JSONObject entry : list(data.getJSONArray("classify"))) {
                    if (entry.getInt("classifytype") != q.optInt("type")) {
                        continue;
                    }
                    JSONArray categories = new JSONArray();
                    for (int i = 0; i < entry.getJSONArray("categories").length(); i++) {
                        JSONObject module = find(data.getJSONArray("types"), "typeid", entry.getJSONArray("categories").getString(i));
                        categories.put(new JSONObject().put("id", module.getInt("typeid")).put("name", module.getString("title")));
                    }
                    entries.put(new JSONObject().put("type", entry.getInt("type")).put("name", entry.getString("name"))
                            .put("image", base + entry.getString("image")).put("categories", categories));
                }
                return r.put("classifylist", entries);
            }
            case "modulegames": {
                JSONObject module = find(data.getJSONArray("types"), "typeid", q.optString("moduleid"));
                if (module == null) {
                    return failure(1, "unknown module");
                }
                return gamePage(r, module.optJSONArray("games"), q.optInt("pageid", 1), base);
            }
            case "topgames": {
                // Category -1 is the first ranking, and its reply names all rankings.
                JSONArray rankings = data.getJSONArray("rankings");
                boolean first = q.optInt("categoryid") == -1;
                JSONObject ranking = first ? rankings.getJSONObject(0) : find(rankings, "categoryid", q.optString("categoryid"));
                if (ranking == null) {
                    return failure(1, "unknown ranking");
                }
                for (int i = 0; first && i < rankings.length(); i++) {
                    r.append("categories", new JSONObject().put("categoryid", rankings.getJSONObject(i).getInt("categoryid"))
                            .put("title", rankings.getJSONObject(i).getString("title")));
                }
                return gamePage(r, ranking.getJSONArray("games"), q.optInt("pageid", 1), base);
            }
            case "topplay": {
                // Minutes played per game by the account (by everyone when none is named), most first.
                Map<String, Integer> minutes = new HashMap<>();
                for (JSONObject play : list(data.getJSONArray("plays"))) {
                    if (q.optString("accountid").isEmpty() || play.getString("userid").equals(q.optString("accountid"))) {
                        minutes.merge(play.getString("appid"), play.getInt("minutes"), Integer::sum);
                    }
                }
                List<String> ids = new ArrayList<>(minutes.keySet());
                ids.sort((a, b) -> minutes.get(b) - minutes.get(a));
                return gamePage(r, new JSONArray(ids), 1, base);
            }
            // Game circle and account screens.
            case "circles":
            case "ordercircles": {
                JSONArray circles = new JSONArray();
                for (JSONObject circle : list(data.getJSONArray("circles"))) {
                    if (name.equals("circles") || ordered(user).contains(circle.getInt("circleid"))) {
                        circles.put(circle(circle.getInt("circleid"), user, base));
                    }
                }
                return r.put("circles", circles);
            }
            case "saveorder": {
                List<Integer> ids = new ArrayList<>();
                for (String id : q.optString("circleids").split(",")) {
                    if (!id.isEmpty() && find(data.getJSONArray("circles"), "circleid", id) != null) {
                        ids.add(Integer.parseInt(id));
                    }
                }
                circleOrders.put(user, ids);
                return r;
            }
            case "myorders":
            case "myshares":
            case "circlecontents": {
                List<JSONObject> contents = new ArrayList<>();
                for (JSONObject content : list(data.getJSONArray("circlecontents"))) {
                    boolean wanted = name.equals("myshares") ? content.getString("userid").equals(user)
                            : name.equals("myorders") ? ordered(user).contains(content.getInt("circleid"))
                            : content.getInt("circleid") == q.optInt("circleid");
                    if (wanted) {
                        contents.add(0, content(content, user, base));
                    }
                }
                int page = Math.max(1, q.optInt("pageindex", 1));
                return r.put("pageindex", page).put("totalpages", pages(contents.size()))
                        .put("contents", new JSONArray(slice(contents, page)));
            }
            case "circlecomments": {
                List<JSONObject> comments = new ArrayList<>();
                for (JSONObject comment : list(data.getJSONArray("circlecomments"))) {
                    if (comment.getInt("contentid") == q.optInt("contentid")) {
                        comments.add(0, new JSONObject().put("commentid", comment.getInt("commentid"))
                                .put("author", author(comment.getString("userid"), base))
                                .put("content", comment.getString("content")).put("time", comment.getString("time")));
                    }
                }
                int page = Math.max(1, q.optInt("pageindex", 1));
                return r.put("pageindex", page).put("totalpages", pages(comments.size()))
                        .put("comments", new JSONArray(slice(comments, page)));
            }
            case "circlecomment": {
                if (find(data.getJSONArray("users"), "userid", user) == null) {
                    return failure(1, "请先登录");
                }
                if (post(q.optInt("contentid")) == null) {
                    return failure(2, "内容已删除");
                }
                if (q.optString("content").trim().isEmpty()) {
                    return failure(3, "请输入您的评论！");
                }
                data.getJSONArray("circlecomments").put(new JSONObject().put("commentid", ++serial)
                        .put("contentid", q.getInt("contentid")).put("userid", user)
                        .put("content", q.getString("content")).put("time", now()));
                return r;
            }
            case "circlepost": {
                JSONArray pics = q.optJSONArray("pics");
                if (find(data.getJSONArray("users"), "userid", user) == null) {
                    return failure(1, "请先登录");
                }
                if (q.optString("text").trim().isEmpty() && (pics == null || pics.length() == 0)) {
                    return failure(2, "什么都是空的喔！");
                }
                int id = ++serial;
                JSONArray names = new JSONArray();
                for (int i = 0; pics != null && i < pics.length(); i++) {
                    pictures.put("post" + id + "_" + i + ".jpg", Base64.getDecoder().decode(pics.getString(i)));
                    names.put("post" + id + "_" + i + ".jpg");
                }
                // A post goes to the first circle its writer orders, else to the first circle.
                int circle = ordered(user).isEmpty() ? data.getJSONArray("circles").getJSONObject(0).getInt("circleid")
                        : ordered(user).get(0);
                data.getJSONArray("circlecontents").put(new JSONObject().put("contentid", id).put("circleid", circle)
                        .put("userid", user).put("text", q.optString("text")).put("time", now()).put("pics", names));
                return r.put("contentid", id);
            }
            case "circlefavor": {
                if (post(q.optInt("contentid")) == null) {
                    return failure(2, "内容已删除");
                }
                List<String> users = favours.computeIfAbsent(q.optInt("contentid"), k -> new ArrayList<>());
                if (users.contains(user)) {
                    return failure(1, "已经赞过了");
                }
                users.add(user);
                return r.put("favorcount", users.size());
            }
            case "circledelete": {
                JSONObject content = post(q.optInt("contentid"));
                if (content == null || !content.getString("userid").equals(user)) {
                    return failure(1, "只能删除自己的分享");
                }
                JSONArray contents = data.getJSONArray("circlecontents");
                for (int i = 0; i < contents.length(); i++) {
                    if (contents.getJSONObject(i) == content) {
                        contents.remove(i);
                    }
                }
                return r;
            }
            case "personalinfo": {
                JSONObject account = find(data.getJSONArray("users"), "userid", user);
                if (account == null) {
                    return failure(1, "unknown user");
                }
                JSONObject profile = profiles.getOrDefault(user, new JSONObject());
                return r.put("nickname", profile.optString("nickname", account.getString("username")))
                        .put("avatarurl", profile.has("avatar") ? base + "picture/" + profile.getString("avatar") : "")
                        .put("phone", account.optString("phone"));
            }
            case "nickname":
            case "uploadavatar": {
                if (find(data.getJSONArray("users"), "userid", user) == null) {
                    return failure(1, "unknown user");
                }
                JSONObject profile = profiles.computeIfAbsent(user, k -> new JSONObject());
                if (name.equals("nickname")) {
                    if (q.optString("nickname").trim().isEmpty()) {
                        return failure(2, "名字不能为空");
                    }
                    profile.put("nickname", q.getString("nickname").trim());
                    return r;
                }
                String picture = "avatar" + user + "_" + (++serial) + ".jpg";
                pictures.put(picture, Base64.getMimeDecoder().decode(q.optString("avatar")));
                profile.put("avatar", picture);
                return r.put("avatarurl", base + "picture/" + picture);
            }
            case "deviceaccounts": {
                JSONArray accounts = new JSONArray();
                for (Map.Entry<String, String> signed : devices.getOrDefault(q.optString("deviceid"), new HashMap<>()).entrySet()) {
                    // Listed under the names they sign in with.
                    accounts.put(author(signed.getKey(), base).put("token", signed.getValue()).put("username",
                            find(data.getJSONArray("users"), "userid", signed.getKey()).getString("username")));
                }
                return r.put("accounts", accounts);
            }
            case "switchaccount": {
                String device = q.optJSONObject("phead") == null ? "" : q.getJSONObject("phead").optString("androidid");
                String token = devices.getOrDefault(device, new HashMap<>()).get(user);
                if (token == null || !token.equals(q.optString("token"))) {
                    return failure(1, "该帐号未在本机登录");
                }
                return r.put("userid", user).put("sid", token);
            }
            default:
                return null;
        }
    }

    /** A sign-in's answer: the user id and a new session id, which becomes the device's token of the user. */
    private JSONObject signedIn(JSONObject q, JSONObject r, String user) throws JSONException {
        String sid = UUID.randomUUID().toString();
        String device = q.optJSONObject("phead") == null ? "" : q.getJSONObject("phead").optString("androidid");
        devices.computeIfAbsent(device, k -> new LinkedHashMap<>()).put(user, sid);
        return r.put("userid", user).put("sid", sid);
    }

    private List<Integer> ordered(String user) {
        return circleOrders.getOrDefault(user, new ArrayList<>());
    }

    private JSONObject circle(int id, String user, String base) throws JSONException {
        JSONObject circle = find(data.getJSONArray("circles"), "circleid", String.valueOf(id));
        int count = 0;
        for (List<Integer> ids : circleOrders.values()) {
            count += ids.contains(id) ? 1 : 0;
        }
        return new JSONObject(circle.toString()).put("icon", base + "icon/circle" + id + ".png")
                .put("ordercount", count).put("ordered", ordered(user).contains(id) ? 1 : 0);
    }

    /** A user as posts and comments show one: the nickname given, else the user name. */
    private JSONObject author(String user, String base) throws JSONException {
        JSONObject account = find(data.getJSONArray("users"), "userid", user);
        JSONObject profile = profiles.getOrDefault(user, new JSONObject());
        return new JSONObject().put("userid", user)
                .put("username", profile.optString("nickname", account == null ? "" : account.getString("username")))
                .put("avatarurl", profile.has("avatar") ? base + "picture/" + profile.getString("avatar") : "");
    }

    private JSONObject post(int id) throws JSONException {
        return find(data.getJSONArray("circlecontents"), "contentid", String.valueOf(id));
    }

    private JSONObject content(JSONObject content, String user, String base) throws JSONException {
        int id = content.getInt("contentid");
        int comments = 0;
        for (JSONObject comment : list(data.getJSONArray("circlecomments"))) {
            comments += comment.getInt("contentid") == id ? 1 : 0;
        }
        JSONArray pics = new JSONArray();
        for (int i = 0; i < content.getJSONArray("pics").length(); i++) {
            String url = base + "picture/" + content.getJSONArray("pics").getString(i);
            pics.put(new JSONObject().put("url", url).put("thumbnail", url));
        }
        JSONObject out = new JSONObject().put("contentid", id).put("author", author(content.getString("userid"), base))
                .put("time", content.getString("time")).put("text", content.getString("text")).put("pics", pics)
                .put("circle", circle(content.getInt("circleid"), user, base)).put("commentcount", comments)
                .put("favorcount", favours.getOrDefault(id, new ArrayList<>()).size());
        if (content.has("appid")) {
            out.put("appinfo", game(find(data.getJSONArray("games"), "appid", content.getString("appid")), base));
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JSONObject typeData(JSONObject type, int page, String base) throws JSONException {
        JSONObject typeData = new JSONObject().put("typeid", type.getInt("typeid"))
                .put("title", type.getString("title")).put("datatype", type.getInt("datatype")).put("pageid", page);
        JSONArray modules = new JSONArray();
        for (int i = 0; type.has("modules") && i < type.getJSONArray("modules").length(); i++) {
            JSONObject child = find(data.getJSONArray("types"), "typeid", type.getJSONArray("modules").getString(i));
            modules.put(new JSONObject().put("moduleid", child.getInt("typeid"))
                    .put("modulename", child.getString("title")).put("firstscreen", i == 0 ? 1 : 0));
        }
        List<JSONObject> contents = new ArrayList<>();
        for (int i = 0; type.has("games") && i < type.getJSONArray("games").length(); i++) {
            JSONObject game = find(data.getJSONArray("games"), "appid", type.getJSONArray("games").getString(i));
            contents.add(new JSONObject().put("contenttype", 1).put("appinfo", game(game, base)));
        }
        for (int i = 0; type.has("items") && i < type.getJSONArray("items").length(); i++) {
            JSONObject item = type.getJSONArray("items").getJSONObject(i);
            JSONObject content = new JSONObject().put("contenttype", item.getInt("contenttype"));
            if (item.has("bannerpic")) {
                content.put("bannerpic", base + item.getString("bannerpic"));
            }
            if (item.has("moduleid")) {
                JSONObject topic = find(data.getJSONArray("types"), "typeid", item.getString("moduleid"));
                content.put("moduleinfo", new JSONObject().put("moduleid", topic.getInt("typeid"))
                        .put("modulename", topic.getString("title")));
            } else {
                content.put("appinfo", game(find(data.getJSONArray("games"), "appid", item.getString("appid")), base));
            }
            contents.add(content);
        }
        return typeData.put("pages", pages(contents.size())).put("modules", modules)
                .put("contents", new JSONArray(slice(contents, page)));
    }

    /** One page of the games of ids, as the list screens read it. */
    private JSONObject gamePage(JSONObject r, JSONArray ids, int page, String base) throws JSONException {
        List<JSONObject> contents = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject game = find(data.getJSONArray("games"), "appid", ids.getString(i));
            contents.add(new JSONObject().put("contenttype", 1).put("appinfo", game(game, base)));
        }
        return r.put("curpage", page).put("totalpage", pages(contents.size()))
                .put("contentinfolist", new JSONArray(slice(contents, page)));
    }

    /** A game as the app reads it, with the addresses of its generated icon and APK and of its pages. */
    private static JSONObject game(JSONObject game, String base) throws JSONException {
        String id = game.getString("appid");
        JSONObject copy = new JSONObject(game.toString()).put("icon", base + "icon/" + id + ".png")
                .put("apkurl", base + "apk/" + id + ".apk");
        for (String page : new String[] {"url", "alturl"}) {
            if (game.has(page)) {
                copy.put(page, base + game.getString(page));
            }
        }
        return copy;
    }

    /** Items of the data array whose key equals value (all items for a null key), games expanded. */
    private List<JSONObject> filter(String array, String key, String value, String base) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : list(data.getJSONArray(array))) {
            if (key == null || item.optString(key).equals(value)) {
                JSONObject game = find(data.getJSONArray("games"), "appid", item.optString("appid", "-"));
                found.add(game == null ? item : new JSONObject(item.toString()).put("appinfo", game(game, base)));
            }
        }
        return found;
    }

    /** The data file's relative picture paths as addresses under base. */
    private static JSONArray addresses(JSONArray paths, String base) throws JSONException {
        JSONArray urls = new JSONArray();
        for (int i = 0; paths != null && i < paths.length(); i++) {
            urls.put(base + paths.getString(i));
        }
        return urls;
    }

    private <T> List<T> slice(List<T> items, int page) {
        return slice(items, page, pageSize);
    }

    private <T> List<T> slice(List<T> items, int page, int size) {
        int from = Math.min(Math.max(0, (page - 1) * size), items.size());
        return items.subList(from, Math.min(items.size(), from + size));
    }

    private int pages(int count) {
        return Math.max(1, (count + pageSize - 1) / pageSize);
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (JSONObject item : list(array)) {
            if (item.optString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** A change of the user's points for the coin log, newest first. */
    private void record(String user, int income, String name, String appid) throws JSONException {
        if (income != 0) {
            coinRecords.computeIfAbsent(user, k -> new ArrayList<>()).add(0, new JSONObject().put("income", income)
                    .put("gamename", name).put("appid", appid)
                    .put("paytime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        }
    }

    /** The points the user gained today (coin log records of today above 0). */
    private int todayGains(String user) throws JSONException {
        int gains = 0;
        for (JSONObject row : coinRecords.getOrDefault(user, new ArrayList<>())) {
            gains += row.getString("paytime").startsWith(today()) ? Math.max(0, row.getInt("income")) : 0;
        }
        return gains;
    }

    private int score(String user) {
        return scores.getOrDefault(user, 0);
    }

    private void addScore(String user, int points) {
        scores.put(user, score(user) + points);
    }

    private static JSONObject failure(int code, String message) throws JSONException {
        return new JSONObject().put("errorcode", code).put("errormsg", message).put("result",
                new JSONObject().put("status", 0).put("errorcode", code).put("msg", message));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A 48x48 icon in a colour of its own per id. */
    private static byte[] icon(String id) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((id.hashCode() * 47 & 0xff) / 255f, 0.6f, 0.85f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
