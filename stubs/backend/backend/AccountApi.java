// Stand-in for the shop server's account endpoints: registration, sign-in (email, SMS, Google/Facebook), passwords, profile, phone/email verification, linked accounts, upload tokens and identity checks.
package backend;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Users live in memory, keyed by the name {@link ShopServer#signIn} knows them by (an e-mail, a
 * "(area)number" phone, or "GOOGLE:token" / "FACEBOOK:token"); a user a test signs in by a new name
 * is created on first use. Codes are random, sent "by mail / SMS" into {@link #codeSentTo}, and a
 * code is accepted once, for the address it was sent to.
 */
public final class AccountApi {

    static final class User {
        final String uuid = UUID.randomUUID().toString();
        String email = "";
        boolean emailVerified;
        String phone = "";
        boolean phoneVerified;
        String password;
        boolean googleBound;
        boolean facebookBound;
        String firstName = "";
        String lastName = "";
        int birthdayYear;
        int birthdayMonth;
        int birthdayDay;
        int gender;
        String avatar = "";
    }

    // ---- answers, named like the app's beans ----
    record BaseUserInfo(String uuid, String cashs, String email, String shareCode) {}
    record LoginToken(int code, String msg, String access_token, String token_type) {}       // LoginTokenMeBean
    record Token(String access_token, String token_type) {}
    record PhoneLogin(Token token, String uuid, String promoCode, boolean isNewUser) {}      // PhoneLoginBean
    record VerifiedInfo(String email, boolean emailVerified, String phone, boolean phoneVerified,
                        boolean pwdBeenSet, boolean googleBound, boolean facebookBound) {}   // UserVerifiedInfoBean
    record RegistInfo(String firstName, String lastName, int birthdayYear, int birthdayMonth,
                      int birthdayDay, int gender) {}                                       // UserRegistInfoBean
    record AwsToken(String bucketName, long durationSeconds) {}                             // AwsAccessTokenBean
    record AuthResult(boolean result, String message) {}                                    // AuthenticationResultBean

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PHONE = Pattern.compile("^\\(\\d{1,4}\\)\\d{6,14}$");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final ShopServer server;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    /** The last code sent to an address (e-mail or phone), until it is used. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The file store: "folder/name" -> the uploaded bytes. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Addresses a password-reset mail went to. */
    private final Map<String, Integer> resetMails = new ConcurrentHashMap<>();

    AccountApi(ShopServer server) {
        this.server = server;
        server.route("POST", "/api/v1/email/user/register", false, this::sendRegisterCode);
        server.route("POST", "/api/v1/user/register", false, this::register);
        server.route("POST", "/oauth/token", false, this::passwordLogin);
        server.route("GET", "/api/v1/user/me", true, call -> ShopServer.ok(new BaseUserInfo(user(call).uuid,
                String.format(java.util.Locale.ROOT, "%.2f", server.orders.cash(call.user)), user(call).email,
                server.orders.shareCode(call.user))));
        server.route("GET", "/api/v1/user/thirdPart/login", false, this::thirdPartLogin);
        server.route("POST", "/api/v1/sms/user/phone/login", false, this::sendLoginSms);
        server.route("POST", "/api/v1/user/phone/login", false, this::phoneLogin);
        server.route("GET", "/api/v1/user/forget-password", false, this::forgetPassword);
        server.route("POST", "/api/v1/user/change-password", true, this::changePassword);
        server.route("PUT", "/api/v1/user/set-password", true, this::setPassword);
        server.route("GET", "/api/v1/user/verified/info", true, this::verifiedInfo);
        server.route("POST", "/api/v1/sms/user/phone/bind", true, this::sendBindSms);
        server.route("POST", "/api/v1/user/phone/check", true, this::checkPhone);
        server.route("POST", "/api/v1/email/user/email/check", true, this::sendEmailCheckCode);
        server.route("POST", "/api/v1/user/email/check", true, this::checkEmail);
        server.route("PUT", "/api/v1/user/bind/third-part", true, this::bindThirdPart);
        server.route("GET", "/api/v1/user/profile", true, this::profile);
        server.route("PUT", "/api/v1/user/update/profile", true, this::updateProfile);
        server.route("PUT", "/api/v1/user/upload/avatar", true, this::uploadAvatar);
        server.route("GET", "/api/upload/token/([a-z]+)", true, this::uploadToken);
        server.route("PUT", "/api/upload/file/([a-z]+)/([\\w.-]+)", true, this::uploadFile);
        server.route("GET", "/api/v1/face/auth/certificate/detect", true, this::detectCertificate);
        server.route("POST", "/api/v1/face/auth/facecompare", true, this::faceCompare);
    }

    // ---- for tests: what a person reads in their mail or SMS ----

    /** The code last sent to this e-mail address or "(area)number" phone, or null. */
    public String codeSentTo(String address) {
        return codes.get(address);
    }

    /** How many password-reset mails went to this address. */
    public int resetMailsTo(String email) {
        return resetMails.getOrDefault(email, 0);
    }

    /** The stored password of the user known by this name, or null. */
    public String passwordOf(String name) {
        User u = users.get(name);
        return u == null ? null : u.password;
    }

    /** The user known by this name, created if new (as {@link ShopServer#signIn} users are). */
    User user(String name) {
        return users.computeIfAbsent(name, n -> {
            User u = new User();
            if (EMAIL.matcher(n).matches()) {
                u.email = n;
            }
            return u;
        });
    }

    private User user(ShopServer.Call call) {
        return user(call.user);
    }

    private String issueCode(String address) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(address, code);
        return code;
    }

    /** True and forgets the code when it is the one last sent to the address. */
    private boolean takeCode(String address, String code) {
        return code != null && !code.isEmpty() && codes.remove(address, code);
    }

    private static ShopServer.Envelope said(String msg) {
        return new ShopServer.Envelope(1, msg, null);
    }

    private static ShopServer.Envelope said(String msg, Object data) {
        return new ShopServer.Envelope(1, msg, data);
    }

    static String text(ShopServer.Call call, String name) {
        String value = call.param(name);
        return value == null ? "" : value.trim();
    }

    // ---- registration and sign-in ----

    private Object sendRegisterCode(ShopServer.Call call) {
        String email = text(call, "email");
        if (!EMAIL.matcher(email).matches()) {
            return ShopServer.refuse("Please enter a valid e-mail address");
        }
        if (users.containsKey(email)) {
            return ShopServer.refuse("This e-mail is already registered, please sign in");
        }
        issueCode(email);
        return said("We sent a code to " + email);
    }

    private Object register(ShopServer.Call call) {
        String email = text(call, "email");
        String password = text(call, "password");
        String expected = md5(email + "_APP_" + "_APP_" + "_APP_" + text(call, "shareCode") + "_APP_"
                + text(call, "sourceType") + "_APP_" + text(call, "deviceSource") + "_APP_"
                + text(call, "deviceId") + "_APP_" + text(call, "time"));
        if (!expected.equals(call.param("signature"))) {
            return ShopServer.refuse("Invalid request signature");
        }
        if (users.containsKey(email)) {
            return ShopServer.refuse("This e-mail is already registered, please sign in");
        }
        if (password.length() < 6) {
            return ShopServer.refuse("The password needs at least 6 characters");
        }
        if (!takeCode(email, text(call, "checkCode"))) {
            return ShopServer.refuse("The verification code is wrong or expired");
        }
        User u = user(email);
        u.password = password;
        u.emailVerified = true;
        String gender = text(call, "gender");
        if (gender.matches("[123]")) {
            u.gender = Integer.parseInt(gender);
        }
        if (!text(call, "shareCode").isEmpty()) {
            server.orders.invited(text(call, "shareCode"));
        }
        return said("Welcome! Your account is ready");
    }

    /** The OAuth token call answers the bare LoginTokenMeBean, refusals with code 0. */
    private Object passwordLogin(ShopServer.Call call) {
        String email = text(call, "username");
        User u = users.get(email);
        if (!"password".equals(call.param("grant_type")) || u == null || u.password == null
                || !u.password.equals(call.param("password"))) {
            return new LoginToken(0, "Wrong e-mail or password", "", "");
        }
        return new LoginToken(1, "success", server.signIn(email), "bearer");
    }

    /** Answered as a bare JSON object (the app reads code, msg, access_token, token_type). */
    private Object thirdPartLogin(ShopServer.Call call) {
        String type = text(call, "type");
        String token = text(call, "token");
        JsonObject answer = new JsonObject();
        if (token.isEmpty() || !(type.equals("GOOGLE") || type.equals("FACEBOOK"))) {
            answer.addProperty("code", 0);
            answer.addProperty("msg", "The " + type + " sign-in was not accepted");
            return answer;
        }
        String name = type + ":" + token;
        User u = user(name);
        if (type.equals("GOOGLE")) {
            u.googleBound = true;
        } else {
            u.facebookBound = true;
        }
        answer.addProperty("code", 1);
        answer.addProperty("msg", "success");
        answer.addProperty("access_token", server.signIn(name));
        answer.addProperty("token_type", "bearer");
        return answer;
    }

    private Object sendLoginSms(ShopServer.Call call) {
        String phone = text(call, "phone");
        if (!PHONE.matcher(phone).matches()) {
            return ShopServer.refuse("Please enter a valid phone number");
        }
        issueCode(phone);
        return said("We sent an SMS code to " + phone);
    }

    private Object phoneLogin(ShopServer.Call call) {
        String phone = text(call, "phone");
        if (!takeCode(phone, text(call, "smsCode"))) {
            return ShopServer.refuse("The SMS code is wrong or expired");
        }
        String name = users.entrySet().stream().filter(e -> e.getValue().phone.equals(phone))
                .map(Map.Entry::getKey).findFirst().orElse(phone);
        boolean isNew = !users.containsKey(name);
        User u = user(name);
        u.phone = phone;
        u.phoneVerified = true;
        return ShopServer.ok(new PhoneLogin(new Token(server.signIn(name), "bearer"), u.uuid, "", isNew));
    }

    private Object forgetPassword(ShopServer.Call call) {
        String email = text(call, "email");
        User u = users.get(email);
        if (u == null || u.password == null) {
            return ShopServer.refuse("No account uses " + email);
        }
        resetMails.merge(email, 1, Integer::sum);
        return said("We sent a link to reset your password to " + email);
    }

    // ---- password ----

    private Object changePassword(ShopServer.Call call) {
        User u = user(call);
        String password = text(call, "password");
        if (u.password == null || !u.password.equals(call.param("originPassword"))) {
            return ShopServer.refuse("The current password is wrong");
        }
        if (password.length() < 6) {
            return ShopServer.refuse("The password needs at least 6 characters");
        }
        u.password = password;
        return said("Your password was changed", "success");
    }

    private Object setPassword(ShopServer.Call call) {
        User u = user(call);
        String password = text(call, "password");
        if (u.password != null) {
            return ShopServer.refuse("A password is already set");
        }
        if (password.length() < 6) {
            return ShopServer.refuse("The password needs at least 6 characters");
        }
        u.password = password;
        return said("Your password was set", "success");
    }

    // ---- verification and linked accounts ----

    private Object verifiedInfo(ShopServer.Call call) {
        User u = user(call);
        return ShopServer.ok(new VerifiedInfo(u.email, u.emailVerified, u.phone, u.phoneVerified,
                u.password != null, u.googleBound, u.facebookBound));
    }

    private Object sendBindSms(ShopServer.Call call) {
        String phone = text(call, "phone");
        if (!PHONE.matcher(phone).matches()) {
            return ShopServer.refuse("Please enter a valid phone number");
        }
        issueCode(phone);
        return said("We sent an SMS code to " + phone, "success");
    }

    private Object checkPhone(ShopServer.Call call) {
        String phone = text(call, "phone");
        if (!takeCode(phone, text(call, "code"))) {
            return ShopServer.refuse("The SMS code is wrong or expired");
        }
        User u = user(call);
        u.phone = phone;
        u.phoneVerified = true;
        return said("Your phone number is verified");
    }

    private Object sendEmailCheckCode(ShopServer.Call call) {
        String email = text(call, "email");
        if (!EMAIL.matcher(email).matches()) {
            return ShopServer.refuse("Please enter a valid e-mail address");
        }
        User owner = users.get(email);
        if (owner != null && owner != user(call)) {
            return ShopServer.refuse("This e-mail belongs to another account");
        }
        issueCode(email);
        return said("We sent a code to " + email, "success");
    }

    private Object checkEmail(ShopServer.Call call) {
        String email = text(call, "email");
        if (!takeCode(email, text(call, "code"))) {
            return ShopServer.refuse("The verification code is wrong or expired");
        }
        User u = user(call);
        u.email = email;
        u.emailVerified = true;
        users.putIfAbsent(email, u);
        return said("Your e-mail is verified");
    }

    private Object bindThirdPart(ShopServer.Call call) {
        String type = text(call, "type");
        String token = text(call, "token");
        if (token.isEmpty() || !(type.equals("GOOGLE") || type.equals("FACEBOOK"))) {
            return ShopServer.refuse("The " + type + " account could not be linked");
        }
        String name = type + ":" + token;
        User u = user(call);
        if (users.containsKey(name) && users.get(name) != u) {
            return ShopServer.refuse("This " + type + " account is linked to another user");
        }
        users.put(name, u);
        if (type.equals("GOOGLE")) {
            u.googleBound = true;
        } else {
            u.facebookBound = true;
        }
        return said("Your " + type + " account is linked", "success");
    }

    // ---- profile ----

    private Object profile(ShopServer.Call call) {
        User u = user(call);
        return ShopServer.ok(new RegistInfo(u.firstName, u.lastName, u.birthdayYear, u.birthdayMonth,
                u.birthdayDay, u.gender));
    }

    private Object updateProfile(ShopServer.Call call) {
        User u = user(call);
        try {
            int year = number(call, "birthdayYear", u.birthdayYear);
            int month = number(call, "birthdayMonth", u.birthdayMonth);
            int day = number(call, "birthdayDay", u.birthdayDay);
            int gender = number(call, "gender", u.gender);
            if (month > 12 || day > 31 || gender > 3) {
                return ShopServer.refuse("Please check your birthday and gender");
            }
            u.birthdayYear = year;
            u.birthdayMonth = month;
            u.birthdayDay = day;
            u.gender = gender;
        } catch (NumberFormatException e) {
            return ShopServer.refuse("Please check your birthday and gender");
        }
        if (call.param("firstName") != null) {
            u.firstName = text(call, "firstName");
        }
        if (call.param("lastName") != null) {
            u.lastName = text(call, "lastName");
        }
        return said("Your profile is saved");
    }

    private static int number(ShopServer.Call call, String name, int otherwise) {
        String value = call.param(name);
        return value == null || value.isBlank() ? otherwise : Integer.parseInt(value.trim());
    }

    private Object uploadAvatar(ShopServer.Call call) {
        String url = text(call, "field");
        if (!url.startsWith("http")) {
            return ShopServer.refuse("No picture was uploaded");
        }
        user(call).avatar = url;
        return said("Your picture is saved");
    }

    /** The avatar URL last saved for the user known by this name. */
    public String avatarOf(String name) {
        User u = users.get(name);
        return u == null ? null : u.avatar;
    }

    private Object uploadToken(ShopServer.Call call) {
        return ShopServer.ok(new AwsToken("gartenix-" + call.path(1), 900));
    }

    // ---- identity check ----

    /** Stores an upload (form field "file", Base64) in its folder and answers the file's URL. */
    private Object uploadFile(ShopServer.Call call) {
        byte[] body;
        try {
            body = java.util.Base64.getDecoder().decode(text(call, "file"));
        } catch (IllegalArgumentException e) {
            return ShopServer.refuse("The file is unreadable");
        }
        if (body.length == 0) {
            return ShopServer.refuse("The file is empty");
        }
        String key = call.path(1) + "/" + call.path(2);
        files.put(key, body);
        return ShopServer.ok(call.absolute("/files/" + key));
    }

    /** True when the bucket is the folder's and something was uploaded under the name. */
    private boolean stored(String bucket, String name) {
        return name != null && name.contains("/") && ("gartenix-" + name.substring(0, name.indexOf('/'))).equals(bucket)
                && files.containsKey(name);
    }

    private Object detectCertificate(ShopServer.Call call) {
        if (!stored(text(call, "bucket"), text(call, "name"))) {
            return ShopServer.ok(new AuthResult(false, "We could not find an ID card photo"));
        }
        return ShopServer.ok(new AuthResult(true, ""));
    }

    private Object faceCompare(ShopServer.Call call) {
        JsonObject params;
        try {
            params = ShopServer.GSON.fromJson(call.param("params"), JsonObject.class);
        } catch (RuntimeException e) {
            params = null;
        }
        if (params == null || !params.has("cert") || !params.has("face")) {
            return ShopServer.refuse("Both photos are needed");
        }
        JsonObject cert = params.getAsJsonObject("cert");
        JsonObject face = params.getAsJsonObject("face");
        String certName = cert.get("name").getAsString();
        String faceName = face.get("name").getAsString();
        if (!stored(cert.get("bucket").getAsString(), certName) || !stored(face.get("bucket").getAsString(), faceName)
                || certName.equals(faceName)) {
            return ShopServer.ok(new AuthResult(false, "The face does not match the ID card"));
        }
        return ShopServer.ok(new AuthResult(true, ""));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
