/*
 * Loads the seed JSON, builds the user list, registers the account handlers here and the shop and
 * community handlers through ShopOrders, ShopCatalog and CommunityApi, then starts the HTTP
 * server. Each request goes through exchange. A path under /API/ has its prefix and .ashx suffix
 * stripped to find a handler by name: names from /API/ keep their leading slash, while names from
 * /API/Goid/ have none. That handler runs under the server's lock on a Req, which parses either a
 * form body or a multipart body. A path of the form /files/<n>/... returns the n-th stored upload,
 * and any other path gets a generated PNG. The tokens map, filled by signIn, links requests to
 * users: Req.user looks up the token or Token field in it, and logout removes the entry. Each
 * captcha is kept per phone number until one matching register or resetPassword call consumes it.
 */
package com.zensatro.my.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Stands in for the shop's server (https://www.shop.example/API/&lt;path&gt;.ashx and /API/Goid/&lt;name&gt;.ashx),
 * which can't be had. It listens on 127.0.0.1 on a free port; the app reaches it through the JVM settings
 * http.proxyHost/http.proxyPort, and for https through https.proxyHost/https.proxyPort and a TlsProxy. Data is held
 * in memory, seeded from /shop-data.json. Every reply is {"result": {...}} with res 1 on success. Picture URLs are
 * answered with a placeholder PNG. This class does the transport, the accounts and uploads; ShopCatalog and
 * ShopOrders do the shop's other calls.
 */
public final class ShopServer {
    public interface Handler { Object handle(Req req) throws Exception; }

    static final String IMG = "http://www.shop.example/img/";

    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public final JsonObject data;
    final int pageSize;
    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<User> users;
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final List<byte[]> uploads = new ArrayList<>();
    private final Random random = new Random();
    private TlsProxy tls;

