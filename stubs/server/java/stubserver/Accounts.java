// Backend stand-in: staff log-in (password, SMS code, WeChat), tokens, password change, profile, departments, app version, photo storage keys.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.*;

/**
 * Staff log in with their phone number and the MD5 of their password, or with an SMS code that
 * getSmsCode issued; either way they get a token for the "token" header. The WeChat sign-in is a
 * plain stand-in: an auth code C stands for the WeChat user "wx_C". The profile signs staff in to
 * chat (userSig), save staff marked noIm, who have no chat account.
 */
public class Accounts {

    private static final long SMS_VALID_MILLIS = 5 * 60 * 1000;
    private static final long CREDENTIALS_VALID_SECONDS = 30 * 60;
    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    public final List<JsonObject> staff;
    public final List<JsonObject> depts;
    public final JsonObject org;
    public final JsonObject version;
    /** token -> staffId */
    public final Map<String, Long> tokens = new HashMap<>();
    /** smsId -> {phone, code, time, used} */
    public final Map<String, JsonObject> smsCodes = new HashMap<>();

    Accounts(StubServer server, JsonObject seed) {
        this.server = server;
        staff = records(seed, "staff");
        for (JsonObject one : staff) {
            set(one, "passwordMd5", md5(str(one, "password")));
            one.remove("password");
        }
        depts = records(seed, "depts");
        org = seed.getAsJsonObject("org");
        version = seed.getAsJsonObject("version");
        server.openRoute("POST api/sms/code", this::smsCode);
        server.openRoute("POST api/login/pwd", this::loginForPwd);
        server.openRoute("POST api/login/sms", this::loginForSms);
        server.openRoute("GET api/wx/ticket", this::ticket);
        server.openRoute("POST api/login/wx", this::wxLogin);
        server.openRoute("POST api/login/wx/bind", this::bindWx);
        server.openRoute("POST api/account/password", this::modifyPwd);
        server.openRoute("GET api/app/version", this::version);
        server.route("GET api/account/info", this::operInfo);
        server.route("GET api/depts", call -> depts);
        server.route("GET api/staffs", this::staffList);
        server.route("POST api/cos/credentials", this::credentials);
    }

    JsonObject staffByToken(String token) {
        return token == null || !tokens.containsKey(token) ? null : find(staff, "staffId", tokens.get(token));
    }

    JsonObject staff(long staffId) {
        return find(staff, "staffId", staffId);
    }

    private JsonObject staffByPhone(String phone) {
        for (JsonObject one : staff) {
            if (str(one, "phoneNum").equals(phone)) {
                return one;
            }
        }
        return null;
    }

    String lastCode(String phone) {
        JsonObject last = null;
        for (JsonObject sms : smsCodes.values()) {
            if (str(sms, "phone").equals(phone) && (last == null || num(sms, "seq") > num(last, "seq"))) {
                last = sms;
            }
        }
        return last == null ? null : str(last, "code");
    }

