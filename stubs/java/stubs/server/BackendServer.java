package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalmefen.adr.security.CLibController;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver) that answers every endpoint the app calls, all POST, under the
 * base URLs CLibController hands out. It reads bodies the way the app sends them (JSON, a raw
 * JSON string, multipart, or {"params": AES url-safe base64} when the app's encryption flag is
 * on), checks the app's credentials (Bearer access tokens, the account JWT, Basic and app-key
 * headers) with the same settings CLibController reads, and wraps each answer of {@link Store}
 * in the envelope BaseResponse reads: {success, message, code, cmd, http_response, data}.
 *
 * The background SDK's server sits under its own base (CLibController.decodeHost): form bodies
 * (or a GET with a query) in, the bare JSON the SDK reads out, no envelope.
 *
 * In a test: {@code BackendServer s = BackendServer.start(); ... s.otp("999500000001"); s.stop();}
 * From the command line (project root): see {@link #main}.
 */
public final class BackendServer implements AutoCloseable {

    /** Who may call an endpoint. */
    private enum Auth { NONE, OPTIONAL, USER, PENDING, ACCOUNT, BASIC, APP_KEY }

    private interface Handler { JsonElement handle(Call call); }

    private record Route(Auth auth, Handler handler) { }

    /** One request as the handlers see it. */
    static final class Call {
        final JsonObject p;
        final String pathId;
        byte[] file;
        Store.Session session;
        Store.Account user;
        String message = "Success";

        Call(JsonObject params, String pathId) {
            this.p = params;
            this.pathId = pathId;
        }
    }

    /** An error answer: the status code and the message the app shows. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    /** Base name -> path on this server, e.g. "primary" -> "/primary/api/v1/". */
    private final Map<String, String> bases = new LinkedHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** The SDK's base path, e.g. "/sdk/", and its routes by "METHOD endpoint". */
    private final String sdkBase;
    private final Map<String, Handler> sdkRoutes = new LinkedHashMap<>();

    private BackendServer(int port) throws IOException {
        String seed = CLibController.getSeed();
        bases.put("primary", path(CLibController.decodePrimaryPrefix(seed) + CLibController.decodePathSuffix(seed)));
        bases.put("secondary", path(CLibController.decodeSecondaryPrefix(seed) + CLibController.decodePathSuffix(seed)));
        bases.put("tertiary", path(CLibController.decodeTertiaryPrefix(seed) + CLibController.decodePathSuffix(seed)));
        bases.put("auth", path(CLibController.decodeAuthPrefix(seed) + CLibController.decodeAuthSuffix(seed)));
        bases.put("token", path(CLibController.decodeTokenPrefix(seed) + CLibController.decodeTokenSuffix(seed)));
        bases.put("refresh", path(CLibController.decodeRefreshPrefix(seed) + CLibController.decodeRefreshSuffix(seed)));
        bases.put("media", path(CLibController.decodeMediaPrefix(seed) + CLibController.decodeMediaSuffix(seed)));

        sdkBase = path(CLibController.decodeHost(seed));

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(Path.of(CLibController.setting("stubs.server.data")),
                "http://127.0.0.1:" + http.getAddress().getPort() + bases.get("media"),
                "http://127.0.0.1:" + http.getAddress().getPort() + sdkBase);
        defineRoutes();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.createContext(sdkBase, this::serveSdk);
    }

    private static String path(String url) {
        return URI.create(url).getPath();
    }

    private void route(String base, String endpoint, Auth auth, Handler handler) {
        routes.put(base + " " + endpoint, new Route(auth, handler));
    }

    private void defineRoutes() {
        Store s = store;
        // AuthService (primary URL)
        route("primary", "register/mobile", Auth.NONE, s::registerMobile);
        route("primary", "otp/send", Auth.NONE, s::sendOtp);
        route("primary", "register", Auth.PENDING, s::register);
        route("primary", "login", Auth.NONE, s::login);
        route("primary", "validate/mobile", Auth.OPTIONAL, s::validateMobile);
        route("primary", "forget/password", Auth.NONE, s::forgetPassword);
        route("primary", "change/password", Auth.USER, s::changePassword);
        route("primary", "update/phone", Auth.USER, s::updatePhone);
        route("primary", "logout", Auth.USER, s::logout);
        route("primary", "external/token", Auth.USER, s::externalToken);
        route("primary", "log/hermes", Auth.USER, s::logHermes);
        route("primary", "user/profile", Auth.USER, s::userProfile);
        route("primary", "update/user", Auth.USER, s::updateUser);
        route("primary", "upload/profile/image", Auth.USER, s::uploadProfileImage);
        route("primary", "redemption/history", Auth.USER, s::redemptionHistory);
        route("primary", "savings/history", Auth.USER, s::savingsHistory);
        // CoreService of the app and of the offers module (secondary URL)
        route("secondary", "home", Auth.OPTIONAL, s::home);
        route("secondary", "subcategory", Auth.OPTIONAL, s::subcategory);
        route("secondary", "subtiles/{id}", Auth.OPTIONAL, s::subtiles);
        route("secondary", "questionnaire", Auth.OPTIONAL, s::questionnaire);
        route("secondary", "referafriend", Auth.USER, s::referAFriend);
        route("secondary", "user/tiers", Auth.OPTIONAL, s::userTiers);
        route("secondary", "points/history", Auth.USER, s::pointsHistory);
        route("secondary", "promocode", Auth.OPTIONAL, s::promoCode);
        route("secondary", "transaction/detail", Auth.USER, s::transactionDetail);
        route("secondary", "transaction/resolution", Auth.USER, s::resolveTransaction);
        route("secondary", "fetch/analytics", Auth.USER, s::fetchAnalytics);
        route("secondary", "outlets", Auth.OPTIONAL, s::outlets);
        route("secondary", "offer/tabs", Auth.OPTIONAL, s::offerTabs);
        route("secondary", "merchants/{id}", Auth.OPTIONAL, s::merchantDetail);
        route("secondary", "favourite/add", Auth.USER, c -> s.favourite(c, true));
        route("secondary", "favourite/remove", Auth.USER, c -> s.favourite(c, false));
        route("secondary", "brands", Auth.OPTIONAL, s::brands);
        route("secondary", "filters", Auth.OPTIONAL, s::filters);
        route("secondary", "earn", Auth.USER, s::earn);
        route("secondary", "burn", Auth.USER, s::burn);
        route("secondary", "gift/points/details", Auth.USER, s::transferDetails);
        route("secondary", "gift/points", Auth.USER, s::transferPoints);
        route("secondary", "charity/donation/details", Auth.USER, s::donationDetails);
        route("secondary", "donate", Auth.USER, s::donate);
        // ConfigService (tertiary URL)
        route("tertiary", "configs", Auth.NONE, s::configs);
        route("tertiary", "countries", Auth.NONE, s::countries);
        route("tertiary", "locations", Auth.NONE, s::locations);
        // OfferRedeemService (auth URL), PromoService and RedemptionService (token URL)
        route("auth", "offer/redeem", Auth.USER, c -> s.redeem(c, "redeem"));
        route("token", "promo_codes_history", Auth.BASIC, s::promoCodesHistory);
        route("token", "redemptions", Auth.BASIC, c -> s.redeem(c, "promo_offer"));
        // AnalyticsService (refresh URL), UserAccountService (media URL)
        route("refresh", "log-analytics", Auth.APP_KEY, s::logAnalytics);
        route("refresh", "log-analytics-af", Auth.APP_KEY, s::logAnalytics);
        route("media", "user/account/info", Auth.ACCOUNT, s::accountInfo);
        route("media", "user/account/delete", Auth.ACCOUNT, s::accountDelete);
        // The background SDK: SyncTask, then the services and tasks on the back-end and
        // error-reporting servers that register names (both this base), and the commerce URL
        sdkRoutes.put("POST register", s::sdkRegister);
        sdkRoutes.put("POST wifi", s::sdkWifi);
        sdkRoutes.put("POST location", c -> s.sdkReport(c, "location"));
        sdkRoutes.put("POST alarm", c -> s.sdkReport(c, "alarm"));
        sdkRoutes.put("POST beacon", s::sdkBeacon);
        sdkRoutes.put("POST log", c -> s.sdkReport(c, "log"));
        sdkRoutes.put("POST crash", c -> s.sdkReport(c, "crash"));
        sdkRoutes.put("GET commerce", c -> s.sdkReport(c, "commerce"));
        sdkRoutes.put("GET ", c -> Store.obj("reachable", true));
    }

    // ── Public face ──────────────────────────────────────────────────────────

    /** Starts on the port of the setting stubs.server.port (0 = any free port). */
    public static BackendServer start() throws IOException {
        return start(Integer.parseInt(CLibController.setting("stubs.server.port")));
    }

    /**
     * Starts on the given port (0 = any free port) and publishes the bound port as the system
     * property stubs.server.port, so CLibController's URLs in this JVM point at this server.
     */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        System.setProperty("stubs.server.port", String.valueOf(server.port()));
        log("listening on http://127.0.0.1:" + server.port() + "/ " + server.bases.values());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last OTP issued to a mobile number and not used yet, or null. */
    public String otp(String msisdn) {
        return store.otpFor(msisdn);
    }

    /** The points balance of a registered mobile number (0 for an unknown one). */
    public long balance(String msisdn) {
        return store.balanceOf(msisdn);
    }

    /** The favourite outlets of a registered mobile number, as "merchantId:outletId". */
    public java.util.Set<String> favourites(String msisdn) {
        return store.favouritesOf(msisdn);
    }

    /** What the SDK of a mobile id sent, by endpoint ("register", "log", ...): the form fields of each call, in order. */
    public Map<String, List<Map<String, String>>> sdkReports(String mobileId) {
        return store.sdkReportsOf(mobileId);
    }

    /** The stored profile of a registered mobile number, by wire key (empty for an unknown one). */
    public Map<String, String> profile(String msisdn) {
        return store.profileOf(msisdn);
    }

    /** Sets a config value the configs endpoint answers with; returns the previous value. */
    public JsonElement config(String key, JsonElement value) {
        return store.setConfig(key, value);
    }

    /** Each analytics batch posted to log-analytics(-af), as sent (header, body, ...). */
    public List<JsonObject> analyticsBatches() {
        return store.analyticsBatches();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        log("stopped");
    }

    @Override
    public void close() {
        stop();
    }

    /**
     * From the project root, after compiling stubs/java with Gson on the class path:
     * {@code java -cp <classes>:<gson.jar> stubs.server.BackendServer [port]}. Runs until killed.
     */
    public static void main(String[] args) throws Exception {
        BackendServer server = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    static void log(String line) {
        System.err.println("[stub-server] " + line);
    }

    // ── Serving ──────────────────────────────────────────────────────────────

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), endpoint = path;
        int status = 200;
        JsonObject body;
        try {
            String base = bases.entrySet().stream().filter(b -> path.startsWith(b.getValue())).map(Map.Entry::getKey)
                    .findFirst().orElseThrow(() -> new ApiError(404, "Not found."));
            endpoint = path.substring(bases.get(base).length());
            if (ex.getRequestMethod().equals("GET") && base.equals("media") && endpoint.startsWith("avatars/")) {
                serveAvatar(ex, endpoint);
                return;
            }
            if (!ex.getRequestMethod().equals("POST")) throw new ApiError(405, "Only POST is served.");
            String pathId = null;
            Route route = routes.get(base + " " + endpoint);
            int slash = endpoint.indexOf('/');
            if (route == null && slash > 0) {
                route = routes.get(base + " " + endpoint.substring(0, slash) + "/{id}");
                pathId = endpoint.substring(slash + 1);
            }
            if (route == null) throw new ApiError(404, "Not found.");
            Call call = new Call(new JsonObject(), pathId);
            read(ex, call, base.equals("token"));
            synchronized (store) {
                authorize(route.auth(), ex.getRequestHeaders(), call);
            }
            JsonElement data = route.handler().handle(call);
            body = envelope(true, call.message, 200, endpoint, data);
        } catch (ApiError e) {
            status = e.status;
            body = envelope(false, e.getMessage(), status, endpoint, JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = envelope(false, "Server error: " + e, status, endpoint, JsonNull.INSTANCE);
        }
        log(ex.getRequestMethod() + " " + path + " -> " + status);
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The SDK's calls: the query and form fields become params; errors answer {"message"} with their status. */
    private void serveSdk(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonElement body;
        try {
            Handler handler = sdkRoutes.get(ex.getRequestMethod() + " " + path.substring(sdkBase.length()));
            if (handler == null) throw new ApiError(404, "Not found.");
            Call call = new Call(new JsonObject(), null);
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) readForm(query, call);
            readForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), call);
            body = handler.handle(call);
        } catch (ApiError e) {
            status = e.status;
            body = Store.obj("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = Store.obj("message", "Server error: " + e);
        }
        log(ex.getRequestMethod() + " " + path + " -> " + status);
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A form body; CrashReporter sends its stack trace (trc, the last field) unencoded, so trc runs to the end. */
    private static void readForm(String text, Call call) {
        int trc = ("&" + text).indexOf("&trc=");
        if (trc >= 0) {
            call.p.addProperty("trc", text.substring(trc + 4));
            text = text.substring(0, Math.max(0, trc - 1));
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) call.p.addProperty(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static JsonObject envelope(boolean success, String message, int status, String cmd, JsonElement data) {
        return Store.obj("success", success, "message", message, "code", status, "cmd", cmd, "http_response", status,
                "data", data == null ? JsonNull.INSTANCE : data);
    }

    private void serveAvatar(HttpExchange ex, String endpoint) throws IOException {
        byte[] image = store.avatar(endpoint.substring("avatars/".length()).replaceAll("\\.jpg$", ""));
        if (image == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, "image/jpeg", image);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ── Request bodies ───────────────────────────────────────────────────────

    /** Fills the call's params from a JSON, raw-string or multipart body, decrypting "params". */
    private static void read(HttpExchange ex, Call call, boolean promo) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            readMultipart(raw, type, call);
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JsonElement e = text.isEmpty() ? new JsonObject() : parse(text);
            if (e.isJsonPrimitive()) e = parse(e.getAsString());
            if (!e.isJsonObject()) throw new ApiError(400, "The body must be a JSON object.");
            e.getAsJsonObject().entrySet().forEach(en -> call.p.add(en.getKey(), en.getValue()));
        }
        JsonElement params = call.p.remove("params");
        if (params != null) decrypt(params.getAsString(), promo).entrySet().forEach(en -> call.p.add(en.getKey(), en.getValue()));
    }

    private static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new ApiError(400, "The body is not JSON.");
        }
    }

    /** Text parts become params (a JSON-quoted value is unquoted); the part with a filename is the file. */
    private static void readMultipart(byte[] raw, String type, Call call) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4).replaceAll("\r\n$", "");
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                call.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (!head.equals(name)) {
                String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) value = parse(value).getAsString();
                call.p.addProperty(name, value);
            }
        }
    }

    /**
     * Undoes CryptoManager: "-_," back to "+/=", base64, then AES/CBC (PKCS7 = PKCS5 for AES) with
     * the key and IV of AesCipher (key = getDecryptKey, IV = getEncryptKey) or of AesCipherAlt
     * (getDecodeKey, getEncodeKey), whichever yields a JSON object; promo calls try the latter first.
     */
    private static JsonObject decrypt(String params, boolean promo) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(params.replace('-', '+').replace('_', '/').replace(',', '='));
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "The params field is not base64.");
        }
        CLibController lib = CLibController.getInstance();
        String[][] keys = {{CLibController.getDecryptKey(lib), CLibController.getEncryptKey(lib)},
                {CLibController.getDecodeKey(lib), CLibController.getEncodeKey(lib)}};
        for (int i = 0; i < 2; i++) {
            String[] k = keys[promo ? 1 - i : i];
            try {
                JsonElement e = JsonParser.parseString(new String(aes(Cipher.DECRYPT_MODE, k[0], k[1], bytes), StandardCharsets.UTF_8));
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (Exception ignored) {
                // wrong key: try the other cipher
            }
        }
        throw new ApiError(400, "The params field cannot be decrypted.");
    }

    private static byte[] aes(int mode, String key, String iv, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(input);
    }

    /** What AesCipher.getInstance().decrypt(...) in the app turns back into the text (merchant PINs). */
    static String encryptForApp(String text) {
        CLibController lib = CLibController.getInstance();
        try {
            return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, CLibController.getDecryptKey(lib),
                    CLibController.getEncryptKey(lib), text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ── Credentials ──────────────────────────────────────────────────────────

    private void authorize(Auth auth, Headers headers, Call call) {
        String authorization = String.valueOf(headers.getFirst("Authorization"));
        switch (auth) {
            case NONE -> { }
            case APP_KEY -> {
                if (!CLibController.decodeAppKey(CLibController.getSeed()).equals(headers.getFirst("authorizationToken")))
                    throw new ApiError(401, "Unauthorized.");
            }
            case BASIC -> {
                CLibController lib = CLibController.getInstance();
                String expected = lib.getUPY() + ":" + lib.getUPPY();
                String given = authorization.startsWith("Basic ") ? authorization.substring(6).trim() : "";
                try {
                    given = new String(Base64.getDecoder().decode(given.replace('-', '+').replace('_', '/')), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    given = "";
                }
                if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), given.getBytes(StandardCharsets.UTF_8)))
                    throw new ApiError(401, "Unauthorized.");
                String session = Store.str(call.p, "session_token");
                JsonObject claims = session.contains(".") ? verifiedClaims(session) : null;
                user(call, store.session(claims == null ? session : Store.str(claims, "session_token")));
            }
            case ACCOUNT -> {
                JsonObject claims = verifiedClaims(bearer(authorization));
                if (claims == null || !CLibController.decodeCertificatePin(CLibController.getSeed()).equals(Store.str(claims, "api_token")))
                    throw new ApiError(401, "Unauthorized.");
                user(call, store.session(Store.str(claims, "session_token")));
            }
            default -> {
                String token = bearer(authorization);
                if (token.isEmpty() && auth == Auth.OPTIONAL) return;
                if (token.isEmpty()) throw new ApiError(401, "Please log in.");
                JsonObject claims = verifiedClaims(token);
                Store.Session session = claims == null ? null : store.session(Store.str(claims, "session_token"));
                if (session == null) throw new ApiError(401, "Your session has expired, please log in again.");
                call.session = session;
                call.user = store.account(session);
                if (auth == Auth.USER && call.user == null) throw new ApiError(401, "Please log in.");
            }
        }
    }

    private void user(Call call, Store.Session session) {
        call.session = session;
        call.user = store.account(session);
        if (call.user == null) throw new ApiError(401, "Your session has expired, please log in again.");
    }

    private static String bearer(String authorization) {
        return authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
    }

    /** An HS256 JWT for a session, signed with the same secret the app signs its account JWT with. */
    static String accessToken(String sessionToken, String msisdn) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = Store.obj("session_token", sessionToken, "sub", msisdn, "company_code", "ADR",
                "iat", now, "exp", now + 30L * 24 * 3600);
        String signed = b64(Store.obj("alg", "HS256", "typ", "JWT").toString()) + "." + b64(claims.toString());
        return signed + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(hmac(signed));
    }

    /** The claims of a JWT whose HS256 signature checks out and which has not expired, else null. */
    private static JsonObject verifiedClaims(String jwt) {
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) return null;
        try {
            byte[] signature = Base64.getUrlDecoder().decode(parts[2]);
            if (!MessageDigest.isEqual(signature, hmac(parts[0] + "." + parts[1]))) return null;
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (claims.has("exp") && claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000) return null;
            return claims;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String b64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] hmac(String signed) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(CLibController.decodeSslHash(CLibController.getSeed()).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(signed.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