    private ShopServer() throws IOException {
        try (Reader in = new InputStreamReader(ShopServer.class.getResourceAsStream("/shop-data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(in, JsonObject.class);
        }
        pageSize = data.getAsJsonObject("shop").get("pageSize").getAsInt();
        users = new ArrayList<>(Arrays.asList(gson.fromJson(data.get("users"), User[].class)));
        for (User u : users) u.picture = pic(u.picture);
        registerAccounts();
        ShopOrders.register(this, new ShopCatalog(this));
        CommunityApi.register(this, data.getAsJsonObject("community"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts on 127.0.0.1 at a free port. */
    public static ShopServer start() throws IOException {
        ShopServer server = new ShopServer();
        System.out.println("[shop-server] listening on 127.0.0.1:" + server.port());
        return server;
    }

    /**
     * Starts, then points the JVM's HTTP proxy at this server and its HTTPS proxy at a TlsProxy in front of it, so the
     * app's own addresses reach it.
     */
    public static ShopServer startAsProxy() throws IOException {
        ShopServer server = start();
        server.tls = new TlsProxy(server.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tls.port()));
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        if (tls != null) tls.close();
    }

    public void handle(String name, Handler handler) { handlers.put(name, handler); }

    public static Map<String, Object> ok() { return reply(1, "成功"); }

    public static Map<String, Object> fail(String msg) { return reply(0, msg); }

    static Map<String, Object> reply(int res, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("res", res);
        m.put("msg", msg);
        return m;
    }

    /** A success reply that carries one more member. */
    static Map<String, Object> with(String key, Object value) {
        Map<String, Object> m = reply(1, "成功");
        m.put(key, value);
        return m;
    }

    public synchronized User userById(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public List<User> users() { return users; }

    /** Keeps an upload and returns the URL under which this server serves it back. */
    public synchronized String store(byte[] bytes, String fileName) {
        uploads.add(bytes);
        String name = fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        return "http://www.shop.example/files/" + (uploads.size() - 1) + "/" + name;
    }

    static String pic(String name) {
        return empty(name) ? null : name.startsWith("http") ? name : IMG + name;
    }

    static double round2(double v) { return Math.round(v * 100) / 100.0; }

    static long now() { return System.currentTimeMillis() / 1000; }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    /** The items of stream, newest first by date; the later-added first among equal dates. */
    static <T> List<T> newestFirst(Stream<T> stream, ToLongFunction<T> date) {
        List<T> list = stream.collect(Collectors.toList());
        Collections.reverse(list);
        list.sort(Comparator.comparingLong(date).reversed());
        return list;
    }

    /** Page pageIndex (1-based) of list. */
    <T> List<T> page(List<T> list, int pageIndex) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            if (path.startsWith("/API/")) {
                String name = path.substring(path.startsWith("/API/Goid/") ? 10 : 4).replaceAll("\\.ashx$", "");
                Handler h = handlers.get(name);
                Object result;
                if (h == null) {
                    result = fail("没有这个接口：" + path);
                } else {
                    Req req = new Req(this, ex);
                    synchronized (this) { result = h.handle(req); }
                }
                body = gson.toJson(Collections.singletonMap("result", result)).getBytes(StandardCharsets.UTF_8);
            } else if (path.matches("/files/\\d+/.*") && Integer.parseInt(path.split("/")[2]) < uploads.size()) {
                body = uploads.get(Integer.parseInt(path.split("/")[2]));
                type = URLConnection.guessContentTypeFromName(path);
                if (type == null) type = "application/octet-stream";
            } else {
                body = placeholder(path);
                type = "image/png";
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = gson.toJson(Collections.singletonMap("result", fail("服务器错误：" + e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** A small one-colour PNG whose colour follows the path, so that different pictures tell apart. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- accounts (server-api.md sections 1 and 2) ----

    private User byPhone(String phone) {
        for (User u : users) if (phone != null && phone.trim().equals(u.phone)) return u;
        return null;
    }

    private User newUser(String phone, String password) {
        User u = new User();
        u.id = users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        u.phone = phone;
        u.password = password;
        u.nickName = phone.substring(0, 3) + "****" + phone.substring(7);
        users.add(u);
        return u;
    }

    private Map<String, Object> signIn(User u, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return loginInfo(u, token, msg);
    }

    private Map<String, Object> loginInfo(User u, String token, String msg) {
        Map<String, Object> m = reply(1, msg);
        m.put("token", token);
        m.put("uid", u.id);
        m.put("userName", u.phone);
        m.put("nickName", u.nickName);
        m.put("picture", u.picture);
        m.put("gender", u.gender);
        m.put("userType", u.userType);
        m.put("goldValue", u.goldValue);
        m.put("balance", round2(u.hasBalance + u.frozenBalance));
        m.put("hasBalance", u.hasBalance);
        m.put("frozenBalance", u.frozenBalance);
        return m;
    }

    private static boolean badPassword(String pw) { return pw == null || pw.length() < 6 || pw.length() > 14; }

    /** The text-message gateway's stand-in: the code goes to the log. */
    private Map<String, Object> sendCaptcha(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(phone, code);
        System.out.println("[shop-server] captcha for " + phone + ": " + code);
        return reply(1, "验证码已发送");
    }

    private boolean takeCaptcha(String phone, String code) {
        return code != null && code.equals(captchas.get(phone)) && captchas.remove(phone) != null;
    }

    private void registerAccounts() {
        handle("/login", r -> {
            User u = byPhone(r.param("userName"));
            if (u == null) return fail("该手机号未注册");
            if (!u.password.equals(r.param("password"))) return fail("密码错误");
            return signIn(u, "登录成功");
        });
        handle("/register", r -> {
            String phone = r.param("userName"), password = r.param("password");
            if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号格式不正确");
            if (byPhone(phone) != null) return fail("该手机号已注册");
            if (badPassword(password)) return fail("密码长度为6-14位");
            if (!takeCaptcha(phone, r.param("verifyCode"))) return fail("验证码错误");
            return signIn(newUser(phone, password), "注册成功");
        });
        handle("/getLoginCaptcha", r -> {
            String phone = r.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号格式不正确");
            return byPhone(phone) != null ? fail("该手机号已注册") : sendCaptcha(phone);
        });
        handle("/getResetPasswordCaptcha", r -> byPhone(r.param("phone")) == null ? fail("该手机号未注册") : sendCaptcha(r.param("phone")));
        handle("/resetPassword", r -> {
            User u = byPhone(r.param("userName"));
            if (u == null) return fail("该手机号未注册");
            if (badPassword(r.param("password"))) return fail("密码长度为6-14位");
            if (!takeCaptcha(u.phone, r.param("verifyCode"))) return fail("验证码错误");
            u.password = r.param("password");
            return reply(1, "密码已重置");
        });
        handle("/setPassword", r -> {
            User u = r.user();
            if (u == null) return fail("请先登录");
            if (u.password == null || !u.password.equals(r.param("password"))) return fail("原密码错误");
            if (badPassword(r.param("newPassword"))) return fail("密码长度为6-14位");
            u.password = r.param("newPassword");
            return reply(1, "修改密码成功");
        });
        handle("/logout", r -> tokens.remove(String.valueOf(r.param("token"))) == null ? fail("请先登录") : reply(1, "已退出登录"));
        handle("/getUserInfo", r -> {
            User u = r.user();
            return u == null ? fail("请先登录") : loginInfo(u, r.param("token"), "成功");
        });
        handle("/setUserInfo", r -> {
            User u = r.user();
            if (u == null) return fail("请先登录");
            int gender = r.intParam("gender", u.gender);
            if (gender < 0 || gender > 2) return fail("性别有误");
            u.gender = gender;
            for (int i = 0; i < r.fileList().size(); i++) {
                if ("userPicture".equals(r.fileList().get(i).getKey())) u.picture = store(r.fileList().get(i).getValue(), r.fileNames().get(i));
            }
            Map<String, Object> m = reply(1, "保存成功");
            m.put("picture", u.picture);
            m.put("gender", u.gender);
            return m;
        });
        handle("/shequsetUserInfo", r -> {
            User u = r.user();
            String nick = r.param("Nickname");
            if (u == null) return fail("请先登录");
            if (empty(nick) || nick.trim().length() > 10) return fail("昵称为1-10个字");
            u.nickName = nick.trim();
            return reply(1, "昵称修改成功");
        });
    }

    /** A shop user; the lists hold the user's own shop data (ShopOrders). */
    public static final class User {
        public int id;
        public String phone, password, nickName, picture;
        public int gender;
        String userType = "普通用户";
        int goldValue;
        double hasBalance, frozenBalance;
        List<ShopOrders.Address> addresses = new ArrayList<>();
        List<ShopOrders.CartLine> cart = new ArrayList<>();
        List<ShopOrders.Order> orders = new ArrayList<>();
        List<ShopOrders.Trade> trades = new ArrayList<>();
        List<ShopOrders.CoinRecord> coinRecords = new ArrayList<>();
        List<ShopCatalog.Message> messages = new ArrayList<>();
    }

    /** One request: its form or multipart fields and files. */
    public static final class Req {
        private final ShopServer server;
        private final Map<String, String> params = new HashMap<>();
        private final List<Map.Entry<String, byte[]>> files = new ArrayList<>();
        private final List<String> fileNames = new ArrayList<>();

        Req(ShopServer server, HttpExchange ex) throws IOException {
            this.server = server;
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            int b = type.indexOf("boundary=");
            if (type.startsWith("multipart/") && b >= 0) {
                multipart(body, ("--" + type.substring(b + 9).split(";")[0].replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1));
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        private void multipart(byte[] body, byte[] delimiter) {
            byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length, next = indexOf(body, delimiter, start);
                if (next < 0) break;
                int content = indexOf(body, headEnd, start);
                String head = new String(body, start, content - start, StandardCharsets.UTF_8);
                byte[] value = Arrays.copyOfRange(body, content + 4, next - 2);
                String name = attribute(head, "name"), fileName = attribute(head, "filename");
                if (fileName == null) {
                    params.put(name, new String(value, StandardCharsets.UTF_8));
                } else {
                    files.add(new AbstractMap.SimpleEntry<>(name, value));
                    fileNames.add(fileName);
                }
                at = next;
            }
        }

        private static String attribute(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] in, byte[] what, int from) {
            outer:
            for (int i = from; i <= in.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) if (in[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }

        public String param(String name) { return params.get(name); }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        double doubleParam(String name, double def) {
            try {
                return Double.parseDouble(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        public List<Map.Entry<String, byte[]>> fileList() { return files; }

        public List<String> fileNames() { return fileNames; }

        public User user() {
            String token = params.containsKey("token") ? params.get("token") : params.get("Token");
            return token == null ? null : server.tokens.get(token);
        }
    }
}