    private String login(JsonObject one) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, num(one, "staffId"));
        return token;
    }

    private Object smsCode(Call call) {
        String phone = call.str("billId");
        if (phone == null || staffByPhone(phone) == null) {
            throw fail("该手机号未注册");
        }
        String smsId = "SMS" + server.newId();
        String code = String.format("%06d", random.nextInt(1000000));
        // No SMS is sent. The code is only printed on the server's console, and lastCode can read
        // it back, yet the reply still reports it as sent.
        System.out.println("stub server: SMS code " + code + " to " + phone);
        smsCodes.put(smsId, obj("phone", phone, "code", code, "time", System.currentTimeMillis(), "used", false, "seq", server.newId()));
        return ok("发送成功", obj("smsId", smsId));
    }

    /** Checks and uses up an issued code. */
    private void checkSms(String smsId, String phone, String code) {
        JsonObject sms = smsId == null ? null : smsCodes.get(smsId);
        if (sms == null || !str(sms, "phone").equals(phone)) {
            throw fail("请先获取验证码");
        }
        if (flag(sms, "used") || System.currentTimeMillis() - num(sms, "time") > SMS_VALID_MILLIS) {
            throw fail("验证码已失效，请重新获取");
        }
        if (!str(sms, "code").equals(code)) {
            throw fail("验证码错误");
        }
        set(sms, "used", true);
    }

    private JsonObject registered(String phone) {
        JsonObject one = phone == null ? null : staffByPhone(phone);
        if (one == null) {
            throw fail("该手机号未注册");
        }
        return one;
    }

    private Object loginForPwd(Call call) {
        JsonObject one = call.str("username") == null ? null : staffByPhone(call.str("username"));
        if (one == null || !str(one, "passwordMd5").equalsIgnoreCase(String.valueOf(call.str("password")))) {
            throw fail("账号或密码错误");
        }
        return ok("登录成功", login(one));
    }

    private Object loginForSms(Call call) {
        JsonObject one = registered(call.str("username"));
        checkSms(call.str("checkCode"), call.str("username"), call.str("validCode"));
        return ok("登录成功", login(one));
    }

    private Object ticket(Call call) {
        String nonce = new BigInteger(64, random).toString(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String signature = sha1("appid=" + call.str("appId") + "&noncestr=" + nonce + "&timestamp=" + timestamp);
        return obj("nonceStr", nonce, "timestamp", timestamp, "signature", signature);
    }

    private Object wxLogin(Call call) {
        if (!call.has("code")) {
            throw fail("微信授权失败");
        }
        String wechatId = "wx_" + call.str("code");
        for (JsonObject one : staff) {
            if (wechatId.equals(str(one, "wechatId"))) {
                return ok("登录成功", obj("needRegister", false, "wechatId", wechatId, "token", login(one)));
            }
        }
        return ok("请绑定手机号", obj("needRegister", true, "wechatId", wechatId));
    }

    private Object bindWx(Call call) {
        if (!call.has("wechatId")) {
            throw fail("微信授权失败");
        }
        JsonObject one = registered(call.str("phoneNum"));
        checkSms(call.str("checkCode"), call.str("phoneNum"), call.str("validCode"));
        set(one, "wechatId", call.str("wechatId"));
        return ok("绑定成功", login(one));
    }

    /** The new password comes twice: as MD5, and as Base64(Base64("M" + password)); both must agree. */
    private Object modifyPwd(Call call) {
        JsonObject one = registered(call.str("phoneNum"));
        checkSms(call.str("smsId"), call.str("phoneNum"), call.str("verificationCode"));
        String plain;
        try {
            plain = new String(Base64.getMimeDecoder().decode(Base64.getMimeDecoder().decode(String.valueOf(call.str("encrypt")))), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            plain = "";
        }
        if (!plain.startsWith("M") || !md5(plain.substring(1)).equalsIgnoreCase(String.valueOf(call.str("password")))) {
            throw fail("密码校验失败");
        }
        set(one, "passwordMd5", md5(plain.substring(1)));
        tokens.values().removeIf(id -> id == num(one, "staffId"));
        return ok("密码修改成功，请重新登录", null);
    }

    private Object operInfo(Call call) {
        JsonObject me = call.staff;
        List<JsonObject> communities = new ArrayList<>();
        for (long id : ids(me, "communityIds")) {
            JsonObject community = server.houses.community(id);
            communities.add(obj("id", id, "addrId", num(community, "addrId"), "name", str(community, "name"),
                    "expireTime", str(community, "expireTime"), "subscribe", true, "expire", false));
        }
        JsonObject info = obj("authCommunity", communities, "staffId", num(me, "staffId"), "operId", num(me, "opId"),
                "operName", str(me, "operName"), "nick", str(me, "nick"), "phoneNum", str(me, "phoneNum"), "avatar", str(me, "avatar"),
                "gender", num(me, "gender"), "deptId", num(me, "deptId"), "operLevel", str(me, "position"),
                "userSig", flag(me, "noIm") ? "" : "sig-" + md5("im" + num(me, "staffId")), "needRegister", false);
        for (String key : new String[]{"orgId", "orgName", "cityId", "cityName", "provId", "provName"}) {
            info.add(key, org.get(key));
        }
        return info;
    }

    /** Temporary photo storage keys for the logged-in staff, valid for half an hour. */
    private Object credentials(Call call) {
        long now = System.currentTimeMillis() / 1000;
        // The keys are random values made here and registered with no storage service, so an
        // upload signed with them would not be accepted by a real object store. Only the field
        // names and the half-hour start and expiry window are meaningful.
        return obj("tmpSecretId", "AKID" + new BigInteger(64, random).toString(16), "tmpSecretKey", new BigInteger(128, random).toString(16),
                "sessionToken", UUID.randomUUID().toString(), "startTime", now, "expiredTime", now + CREDENTIALS_VALID_SECONDS);
    }

    private Object staffList(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject one : staff) {
            boolean inDept = !call.has("deptId") || num(one, "deptId") == call.num("deptId");
            if (inDept && ids(one, "communityIds").contains(call.num("communityId"))) {
                rows.add(obj("staffId", num(one, "staffId"), "opId", num(one, "opId"), "staffName", str(one, "operName")));
            }
        }
        return rows;
    }

    /** The newest version when it is above the caller's versionCode; its file is served under files/. */
    private Object version(Call call) {
        if (call.num("versionCode") >= num(version, "versionCode")) {
            return ok("已是最新版本", null);
        }
        return obj("versionCode", num(version, "versionCode"), "versionName", str(version, "versionName"),
                "versionUrl", call.base + "files/" + str(version, "fileName"), "force", flag(version, "force"),
                "description", str(version, "description"));
    }

    /** The bytes of the version's file (a stand-in package of the seeded size). */
    byte[] file(String name) {
        // Every byte of the array is zero, so the download has the seeded length but is not an
        // installable package.
        return name.equals(str(version, "fileName")) ? new byte[(int) num(version, "size")] : null;
    }

    static String md5(String text) {
        return hash("MD5", text);
    }

    private static String sha1(String text) {
        return hash("SHA-1", text);
    }

    private static String hash(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
