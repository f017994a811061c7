/*
 * Stands in for the game's server: the login API at the URLs of GCUrlHelper, the crash-log upload
 * (/dsp_crash) and the web pages the SDK's WebViews open (webUrl + /pay, /userCenter,
 * /userProtocol, /forgetPassword). JDK HTTP server and Gson; settings in gcstandin/server.properties.
 * Wire format, as GCParamsUtil speaks it: a request body is Base64(AES/ECB/PKCS5Padding(JSON))
 * with the key as UTF-8 bytes, and the answer {"errCode":..,"msg":..,"data":{..}} goes back the
 * same way with the same key. Everything it knows (accounts, SMS codes, tokens, logs) is in memory.
 */
package gcstandin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GameServer {

    private static final int TOKEN_EXPIRE = 17;          // GCOSysConfig.GC_ACCOUNT_TOKENEXPIRE
    private static final int GUEST_TIME_OUT = 10008;     // GCOCodeConfig.GUEST_TIME_OUT
    private static final int FAILED = 1;                 // GCOCodeConfig.FAILED

    private final HttpServer http;
    private final byte[] communicatKey;
    private final byte[] sendDataKey;
    private final String gameId;
    private final String gameKey;
    private final long guestTrialMillis;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, String> codes = new HashMap<>();          // phone -> SMS code not used yet
    private final Map<String, Account> byName = new HashMap<>();        // user name (or bound phone) -> account
    private final Map<String, Account> byOpenId = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, Account> guestByDevice = new HashMap<>();
    private final List<String> crashLogs = new ArrayList<>();
    private int accountCount;

    private static class Account {
        String openId;
        String userName;
        String nickName;
        String type;          // guest / account / phone, as GCOSysConfig.ACCOUNT_TYPE_*
        String password;
        String token;
        String idcard;        // set by /userIdentify
        int num;
        long created;
    }

    private GameServer(Properties settings) throws IOException {
        communicatKey = settings.getProperty("communicatKey").getBytes(StandardCharsets.UTF_8);
        sendDataKey = settings.getProperty("sendDataKey").getBytes(StandardCharsets.UTF_8);
        gameId = settings.getProperty("gameId");
        gameKey = settings.getProperty("gameKey");
        guestTrialMillis = Long.parseLong(settings.getProperty("guestTrialSeconds")) * 1000;
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith("account.")) {
                newAccount(key.substring("account.".length()), "account").password = settings.getProperty(key);
            }
        }
        int port = Integer.parseInt(settings.getProperty("port"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The settings file gcstandin/server.properties, for a caller that wants to change a value before start. */
    public static Properties settings() {
        Properties settings = new Properties();
        try (Reader in = new InputStreamReader(GameServer.class.getResourceAsStream("/gcstandin/server.properties"), StandardCharsets.UTF_8)) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return settings;
    }

    public static GameServer start() {
        return start(settings());
    }

    public static GameServer start(int port) {
        Properties settings = settings();
        settings.setProperty("port", String.valueOf(port));
        return start(settings);
    }

    public static GameServer start(Properties settings) {
        try {
            return new GameServer(settings);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to this phone and not used yet, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Every crash log /dsp_crash received, decoded, oldest first. */
    public synchronized List<String> crashLogs() {
        return new ArrayList<>(crashLogs);
    }

    public static void main(String[] args) {
        Properties settings = settings();
        start(settings);
        System.out.println("game server stand-in on http://127.0.0.1:" + settings.getProperty("port"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        String type = "text/plain; charset=utf-8";
        String answer;
        try {
            if (path.equals("/pay") || path.equals("/userCenter") || path.equals("/userProtocol") || path.equals("/forgetPassword")) {
                type = "text/html; charset=utf-8";
                answer = page(path, exchange.getRequestURI().getRawQuery());
            } else if (path.equals("/dsp_crash")) {
                String log = decrypt(sendDataKey, body);
                synchronized (this) {
                    crashLogs.add(log);
                }
                answer = encrypt(sendDataKey, answer(0, "ok", new LinkedHashMap<>()));
            } else {
                String reply = api(path, decrypt(communicatKey, body));
                if (reply == null) {
                    status = 404;
                    answer = "no such page: " + path;
                } else {
                    answer = encrypt(communicatKey, reply);
                }
            }
        } catch (Exception e) {
            status = 400;
            answer = "bad request: " + e;
            System.out.println("game server stand-in: " + path + " " + answer);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- login API

    private synchronized String api(String path, String json) throws Exception {
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        if (!gameId.equals(text(request, "gameId")) || !md5(gameId + md5(gameKey)).equals(text(request, "sign"))) {
            return fail(FAILED, "签名错误", data());
        }
        switch (path) {
            case "/phoneRegMsg":
                return smsCode(text(request, "phoneNum"), false);
            case "/phoneBindMsg":
                return smsCode(text(request, "phoneNum"), true);
            case "/phoneLogin":
                return phoneLogin(text(request, "phoneNum"), text(request, "messageCode"));
            case "/accountLogin":
                return accountLogin(text(request, "gcUserName"), text(request, "password"));
            case "/fastRegister":
                return guestRegister(text(request, "deviceId"));
            case "/fastLogin":
                return tokenLogin(text(request, "gcToken"), text(request, "gcUserName"));
            case "/guestBindingPhone":
                return bindPhone(text(request, "gcUserName"), text(request, "phoneNum"), text(request, "messageCode"));
            case "/userIdentify":
                return identify(text(request, "gcOpenId"), text(request, "realName"), text(request, "idcard"));
            default:
                return null;
        }
    }

    private String smsCode(String phone, boolean bind) {
        if (!isPhone(phone)) {
            return fail(FAILED, "请输入正确的手机号", data());
        }
        if (bind && byName.containsKey(phone)) {
            return fail(FAILED, "该手机号已绑定其他账号", data());
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[SMS to " + phone + "] 验证码 " + code);
        return answer(0, "验证码已发送", data());
    }

    private String phoneLogin(String phone, String code) {
        if (!isPhone(phone) || !useCode(phone, code)) {
            return fail(FAILED, "验证码错误", data());
        }
        Account account = byName.get(phone);
        boolean created = account == null;
        if (created) {
            account = newAccount(phone, "phone");
        }
        return login(account, created);
    }

    private String accountLogin(String userName, String password) {
        Account account = userName == null ? null : byName.get(userName);
        if (account == null || account.password == null || !account.password.equals(password)) {
            return fail(FAILED, "账号或密码错误", data());
        }
        return login(account, false);
    }

    private String guestRegister(String deviceId) {
        Account account = guestByDevice.get(deviceId);
        boolean created = account == null || !"guest".equals(account.type);
        if (created) {
            account = newAccount("guest" + (100000 + accountCount + 1), "guest");
            guestByDevice.put(deviceId, account);
        } else if (trialOver(account)) {
            return guestTimeOut(account);
        }
        return login(account, created);
    }

    private String tokenLogin(String token, String userName) {
        Account account = token == null ? null : byToken.get(token);
        if (account == null) {
            // The account's type picks the SDK's re-sign-in view. A name this run never saw (the
            // stand-in forgets everything when it stops) is taken as a phone if it looks like one.
            Account named = userName == null ? null : byName.get(userName);
            Map<String, Object> data = data();
            data.put("gcAccountType", named != null ? named.type : isPhone(userName) ? "phone" : "account");
            return fail(TOKEN_EXPIRE, "登录已过期，请重新登录", data);
        }
        if ("guest".equals(account.type) && trialOver(account)) {
            return guestTimeOut(account);
        }
        return answer(0, "登录成功", accountData(account, "login"));
    }

    private String bindPhone(String userName, String phone, String code) {
        Account account = userName == null ? null : byName.get(userName);
        if (account == null) {
            return fail(FAILED, "账号不存在", data());
        }
        if ("phone".equals(account.type)) {
            return fail(FAILED, "该账号已绑定手机号", data());
        }
        if (!isPhone(phone) || byName.containsKey(phone)) {
            return fail(FAILED, "该手机号已绑定其他账号", data());
        }
        if (!useCode(phone, code)) {
            return fail(FAILED, "验证码错误", data());
        }
        // The old name stays known too, so a password account still signs in with it.
        account.type = "phone";
        account.userName = phone;
        byName.put(phone, account);
        return answer(0, "绑定成功", data());
    }

    private String identify(String openId, String realName, String idcard) {
        Account account = openId == null ? null : byOpenId.get(openId);
        if (account == null) {
            return fail(FAILED, "账号不存在", data());
        }
        if (realName == null || !realName.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
            return fail(FAILED, "请输入正确的姓名", data());
        }
        if (birthDate(idcard) == null) {
            return fail(FAILED, "身份证号码不正确", data());
        }
        account.idcard = idcard.toUpperCase();
        Map<String, Object> data = data();
        data.put("age", age(account));
        return answer(0, "认证成功", data);
    }

    private Account newAccount(String userName, String type) {
        Account account = new Account();
        account.num = ++accountCount;
        account.openId = newId();
        account.userName = userName;
        account.nickName = "guest".equals(type) ? "游客" + account.num : userName;
        account.type = type;
        account.created = System.currentTimeMillis();
        byName.put(userName, account);
        byOpenId.put(account.openId, account);
        return account;
    }

    /** Each sign-in with a code, a password or as guest replaces the account's token. */
    private String login(Account account, boolean created) {
        if (account.token != null) {
            byToken.remove(account.token);
        }
        account.token = newId();
        byToken.put(account.token, account);
        return answer(0, "登录成功", accountData(account, created ? "register" : "login"));
    }

    private String guestTimeOut(Account account) {
        return fail(GUEST_TIME_OUT, "游客试玩时间已到，请绑定手机号", accountData(account, "login"));
    }

    private boolean trialOver(Account account) {
        return System.currentTimeMillis() - account.created > guestTrialMillis;
    }

    private boolean useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** The fields GCOLoginPresenter.saveLoginResult reads. */
    private Map<String, Object> accountData(Account account, String action) {
        Map<String, Object> data = data();
        data.put("gcUserName", account.userName);
        data.put("gcOpenId", account.openId);
        data.put("gcToken", account.token);
        data.put("gcNickName", account.nickName);
        data.put("gcAccountType", account.type);
        data.put("hasIdentify", account.idcard != null ? "yes" : "no");
        data.put("action", action);
        data.put("gcUserNum", account.num);
        data.put("userCreateTime", account.created);
        if (account.idcard != null) {
            data.put("age", age(account));
        }
        return data;
    }

    private static int age(Account account) {
        return Period.between(birthDate(account.idcard), LocalDate.now()).getYears();
    }

    /** The birth date of an 18-character id number with a right check character, else null. */
    private static LocalDate birthDate(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[0-9xX]")) {
            return null;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * weight[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idcard.charAt(17))) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(idcard.substring(6, 14), DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String newId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    private static Map<String, Object> data() {
        return new LinkedHashMap<>();
    }

    private static String answer(int errCode, String msg, Map<String, Object> data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errCode", errCode);
        answer.put("msg", msg);
        answer.put("data", data);
        return new Gson().toJson(answer);
    }

    /** An error; the presenters show data.loginDisableMsg the way data.promptMode says. */
    private static String fail(int errCode, String msg, Map<String, Object> data) {
        data.put("promptMode", "Toast");
        data.put("loginDisableMsg", msg);
        return answer(errCode, msg, data);
    }

    private static String text(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    // ---------------------------------------------------------------- pages

    private static final String PAGE_CODES = "0A1B2C3D4E5F6789";   // GCJSEncodingUtil's alphabet

    private static String page(String path, String rawQuery) {
        Map<String, String> fields = pageFields(rawQuery);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        String title;
        String script = "";
        String buttons = "";
        switch (path) {
            case "/pay":
                title = "支付";
                script = "var gcOrderId = " + jsString(fields.getOrDefault("gcOrderId", "")) + ";";
                buttons = "<button onclick=\"android.notifyPaySuccessResult(gcOrderId, '支付成功')\">支付成功</button>"
                        + "<button onclick=\"android.notifyPayFailResult(gcOrderId, '支付失败')\">支付失败</button>";
                break;
            case "/userCenter":
                title = "用户中心";
                buttons = "<button onclick=\"android.changeAccount()\">切换账号</button>"
                        + "<button onclick=\"android.close()\">关闭</button>";
                break;
            case "/forgetPassword":
                title = "找回密码";
                buttons = "<p>请使用绑定的手机号通过验证码登录，或联系客服重置密码。</p>"
                        + "<button onclick=\"android.close()\">关闭</button>";
                break;
            default:
                title = "用户协议";
                buttons = "<p>欢迎使用本游戏。登录即表示您同意本协议：请妥善保管账号，遵守法律法规，未成年人请在监护人陪同下游戏。"
                        + "我们仅为提供服务收集必要的信息，不会向第三方出售。</p>";
                break;
        }
        html.append(title).append("</title><script>").append(script).append("</script></head><body><h3>")
                .append(title).append("</h3>");
        if (!fields.isEmpty()) {
            html.append("<table>");
            for (Map.Entry<String, String> field : fields.entrySet()) {
                html.append("<tr><td>").append(htmlText(field.getKey())).append("</td><td>")
                        .append(htmlText(field.getValue())).append("</td></tr>");
            }
            html.append("</table>");
        }
        return html.append(buttons).append("</body></html>").toString();
    }

    /** The fields of the requestBody parameter: GCJSEncodingUtil-encoded "key=urlencoded&...". */
    private static Map<String, String> pageFields(String rawQuery) {
        Map<String, String> fields = new LinkedHashMap<>();
        String encoded = null;
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith("requestBody=")) {
                encoded = pair.substring("requestBody=".length());
            }
        }
        if (encoded == null) {
            return fields;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < encoded.length(); i += 2) {
            bytes.write(PAGE_CODES.indexOf(encoded.charAt(i)) << 4 | PAGE_CODES.indexOf(encoded.charAt(i + 1)));
        }
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String htmlText(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String jsString(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c < 0x20 || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&' || c == '\'') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    // ---------------------------------------------------------------- wire format

    private static String encrypt(byte[] key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String decrypt(byte[] key, byte[] body) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(body)), StandardCharsets.UTF_8);
    }

    private static String md5(String text) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
