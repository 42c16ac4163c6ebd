// Stand-in for the app's backend (AppConfig.DOMAIN) and the Galnoto payment gateway (galnoto.baseUrl), which can't be had here: one small in-memory HTTP server on 127.0.0.1.
package standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * One server for both: the app's endpoints under "/" and the gateway's under "/gateway/" (see
 * /tmp/contract.md). Every reply is made from the state kept here: users, tokens, OTP challenges
 * and add-money orders. OTPs are printed to stdout ("[stand-in] ..."), which stands for the SMS /
 * e-mail, and the last one is also readable through {@link #lastOtp()}.
 */
public class StandInBackend {

    /** The merchant token the gateway accepts (AppConfig.YOUR_MERCHANT_TOKEN). */
    public static final String MERCHANT_TOKEN = "rennovo-merchant";
    public static final String MERCHANT_MOBILE = "9000000001";

    private static final String[] PROFILE = {"firstname", "middlename", "lastname", "outletname", "dob",
            "pincode", "address", "district", "city", "state"};
    private static final String[] PATHFIELDS = {"aadhaarfilepathfront", "aadhaarfilepathback", "profilepicturepath",
            "pancardfilepath", "shoppicturepath", "gstfilepath", "bankpassbookfilepath", "passportphotofilepath"};

    private static volatile String lastOtp;

    /** The OTP made by the last send-OTP step of any stand-in (what the SMS / e-mail would carry). */
    public static String lastOtp() {
        return lastOtp;
    }

    static class User {
        String id, mobile, password;
        JSONObject data; // USERDATA without the apitoken
        final Map<String, Otp> otps = new HashMap<>(); // pending challenge per kind: ekyc, mobile, email, aadhaar
    }

    static class Otp {
        String otp, reference, hash, value;
    }

    static class Order {
        String id, type, amount, status = "OPEN", utr;
        User user;
    }

    record Reply(int code, String type, byte[] body) {
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final Path uploads;
    private final SecureRandom random = new SecureRandom();
    private final String secret = hex(16);
    private final byte[] logoPng, shieldPng;

    private final Map<String, User> users = new HashMap<>();   // by login mobile
    private final Map<String, User> tokens = new HashMap<>();  // apitoken -> user
    private final Map<String, Order> orders = new HashMap<>(); // orderid -> order (both add-money flows)
    private JSONObject settings;
    private int seq;

    private StandInBackend(int port) throws Exception {
        System.setProperty("java.awt.headless", "true");
        uploads = Files.createTempDirectory("standin-uploads");
        logoPng = logo();
        shieldPng = shield();
        seed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a stand-in on 127.0.0.1 at the port (0 = any free port). */
    public static StandInBackend start(int port) {
        try {
            return new StandInBackend(port);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in backend could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String domain() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        File[] files = uploads.toFile().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        uploads.toFile().delete();
    }

    /**
     * Points the app (AppConfig.DOMAIN) and the Galnoto SDK at a stand-in at this domain. Call it
     * before any app class loads: both read their property once.
     */
    public static void pointAppAt(String domain) {
        System.setProperty("rennovo.domain", domain);
        System.setProperty("galnoto.baseUrl", domain + "gateway/");
    }

    public static void main(String[] args) {
        StandInBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[stand-in] listening on " + b.domain());
    }

    // ---------------------------------------------------------------- state

    private void seed() throws Exception {
        users.clear();
        tokens.clear();
        orders.clear();
        User u = new User();
        u.id = "u1";
        u.mobile = "9876543210";
        u.password = "demo1234";
        JSONObject kyc = new JSONObject()
                .put("mobileverify", field("Mobile Number", u.mobile, true, 10, 10))
                .put("emailidverify", field("E-mail", "ravi.sharma@example.com", true, 6, 60))
                .put("aadhaarverify", field("Aadhaar Number", "", true, 12, 12))
                .put("pancardverify", field("PAN Number", "", true, 10, 10))
                .put("gstinverify", field("GSTIN", "", false, 15, 15))
                .put("bankacverify", field("Bank Account Number", "", false, 9, 18).put("number", "").put("ifsc", ""))
                .put("voteridverify", field("Voter ID", "", false, 10, 10));
        for (String p : PATHFIELDS) {
            kyc.put(p, "");
        }
        JSONArray docs = new JSONArray()
                .put(doc("aadhaarcopy", "Aadhaar Card", true, "aadhaarfilepathfront"))
                .put(doc("pancardcopy", "PAN Card", true, "pancardfilepath"))
                .put(doc("selfie", "Selfie", true, "profilepicturepath"))
                .put(doc("photoatshop", "Photo at Shop", false, "shoppicturepath"))
                .put(doc("bankpassbook", "Bank Passbook", false, "bankpassbookfilepath"));
        u.data = new JSONObject()
                .put("firstname", "Ravi").put("middlename", "Kumar").put("lastname", "Sharma")
                .put("outletname", "Sharma Stores").put("dob", "15-08-1990").put("pincode", "560001")
                .put("address", "12 MG Road").put("district", "Bengaluru Urban").put("city", "Bengaluru")
                .put("state", "Karnataka")
                .put("kycstatus", "REQUIRED").put("kycremark", "Please complete your KYC")
                .put("enableekoimps", true).put("enableaeps", false).put("isekokycapproved", false)
                .put("separatedmrbalance", true)
                .put("kyc", kyc).put("kycdocs", docs);
        users.put(u.mobile, u);
        // A second user, under screening, whose bank passbook is on file as a PDF.
        User s = new User();
        s.id = "u2";
        s.mobile = "9876500002";
        s.password = "demo1234";
        s.data = new JSONObject(u.data.toString()).put("firstname", "Asha")
                .put("kycstatus", "SCREENING").put("kycremark", "Documents under screening");
        s.data.getJSONObject("kyc").put("bankpassbookfilepath", "uploads/kyc/u2_bankpassbook.pdf");
        users.put(s.mobile, s);
        Files.write(uploads.resolve("u2_bankpassbook.pdf"), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        settings = new JSONObject()
                .put("kycfilesshowgallery", true).put("suggestmoneyamounts", true)
                .put("addmoneyamountstosuggest", "100,200,500,1000")
                .put("addmoneyamountstosuggestMrobo", "500,1000,2000").put("mrobo", "Add Money by QR")
                .put("mainwalletname", "Main Wallet").put("dmrwalletname", "DMR Wallet");
    }

    private static JSONObject field(String title, String value, boolean mandatory, int min, int max) throws JSONException {
        return new JSONObject().put("enabled", true).put("title", title).put("value", value).put("verify", true)
                .put("isverified", false).put("ismandatory", mandatory).put("minlength", min).put("maxlength", max);
    }

    private static JSONObject doc(String key, String name, boolean mandatory, String pathfield) throws JSONException {
        return new JSONObject().put("key", key).put("name", name).put("mandatory", mandatory).put("param", key)
                .put("pathfield", pathfield);
    }

    private static JSONObject userData(User u, String token) throws JSONException {
        JSONObject d = new JSONObject().put("apitoken", token);
        for (Iterator<String> it = u.data.keys(); it.hasNext(); ) {
            String k = it.next();
            d.put(k, u.data.get(k));
        }
        return d;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("[stand-in] " + ex.getRequestMethod() + " /" + path);
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.startsWith("application/json")) {
                form(body, p);
            }
            Reply r;
            synchronized (this) {
                r = route(path, p, body);
            }
            if (r.type != null) {
                ex.getResponseHeaders().set("Content-Type", r.type);
            }
            ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
            if (r.body.length > 0) {
                ex.getResponseBody().write(r.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static Reply json(JSONObject o) {
        return new Reply(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply empty(int code) {
        return new Reply(code, null, new byte[0]);
    }

    private static JSONObject res(String code, String status) throws JSONException {
        return new JSONObject().put("statuscode", code).put("status", status);
    }

    private Reply route(String path, Map<String, String> p, String body) throws Exception {
        if (path.startsWith("gateway/")) {
            return gateway(path.substring("gateway/".length()), p);
        }
        if (path.startsWith("uploads/")) {
            Path f = uploads.resolve(Path.of(path).getFileName().toString());
            return Files.isRegularFile(f) ? new Reply(200, f.toString().endsWith(".pdf") ? "application/pdf" : "image/jpeg", Files.readAllBytes(f)) : empty(404);
        }
        if (path.startsWith("mrobo/pay/")) {
            return payPage(orders.get(path.substring("mrobo/pay/".length())));
        }
        switch (path) {
            case "api/user/login": {
                User u = users.get(p.getOrDefault("mobile", "").trim());
                if (u == null || !u.password.equals(p.get("password"))) {
                    return json(res("FAILED", "Invalid mobile or password"));
                }
                String token = hex(24);
                tokens.put(token, u);
                return json(res("SUCCESS", "Login successful").put("data", userData(u, token)));
            }
            case "api/settings":
                return json(res("SUCCESS", "Settings").put("data", settings));
            case "api/addmoney/mrobo/callback":
                return json(callback(body));
            case "upi/pay":
                return json(upiPay(orders.get(p.get("order_id"))));
            case "admin/kycstatus": {
                User u = users.get(p.getOrDefault("mobile", ""));
                String status = p.getOrDefault("kycstatus", "");
                if (u == null) {
                    return json(res("FAILED", "Unknown user"));
                }
                if (!status.matches("REQUIRED|SCREENING|APPROVED|REJECTED")) {
                    return json(res("FAILED", "Invalid KYC status"));
                }
                u.data.put("kycstatus", status).put("kycremark", p.getOrDefault("kycremark", ""));
                return json(res("SUCCESS", "KYC status set to " + status));
            }
            case "admin/reset":
                seed();
                lastOtp = null;
                return json(res("SUCCESS", "Stand-in reset to its seed state"));
            default:
                break;
        }
        if (!path.startsWith("api/")) {
            return empty(404);
        }
        String token = p.get("apitoken");
        User u = token == null ? null : tokens.get(token);
        if (u == null) {
            return json(res("FAILED", "LOGIN FAILED"));
        }
        JSONObject d = u.data;
        JSONObject kyc = d.getJSONObject("kyc");
        switch (path) {
            case "api/user/verifytoken":
                return json(res("SUCCESS", "Token verified").put("data", userData(u, token)));
            case "api/user/logout":
                tokens.remove(token);
                return json(res("SUCCESS", "Logged out"));
            case "api/user/logoutall":
                tokens.values().removeIf(x -> x == u);
                return json(res("SUCCESS", "Logged out from all devices"));
            case "api/user/updatekyc":
                return json(updateKyc(u, p));
            case "api/ekyc/requestotp":
                if (d.getBoolean("isekokycapproved")) {
                    return json(res("SUCCESS", "e-KYC already approved"));
                }
                if (u.otps.containsKey("ekyc")) {
                    return json(res("302", "OTP already sent, enter it to continue"));
                }
                sendOtp(u, "ekyc", "e-KYC", u.mobile, null);
                return json(res("1282", "OTP sent to your registered mobile"));
            case "api/ekyc/verifyotp":
                if (takeOtp(u, "ekyc", p, false) == null) {
                    return json(res("876", "Invalid OTP"));
                }
                d.put("isekokycapproved", true);
                return json(res("SUCCESS", "e-KYC approved"));
            case "api/kyc/verify/mobile/sendotp": {
                String mobile = kyc.getJSONObject("mobileverify").optString("value", u.mobile);
                return json(res("SUCCESS", "OTP sent to " + mobile)
                        .put("data", sendOtp(u, "mobile", "mobile verification", mobile, mobile)));
            }
            case "api/kyc/verify/mobile/verifyotp":
                return json(confirm(u, "mobile", p, true, kyc.getJSONObject("mobileverify"), "Mobile number verified"));
            case "api/kyc/verify/email/sendotp": {
                String email = p.getOrDefault("email", "").trim();
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return json(res("FAILED", "Invalid e-mail address"));
                }
                JSONObject f = kyc.getJSONObject("emailidverify");
                if (!email.equals(f.optString("value"))) {
                    f.put("value", email).put("isverified", false);
                }
                sendOtp(u, "email", "e-mail verification", email, email);
                return json(res("SUCCESS", "OTP sent to " + email));
            }
            case "api/kyc/verify/email/verifyotp":
                return json(confirm(u, "email", p, false, kyc.getJSONObject("emailidverify"), "E-mail verified"));
            case "api/kyc/verify/aadhaar/sendotp": {
                String aadhaar = p.getOrDefault("aadhaar", "").trim();
                if (!aadhaar.matches("[0-9]{12}")) {
                    return json(res("FAILED", "Invalid Aadhaar number"));
                }
                return json(res("SUCCESS", "OTP sent to the mobile linked with Aadhaar")
                        .put("data", sendOtp(u, "aadhaar", "Aadhaar verification", aadhaar, aadhaar)));
            }
            case "api/kyc/verify/aadhaar/verifyotp":
                return json(confirm(u, "aadhaar", p, true, kyc.getJSONObject("aadhaarverify"), "Aadhaar verified"));
            case "api/kyc/verify/pan":
                return json(check(kyc.getJSONObject("pancardverify"), p.get("pan"), "[A-Z]{5}[0-9]{4}[A-Z]",
                        "PAN verified", "Invalid PAN number"));
            case "api/kyc/verify/gst":
                return json(check(kyc.getJSONObject("gstinverify"), p.get("gstin"),
                        "[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]", "GSTIN verified", "Invalid GSTIN"));
            case "api/kyc/verify/voterid":
                return json(check(kyc.getJSONObject("voteridverify"), p.get("voterid"), "[A-Z]{3}[0-9]{7}",
                        "Voter ID verified", "Invalid voter ID"));
            case "api/kyc/verify/bank": {
                String number = p.getOrDefault("accountnumber", "").trim();
                String ifsc = p.getOrDefault("ifsc", "").trim().toUpperCase();
                if (!number.matches("[0-9]{9,18}") || !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
                    return json(res("FAILED", "Invalid account number or IFSC"));
                }
                kyc.getJSONObject("bankacverify").put("value", number).put("number", number).put("ifsc", ifsc)
                        .put("isverified", true);
                return json(res("SUCCESS", "Bank account verified"));
            }
            case "api/addmoney/tez/order":
            case "api/addmoney/mrobo/order":
                return json(order(u, p, path.contains("tez")));
            default:
                return new Reply(404, "application/json; charset=utf-8",
                        res("FAILED", "Not found").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- KYC

    private JSONObject updateKyc(User u, Map<String, String> p) throws Exception {
        JSONObject d = u.data;
        JSONObject kyc = d.getJSONObject("kyc");
        for (String f : PROFILE) {
            if (p.containsKey(f)) {
                d.put(f, p.get(f).trim());
            }
        }
        setValue(kyc, "mobileverify", p.get("mobile"));
        setValue(kyc, "emailidverify", p.get("email"));
        setValue(kyc, "aadhaarverify", p.get("aadhaarnumber"));
        setValue(kyc, "pancardverify", p.get("pancardno"));
        setValue(kyc, "gstinverify", p.get("gstinno"));
        setValue(kyc, "voteridverify", p.get("voterid"));
        setValue(kyc, "bankacverify", p.get("accountnumber"));
        JSONObject bank = kyc.getJSONObject("bankacverify");
        bank.put("number", bank.getString("value")).put("ifsc", p.getOrDefault("ifsc", bank.getString("ifsc")).trim().toUpperCase());
        JSONArray docs = d.getJSONArray("kycdocs");
        for (int i = 0; i < docs.length(); i++) {
            JSONObject doc = docs.getJSONObject(i);
            String image = p.get(doc.getString("param"));
            if (image == null || image.isEmpty()) {
                continue;
            }
            String name = u.id + "_" + doc.getString("key") + "_" + (++seq) + ".jpg";
            Files.write(uploads.resolve(name), Base64.getMimeDecoder().decode(image));
            kyc.put(doc.getString("pathfield"), "uploads/kyc/" + name);
        }
        d.put("kycstatus", "SCREENING").put("kycremark", "Documents under screening");
        return res("SUCCESS", "KYC details submitted for screening");
    }

    /** A changed value loses its verified mark. */
    private static void setValue(JSONObject kyc, String field, String value) throws JSONException {
        if (value == null) {
            return;
        }
        JSONObject f = kyc.getJSONObject(field);
        if (!value.trim().equals(f.optString("value"))) {
            f.put("value", value.trim()).put("isverified", false);
        }
    }

    private static JSONObject check(JSONObject field, String value, String regex, String ok, String bad) throws JSONException {
        String v = value == null ? "" : value.trim().toUpperCase();
        if (!v.matches(regex)) {
            return res("FAILED", bad);
        }
        field.put("value", v).put("isverified", true);
        return res("SUCCESS", ok);
    }

    /** Makes a fresh OTP challenge of this kind, prints it, and returns {otpreference, hash}. */
    private JSONObject sendOtp(User u, String kind, String label, String to, String value) throws Exception {
        Otp o = new Otp();
        o.otp = String.format("%06d", random.nextInt(1_000_000));
        o.reference = hex(8);
        o.hash = sha256(o.reference + o.otp + secret);
        o.value = value;
        u.otps.put(kind, o);
        lastOtp = o.otp;
        System.out.println("[stand-in] " + label + " OTP for " + to + ": " + o.otp);
        return new JSONObject().put("otpreference", o.reference).put("hash", o.hash);
    }

    /** The pending challenge when the OTP (and, withRef, its reference and hash) match; it is then used up. */
    private Otp takeOtp(User u, String kind, Map<String, String> p, boolean withRef) throws Exception {
        Otp o = u.otps.get(kind);
        String otp = p.getOrDefault("otp", "").trim();
        if (o == null || !o.otp.equals(otp)) {
            return null;
        }
        if (withRef) {
            String ref = p.getOrDefault("otpreference", "");
            if (!ref.equals(o.reference) || !sha256(ref + otp + secret).equals(p.get("hash"))) {
                return null;
            }
        }
        u.otps.remove(kind);
        return o;
    }

    private JSONObject confirm(User u, String kind, Map<String, String> p, boolean withRef, JSONObject field, String ok)
            throws Exception {
        Otp o = takeOtp(u, kind, p, withRef);
        if (o == null) {
            return res("FAILED", "Invalid OTP");
        }
        field.put("value", o.value).put("isverified", true);
        return res("SUCCESS", ok);
    }

    // ---------------------------------------------------------------- orders

    private JSONObject order(User u, Map<String, String> p, boolean tez) throws Exception {
        String amount = amount(p.get("amount"));
        if (amount == null) {
            return res("FAILED", "Invalid amount");
        }
        String type = p.getOrDefault("type", "main");
        if (!type.equals("main") && !type.equals("dmr")) {
            return res("FAILED", "Invalid wallet type");
        }
        Order o = new Order();
        o.id = (tez ? "TZ" : "MR") + System.currentTimeMillis() + (++seq);
        o.type = type;
        o.amount = amount;
        o.user = u;
        orders.put(o.id, o);
        JSONObject r = res("SUCCESS", "Order created").put("orderid", o.id);
        if (!tez) {
            return r.put("deeplink", domain() + "mrobo/pay/" + o.id).put("callback", "api/addmoney/mrobo/callback");
        }
        String q = upiQuery(o);
        return r.put("data", new JSONObject()
                .put("bhim_link", "upi://pay?" + q)
                .put("phonepe_link", "phonepe://pay?" + q)
                .put("paytm_link", "paytmmp://pay?" + q)
                .put("gpay_link", "tez://upi/pay?" + q)
                .put("amazonpay_link", "amazonpay://upi/pay?" + q)
                .put("cred_link", "credpay://upi/pay?" + q)
                .put("qr_image", "data:image/png;base64," + Base64.getEncoder().encodeToString(qr("upi://pay?" + q))));
    }

    /** A positive amount with at most two decimals, as "100.00"; null otherwise. */
    private static String amount(String s) {
        try {
            BigDecimal a = new BigDecimal(s.trim());
            return a.signum() > 0 && a.stripTrailingZeros().scale() <= 2 ? a.setScale(2).toPlainString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String upiQuery(Order o) {
        return "pa=rennovo.addmoney@standin&pn=Rennovo&tr=" + o.id + "&am=" + o.amount + "&cu=INR&tn=Add%20money%20"
                + o.id;
    }

    /** The "UPI network": pays an open order and gives it a 12-digit UTR. */
    private JSONObject upiPay(Order o) throws JSONException {
        if (o == null) {
            return res("FAILED", "Unknown order");
        }
        if (!o.status.equals("OPEN")) {
            return res("FAILED", o.status.equals("PAID") ? "Order already paid" : "Order cancelled");
        }
        o.status = "PAID";
        o.utr = (1 + random.nextInt(9)) + String.format("%011d", Math.floorMod(random.nextLong(), 100_000_000_000L));
        System.out.println("[stand-in] UPI payment of " + o.amount + " for order " + o.id + ", UTR " + o.utr);
        return res("SUCCESS", "Payment of " + o.amount + " made").put("utr", o.utr);
    }

    private JSONObject callback(String body) throws JSONException {
        String id;
        try {
            id = new JSONObject(body).optString("orderId", "");
        } catch (JSONException e) {
            id = "";
        }
        Order o = orders.get(id);
        if (o == null) {
            return res("FAILED", "Unknown order");
        }
        switch (o.status) {
            case "PAID":
                return res("SUCCESS", "Payment received, UTR " + o.utr);
            case "OPEN":
                return res("PENDING", "Payment pending");
            default:
                return res("FAILED", "Order cancelled");
        }
    }

    private Reply payPage(Order o) throws Exception {
        String html;
        int code = 200;
        if (o == null) {
            code = 404;
            html = "<!DOCTYPE html><html><body><h2>Unknown order</h2></body></html>";
        } else {
            String link = "upi://pay?" + upiQuery(o);
            html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>Pay " + o.id
                    + "</title></head><body style=\"font-family:sans-serif;text-align:center\">"
                    + "<h2>Scan to pay</h2><img alt=\"UPI QR\" width=\"260\" height=\"260\" src=\"data:image/png;base64,"
                    + Base64.getEncoder().encodeToString(qr(link)) + "\">"
                    + "<p id=\"amount\">Amount: \u20B9" + o.amount + "</p><p>Order " + o.id + " (" + o.status + ")</p>"
                    + "<p><a href=\"" + link + "\">Pay with a UPI app</a></p></body></html>";
        }
        return new Reply(code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- gateway

    private Reply gateway(String path, Map<String, String> p) throws JSONException {
        if (path.equals("logo.png")) {
            return new Reply(200, "image/png", logoPng);
        }
        if (path.equals("common/img/logoshild.png")) {
            return new Reply(200, "image/png", shieldPng);
        }
        if (!path.startsWith("api/")) {
            return empty(404);
        }
        if (!MERCHANT_TOKEN.equals(p.get("token"))) {
            return empty(401);
        }
        Order o = orders.get(p.getOrDefault("order_id", ""));
        if (o == null) {
            return empty(404);
        }
        switch (path) {
            case "api/status":
                return json(new JSONObject()
                        .put("status", o.status.equals("PAID") ? "SUCCESS" : o.status.equals("OPEN") ? "PENDING" : "CANCELLED")
                        .put("utr", o.utr == null ? JSONObject.NULL : o.utr)
                        .put("order_id", o.id).put("amount", o.amount).put("customer_mobile", o.user.mobile)
                        .put("method", "UPI").put("merchentMobile", MERCHANT_MOBILE).put("remark1", "").put("remark2", ""));
            case "api/cancel":
                if (o.status.equals("PAID")) {
                    return json(new JSONObject().put("cancelled", false).put("message", "Order already paid"));
                }
                o.status = "CANCELLED";
                return json(new JSONObject().put("cancelled", true).put("message", "Order cancelled"));
            case "api/utr": {
                boolean ok = o.utr != null && o.utr.equals(p.getOrDefault("utr", "").trim());
                return json(new JSONObject().put("success", ok)
                        .put("message", ok ? "UTR accepted" : "UTR does not match this order's payment"));
            }
            default:
                return empty(404);
        }
    }

    // ---------------------------------------------------------------- images and helpers

    private static byte[] qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, Map.of(EncodeHintType.MARGIN, 2));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return png(img);
    }

    /** Placeholder gateway logo: a blue square with a white centre. */
    private static byte[] logo() throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x1565C0));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillRect(32, 32, 32, 32);
        g.dispose();
        return png(img);
    }

    /** Placeholder shield: a green disc on a transparent ground. */
    private static byte[] shield() throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x2E7D32));
        g.fillOval(4, 4, 88, 88);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String sha256(String s) throws Exception {
        return toHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
