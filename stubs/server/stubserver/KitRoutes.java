package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

/**
 * The game2324 kit's portal requests (stand-in): the native account calls (User/code/AppInterface.php act=...),
 * quick registration, Alipay order ids and SMS pay content. Answers from stubs/server/data/kit.properties and from
 * what earlier requests stored (registered users, tokens, accounts used on a device). Codes as the kit reads
 * them: -1 bad signature or request, 0 unknown user / invalid, 1 success, 2 wrong password / user exists, 3 tel bound.
 */
final class KitRoutes {
    static final String DATA_FILE = "stubs/server/data/kit.properties";
    private static final int PAGE_SIZE = 10;

    private static final class User {
        String name, pwd, tel, uid;
        int balance;
        final List<String[]> records = new ArrayList<>(); // change, gameid, time
    }

    private static final Properties data = new Properties();
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Set<String>> deviceAccounts = new HashMap<>();
    private static int nextUid = 10001;
    private static int nextOrder = 1;

    private KitRoutes() {
    }

    static synchronized void register(HttpServer server) throws IOException {
        load();
        server.createContext("/User/code/AppInterface.php", exchange -> answer(exchange, KitRoutes::appInterface));
        server.createContext("/User/fastregister.php", exchange -> answer(exchange, KitRoutes::fastRegister));
        server.createContext("/Pay/getalipayorderid", exchange -> answer(exchange, KitRoutes::alipayOrder));
        server.createContext("/Pay/getSmsContent", exchange -> answer(exchange, KitRoutes::smsContent));
    }

    private static void load() throws IOException {
        data.clear();
        users.clear();
        tokens.clear();
        deviceAccounts.clear();
        nextUid = 10001;
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            data.load(reader);
        }
        for (String key : data.stringPropertyNames().stream().sorted().toList()) {
            String[] v = data.getProperty(key).split(",", -1);
            if (key.startsWith("user.")) {
                addUser(key.substring(5), v[0], v[1]).balance = Integer.parseInt(v[2]);
            }
        }
        for (String key : data.stringPropertyNames().stream().sorted().toList()) {
            if (key.startsWith("record.")) {
                User user = users.get(key.substring(7, key.lastIndexOf('.')));
                user.records.add(data.getProperty(key).split(",", -1));
            }
        }
    }

    private static User addUser(String name, String pwd, String tel) {
        User user = new User();
        user.name = name;
        user.pwd = pwd;
        user.tel = tel;
        user.uid = String.valueOf(nextUid++);
        users.put(name, user);
        return user;
    }

    private interface Route {
        String handle(Map<String, String> p);
    }

    private static void answer(HttpExchange exchange, Route route) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String reply;
        synchronized (KitRoutes.class) {
            // the floating icon's unread-message query carries only the token
            reply = signed(params) || "unreadmsg".equals(params.get("act")) ? route.handle(params) : "{\"code\":-1}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** mdkey must be md5(cpid + gameid + the game's cp key). */
    private static boolean signed(Map<String, String> p) {
        String game = data.getProperty("game." + p.get("gameid"));
        if (game == null || !game.split(",")[0].equals(p.get("cpid"))) {
            return false;
        }
        return md5(p.get("cpid") + p.get("gameid") + game.split(",")[1]).equals(p.get("mdkey"));
    }

    private static String appInterface(Map<String, String> p) {
        String act = String.valueOf(p.get("act"));
        User byUid = null;
        for (User user : users.values()) {
            if (user.uid.equals(p.get("uid"))) {
                byUid = user;
            }
        }
        switch (act) {
            case "login": {
                User user = users.get(p.get("username"));
                if (user == null) {
                    return "{\"code\":0}";
                }
                if (!user.pwd.equals(p.get("userpwd"))) {
                    return "{\"code\":2}";
                }
                return "{\"code\":1," + session(user, p) + "}";
            }
            case "register": {
                String name = p.getOrDefault("username", "");
                String tel = p.getOrDefault("tel", "");
                if (!name.matches("[A-Za-z0-9_]{4,16}") || p.getOrDefault("userpwd", "").isEmpty()) {
                    return "{\"code\":0}";
                }
                if (users.containsKey(name)) {
                    return "{\"code\":2}";
                }
                for (User user : users.values()) {
                    if (!tel.isEmpty() && tel.equals(user.tel)) {
                        return "{\"code\":3}";
                    }
                }
                User user = addUser(name, p.get("userpwd"), tel);
                return "{\"code\":1," + session(user, p) + ",\"tel\":" + quote(tel) + "}";
            }
            case "loginlist": {
                StringBuilder list = new StringBuilder();
                for (String name : deviceAccounts.getOrDefault(p.get("imei"), Set.of())) {
                    list.append(list.length() == 0 ? "" : ",").append("{\"username\":").append(quote(name))
                            .append(",\"pwd\":").append(quote(users.get(name).pwd)).append("}");
                }
                return "{\"code\":1,\"loginlist\":{\"data\":[" + list + "]}}";
            }
            case "balance":
                return byUid == null ? "{\"code\":0}" : "{\"code\":1,\"username\":" + quote(byUid.name)
                        + ",\"uid\":" + quote(byUid.uid) + ",\"balance\":\"" + byUid.balance + "\"}";
            case "userchargerecord":
                return byUid == null ? "{\"code\":0}" : records(byUid, p);
            case "unreadmsg": {
                String name = tokens.get(p.get("token"));
                return name == null ? "{\"code\":0}"
                        : "{\"code\":1,\"count\":" + data.getProperty("unread." + name, "0") + "}";
            }
            default:
                return "{\"code\":-1}";
        }
    }

    /** Records of one kind (type 0 charges, 1 consumption), newest first, a page of PAGE_SIZE (pageIndex from 1). */
    private static String records(User user, Map<String, String> p) {
        boolean charges = "0".equals(p.get("type"));
        List<String[]> kind = new ArrayList<>();
        for (String[] record : user.records) {
            if (Integer.parseInt(record[0]) > 0 == charges) {
                kind.add(0, record);
            }
        }
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageIndex", "1")));
        int pageCount = (kind.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        StringBuilder items = new StringBuilder();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(kind.size(), page * PAGE_SIZE); i++) {
            String[] record = kind.get(i);
            String[] game = data.getProperty("game." + record[1], ",,").split(",", -1);
            items.append(items.length() == 0 ? "" : ",").append("{\"uid\":").append(quote(user.uid))
                    .append(",\"income\":").append(Integer.parseInt(record[0])).append(",\"gamename\":")
                    .append(quote(game[2])).append(",\"icon\":\"\",\"paytime\":").append(quote(record[2])).append("}");
        }
        return "{\"code\":1,\"pagenow\":" + page + ",\"pagecount\":" + pageCount + ",\"data\":[" + items + "]}";
    }

    /** Registers a generated account (act=register) or signs in the device's stored one (act=login). */
    private static String fastRegister(Map<String, String> p) {
        User user;
        if ("register".equals(p.get("act"))) {
            String name;
            do {
                name = "g" + (100000 + (int) (Math.random() * 900000));
            } while (users.containsKey(name));
            user = addUser(name, String.valueOf(100000 + (int) (Math.random() * 900000)), "");
        } else {
            user = users.get(p.get("username"));
            if (user == null || !user.pwd.equals(p.get("userpwd"))) {
                return "{\"code\":0}";
            }
        }
        return "{\"code\":1," + session(user, p) + ",\"userpwd\":" + quote(user.pwd) + "}";
    }

    private static String alipayOrder(Map<String, String> p) {
        User user = users.get(tokens.get(p.get("token")));
        if (user == null) {
            return "{\"code\":0}";
        }
        String id = order();
        // The order string holds only partner, out_trade_no, subject and total_fee, with a fixed
        // partner value and no sign or sign_type fields, unlike a real Alipay mobile order string,
        // which the Alipay client receives signed.
        String access = "partner=\"stub\"&out_trade_no=\"" + id + "\"&subject=\""
                + data.getProperty("game." + p.get("gameid")).split(",")[2] + "\"&total_fee=\"" + p.get("price") + "\"";
        return "{\"code\":1,\"access\":" + quote(access) + ",\"payorderid\":" + quote(id) + "}";
    }

    private static String smsContent(Map<String, String> p) {
        User user = users.get(tokens.get(p.get("token")));
        String sms = data.getProperty("sms." + p.get("smsoperator"));
        if (user == null || sms == null) {
            return "{\"code\":0}";
        }
        String[] v = sms.split(",", -1);
        String id = order();
        return "{\"code\":1,\"smsnumber\":" + quote(v[0]) + ",\"smsmsg\":" + quote(v[1] + id) + ",\"replycode\":"
                + quote(v[2]) + ",\"payorderid\":" + quote(id) + "}";
    }

    /** A new order id (orders are never paid here: the payment services are stand-ins that answer unpaid). */
    private static String order() {
        return String.format("%d%04d", System.currentTimeMillis() / 1000, nextOrder++ % 10000);
    }

    /** Signs the user in: a new token and sid; the account is remembered for the device (imei). */
    private static String session(User user, Map<String, String> p) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.name);
        deviceAccounts.computeIfAbsent(String.valueOf(p.get("imei")), k -> new LinkedHashSet<>()).add(user.name);
        return "\"username\":" + quote(user.name) + ",\"token\":" + quote(token) + ",\"sid\":"
                + quote(token.substring(0, 8)) + ",\"uid\":" + quote(user.uid);
    }

    private static String quote(String s) {
        return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
