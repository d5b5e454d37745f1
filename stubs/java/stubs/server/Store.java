package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import stubs.server.BackendServer.ApiError;
import stubs.server.BackendServer.Call;

/**
 * Stand-in for the app's backend, which can't be had here: the server's state (accounts keyed by
 * mobile number, OTPs, sessions, a points ledger per account) and every answer, computed from the
 * request, that state and the made-up catalogue in stubs/server-data.json. Each method returns
 * the "data" of the envelope BackendServer wraps around it; JSON keys are the wire names the
 * app's models read.
 */
final class Store {

    static final Gson GSON = new Gson();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** History dates as the screens showing them parse them (the app's DateFormats): points rows ISO with the zone,
     *  redemption and savings rows "dd/MM/yyyy - HH:mm" followed by the zone the parse pattern reads, online-offer
     *  rows "dd MMM yyyy, HH:mm" in the device's zone. */
    private static final DateTimeFormatter POINTS_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH),
            REDEMPTION_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy - HH:mm'T'Z", Locale.ENGLISH),
            ONLINE_OFFER_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy, HH:mm", Locale.ENGLISH);

    private final JsonObject data;
    private final String mediaUrl;
    private final String sdkUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final List<JsonObject> analyticsBatches = new ArrayList<>();
    private int nextUserId = 1001;
    private int nextEntryId = 1;

    /** One registered user; the profile holds the wire keys of the app's User model. */
    static final class Account {
        final JsonObject profile = new JsonObject();
        final List<Entry> ledger = new ArrayList<>();
        final Set<String> favourites = new HashSet<>();
        final Set<String> usedPromoCodes = new HashSet<>();
        final Map<String, JsonObject> redemptions = new HashMap<>();
        final Set<String> resolvedTransactions = new HashSet<>();
        String msisdn, salt, passwordHash, userGroup, oldMobile = "";
        boolean deletionRequested;
        byte[] avatar;
    }

    /** A bearer session; a pending one belongs to a verified number that has not registered yet. */
    static final class Session {
        final String token;
        String msisdn;
        boolean pending;

        Session(String token, String msisdn, boolean pending) {
            this.token = token;
            this.msisdn = msisdn;
            this.pending = pending;
        }
    }

    /** A device running the background SDK: its session and what it sent, by endpoint. */
    static final class Device {
        final String mobileId, sessionId;
        final Map<String, List<Map<String, String>>> reports = new LinkedHashMap<>();

        Device(String mobileId, String sessionId) {
            this.mobileId = mobileId;
            this.sessionId = sessionId;
        }
    }

    /** One ledger line. Points are signed: earning adds, spending subtracts. */
    record Entry(int id, String type, long points, LocalDateTime at, JsonObject merchant, JsonObject outlet,
                 String offer, double savings, String reference) {
        boolean earned() { return type.equals("earn") || type.equals("gift_in"); }
        boolean bonus() { return type.equals("bonus") || type.equals("promo"); }
        boolean spent() { return points < 0; }
    }

    Store(Path dataFile, String mediaUrl, String sdkUrl) throws IOException {
        this.data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        this.mediaUrl = mediaUrl;
        this.sdkUrl = sdkUrl;
    }

    // ── JSON helpers ─────────────────────────────────────────────────────────

    /** obj("a", 1, "b", "x") builds {"a":1,"b":"x"}; a null value is left out. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v != null) o.add((String) keysAndValues[i], v instanceof JsonElement e ? e : GSON.toJsonTree(v));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static String required(JsonObject o, String key) {
        String v = str(o, key);
        if (v.isEmpty()) throw new ApiError(422, "The " + key + " field is required.");
        return v;
    }

    static double number(JsonObject o, String key) {
        String v = str(o, key);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError(422, "The " + key + " field must be a number.");
        }
    }

    private static long positive(JsonObject o, String key) {
        long v = (long) Math.floor(number(o, key));
        if (v <= 0) throw new ApiError(422, "The " + key + " field must be greater than zero.");
        return v;
    }

    private static List<JsonObject> list(JsonElement array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) array.getAsJsonArray().forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    private String token() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            return java.util.HexFormat.of().formatHex(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A mobile number is 8 to 15 digits, optionally after "+"; spaces and dashes are ignored. */
    static String msisdn(JsonObject p, String key) {
        String raw = str(p, key).replaceAll("[\\s-]", "");
        if (!raw.matches("\\+?\\d{8,15}")) throw new ApiError(422, "The mobile number is invalid.");
        return raw.startsWith("+") ? raw.substring(1) : raw;
    }

    private String currency() { return str(data, "currency"); }

    // ── State a test reads ───────────────────────────────────────────────────

    synchronized String otpFor(String msisdn) {
        return otps.get(msisdn.startsWith("+") ? msisdn.substring(1) : msisdn);
    }

    synchronized long balanceOf(String msisdn) {
        Account a = accounts.get(msisdn);
        return a == null ? 0 : balance(a);
    }

    synchronized Set<String> favouritesOf(String msisdn) {
        Account a = accounts.get(msisdn);
        return a == null ? Set.of() : new java.util.TreeSet<>(a.favourites);
    }

    synchronized Map<String, String> profileOf(String msisdn) {
        Map<String, String> copy = new LinkedHashMap<>();
        Account a = accounts.get(msisdn);
        if (a != null) a.profile.entrySet().forEach(e -> copy.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        return copy;
    }

    /** Sets one server config value (as an operator would roll out a setting); returns the old one. */
    synchronized JsonElement setConfig(String key, JsonElement value) {
        JsonElement old = data.getAsJsonObject("configs").get(key);
        data.getAsJsonObject("configs").add(key, value);
        return old;
    }

    synchronized List<JsonObject> analyticsBatches() { return new ArrayList<>(analyticsBatches); }

    synchronized Map<String, List<Map<String, String>>> sdkReportsOf(String mobileId) {
        Map<String, List<Map<String, String>>> copy = new LinkedHashMap<>();
        devices.values().stream().filter(d -> d.mobileId.equals(mobileId))
                .forEach(d -> d.reports.forEach((k, v) -> copy.put(k, List.copyOf(v))));
        return copy;
    }

    private void issueOtp(String msisdn) {
        String otp = code(5);
        otps.put(msisdn, otp);
        BackendServer.log("OTP for " + msisdn + ": " + otp);
    }

    private void checkOtp(String msisdn, String otp) {
        if (otp.isEmpty() || !otp.equals(otps.get(msisdn))) throw new ApiError(422, "The OTP is invalid or has expired.");
        otps.remove(msisdn);
    }

    // ── Sessions (tokens are signed by BackendServer) ────────────────────────

    Session session(String token) {
        return sessions.get(token);
    }

    Account account(Session s) {
        return s == null || s.pending ? null : accounts.get(s.msisdn);
    }

    private JsonObject openSession(String msisdn, boolean pending) {
        Session s = new Session(token(), msisdn, pending);
        sessions.put(s.token, s);
        LocalDateTime now = LocalDateTime.now();
        return obj("access_token", BackendServer.accessToken(s.token, msisdn),
                "access_expiration", now.plusDays(30).format(DATE),
                "refresh_token", token(),
                "refresh_expiration", now.plusDays(90).format(DATE),
                "analytics_token", token());
    }

    // ── Ledger, tiers and balances ───────────────────────────────────────────

    private long balance(Account a) {
        return a.ledger.stream().mapToLong(Entry::points).sum();
    }

    private long lifetime(Account a) {
        return a.ledger.stream().filter(e -> e.earned() || e.bonus()).mapToLong(Entry::points).sum();
    }

    private Entry book(Account a, String type, long points, JsonObject merchant, JsonObject outlet, String offer,
                       double savings, String reference) {
        Entry e = new Entry(nextEntryId++, type, points, LocalDateTime.now(), merchant, outlet, offer, savings, reference);
        a.ledger.add(e);
        BackendServer.log("ledger " + a.msisdn + " " + type + " " + points + " -> balance " + balance(a));
        return e;
    }

    private void spend(Account a, long points) {
        if (points > balance(a)) throw new ApiError(422, "You do not have enough points.");
    }

    private JsonObject tierOf(Account a) {
        long points = a == null ? 0 : lifetime(a);
        for (JsonObject t : list(data.get("tiers"))) if (points <= t.get("end_range").getAsLong()) return t;
        List<JsonObject> all = list(data.get("tiers"));
        return all.get(all.size() - 1);
    }

    private JsonObject userTier(Account a) {
        JsonObject t = tierOf(a);
        return obj("amount_spent", String.valueOf(lifetime(a)), "card_id", "", "currency", currency(),
                "current_balance", (double) balance(a), "current_tier", str(t, "tier_name"),
                "tier_image", str(t, "tier_image"), "tier_range", t.get("end_range").getAsDouble(),
                "current_tier_color", str(t, "tier_color"));
    }

    /** The balance, tier and group every points-changing answer repeats. */
    private JsonObject standing(Account a, JsonObject into) {
        into.addProperty("user_group", a.userGroup);
        into.addProperty("current_tier", str(tierOf(a), "tier_name"));
        into.addProperty("current_balance", String.valueOf(balance(a)));
        return into;
    }

    private JsonArray tiers(Account a) {
        long points = a == null ? 0 : lifetime(a);
        String current = str(tierOf(a), "tier_name");
        boolean above = false;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : list(data.get("tiers"))) {
            boolean isCurrent = str(t, "tier_name").equals(current);
            long toNext = Math.max(0, t.get("end_range").getAsLong() + 1 - points);
            JsonObject o = t.deepCopy();
            o.addProperty("is_current", isCurrent);
            o.addProperty("is_locked", above);
            o.addProperty("show_bar", isCurrent);
            o.addProperty("current_points", String.valueOf(points));
            o.addProperty("amount_spent", String.valueOf(points));
            o.addProperty("amount_spent_formatted", points + " " + str(data, "points_symbol"));
            o.addProperty("currency", currency());
            o.addProperty("card_id", "");
            o.addProperty("upgrade_text", str(t, "upgrade_text").replace("{points}", String.valueOf(toNext)));
            out.add(o);
            if (isCurrent) above = true;
        }
        return array(out);
    }

    // ── Auth and account ─────────────────────────────────────────────────────

    /** register/mobile: without "otp" it checks the number (sending an OTP to a new one), with it verifies. */
    synchronized JsonElement registerMobile(Call c) {
        String msisdn = msisdn(c.p, "msisdn");
        if (c.p.has("otp")) {
            checkOtp(msisdn, str(c.p, "otp"));
            Account a = accounts.get(msisdn);
            c.message = a == null ? "Number verified, please register." : "Logged in.";
            return obj("auth", openSession(msisdn, a == null), "membership_id", a == null ? null : str(a.profile, "membership_id"));
        }
        boolean exists = accounts.containsKey(msisdn);
        if (!exists) issueOtp(msisdn);
        return obj("otp_sent", !exists, "user_exists", exists);
    }

    synchronized JsonElement sendOtp(Call c) {
        issueOtp(msisdn(c.p, "msisdn"));
        c.message = "OTP sent.";
        return JsonNull.INSTANCE;
    }

    synchronized JsonElement register(Call c) {
        if (c.session == null || !c.session.pending) throw new ApiError(401, "Verify your number first.");
        String msisdn = c.session.msisdn;
        if (accounts.containsKey(msisdn)) throw new ApiError(422, "This number is already registered.");
        String email = required(c.p, "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(422, "The email is invalid.");
        String first = required(c.p, "first_name"), last = required(c.p, "last_name");
        String password = checkedPassword(c.p);
        if (!List.of("1", "true").contains(str(c.p, "terms_and_conditions"))) throw new ApiError(422, "Please accept the terms and conditions.");

        Account a = new Account();
        a.msisdn = msisdn;
        a.salt = token();
        a.passwordHash = hash(a.salt, password);
        a.userGroup = str(data, "user_group");
        int id = nextUserId++;
        a.profile.add("membership_id", GSON.toJsonTree("M" + id));
        a.profile.add("user_id", GSON.toJsonTree(id));
        a.profile.add("member_id", GSON.toJsonTree("L" + id));
        a.profile.addProperty("first_name", first);
        a.profile.addProperty("last_name", last);
        a.profile.addProperty("email", email);
        a.profile.addProperty("mobile_number", msisdn);
        a.profile.addProperty("is_email_verified", 0);
        a.profile.addProperty("member_since", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy")));
        a.profile.addProperty("country_of_residence", str(c.p, "country_of_residence"));
        a.profile.addProperty("interested_category", str(c.p, "interested_category"));
        a.profile.addProperty("is_demographics_updated", "0");
        a.profile.addProperty("enable_email_notification", 1);
        a.profile.addProperty("enable_push_notification", 1);
        a.profile.addProperty("is_yas_community_member", 0);
        a.profile.addProperty("profile_image", "");
        accounts.put(msisdn, a);
        book(a, "bonus", data.get("signup_bonus_points").getAsLong(), null, null, "Welcome bonus", 0, null);

        String referrer = str(c.p, "referrer_id");
        accounts.values().stream().filter(r -> r != a && str(r.profile, "membership_id").equals(referrer)).findFirst()
                .ifPresent(r -> book(r, "bonus", data.get("referral_bonus_points").getAsLong(), null, null, "Referral bonus", 0, msisdn));

        sessions.remove(c.session.token);
        c.message = "Registered.";
        return obj("user_profile", a.profile, "auth", openSession(msisdn, false), "user_tier", userTier(a));
    }

    private static String checkedPassword(JsonObject p) {
        String password = required(p, "password");
        if (password.length() < 8) throw new ApiError(422, "The password must be at least 8 characters.");
        if (!password.equals(str(p, "confirm_password"))) throw new ApiError(422, "The passwords do not match.");
        return password;
    }

    synchronized JsonElement login(Call c) {
        Account a = accounts.get(msisdn(c.p, "msisdn"));
        if (a == null || !a.passwordHash.equals(hash(a.salt, str(c.p, "password"))))
            throw new ApiError(401, "The mobile number or password is incorrect.");
        c.message = "Logged in.";
        return obj("auth", openSession(a.msisdn, false), "user_profile", a.profile, "user_tier", userTier(a));
    }

    /** 422 unless the number is well formed and belongs to another registered member. */
    synchronized JsonElement validateMobile(Call c) {
        String msisdn = msisdn(c.p, "msisdn");
        if (!accounts.containsKey(msisdn)) throw new ApiError(422, "No member uses this mobile number.");
        if (c.user != null && c.user.msisdn.equals(msisdn)) throw new ApiError(422, "This is your own mobile number.");
        c.message = "Mobile number is valid.";
        return JsonNull.INSTANCE;
    }

    synchronized JsonElement forgetPassword(Call c) {
        Account a = accounts.get(msisdn(c.p, "msisdn"));
        String email = required(c.p, "email");
        if (a == null || !str(a.profile, "email").equalsIgnoreCase(email))
            throw new ApiError(422, "No account matches this email and mobile number.");
        BackendServer.log("password reset mail for " + a.msisdn + " to " + email);
        c.message = "We sent reset instructions to " + email + ".";
        return JsonNull.INSTANCE;
    }

    synchronized JsonElement changePassword(Call c) {
        c.user.salt = token();
        c.user.passwordHash = hash(c.user.salt, checkedPassword(c.p));
        c.message = "Password changed.";
        return new JsonObject();
    }

    synchronized JsonElement updatePhone(Call c) {
        String msisdn = msisdn(c.p, "msisdn");
        if (accounts.containsKey(msisdn)) throw new ApiError(422, "This number is already registered.");
        checkOtp(msisdn, str(c.p, "otp"));
        Account a = c.user;
        accounts.remove(a.msisdn);
        a.oldMobile = a.msisdn;
        a.msisdn = msisdn;
        a.profile.addProperty("mobile_number", msisdn);
        accounts.put(msisdn, a);
        sessions.values().stream().filter(s -> s.msisdn.equals(a.oldMobile)).forEach(s -> s.msisdn = msisdn);
        c.message = "Mobile number updated.";
        return new JsonObject();
    }

    synchronized JsonElement logout(Call c) {
        sessions.remove(c.session.token);
        c.message = "Logged out.";
        return new JsonObject();
    }

    synchronized JsonElement externalToken(Call c) {
        return obj("external_token", token(), "internalDeeplink", "");
    }

    synchronized JsonElement logHermes(Call c) {
        BackendServer.log("hermes sync for " + c.user.msisdn);
        return new JsonObject();
    }

    synchronized JsonElement userProfile(Call c) {
        return obj("user_profile", c.user.profile, "user_tier", userTier(c.user), "tiers", tiers(c.user));
    }

    private static final List<String> PROFILE_FIELDS = List.of("first_name", "last_name", "dob", "gender", "nationality",
            "country_of_residence", "city_of_residence", "aldar_community_member");
    private static final List<String> PROFILE_FLAGS = List.of("enable_email_notification", "enable_push_notification",
            "is_yas_community_member");

    synchronized JsonElement updateUser(Call c) {
        JsonObject profile = c.user.profile;
        PROFILE_FIELDS.stream().filter(c.p::has).forEach(k -> profile.addProperty(k, str(c.p, k)));
        for (String k : PROFILE_FLAGS)
            if (c.p.has(k)) profile.addProperty(k, List.of("1", "true").contains(str(c.p, k)) ? 1 : 0);
        if (c.p.has("dob") || c.p.has("gender") || c.p.has("nationality")) profile.addProperty("is_demographics_updated", "1");
        // The employee switch sends aldar_community_member; the profile answers it as is_yas_community_member.
        if (c.p.has("aldar_community_member"))
            profile.addProperty("is_yas_community_member", List.of("1", "true").contains(str(c.p, "aldar_community_member")) ? 1 : 0);
        c.message = "Profile updated.";
        return obj("user_profile", profile);
    }

    synchronized JsonElement uploadProfileImage(Call c) {
        if (c.file == null || c.file.length == 0) throw new ApiError(422, "The profile_image field is required.");
        c.user.avatar = c.file;
        String url = mediaUrl + "avatars/" + str(c.user.profile, "user_id") + ".jpg?v=" + nextEntryId++;
        c.user.profile.addProperty("profile_image", url);
        c.message = "Profile image updated.";
        return obj("image_url", url);
    }

    synchronized byte[] avatar(String userId) {
        return accounts.values().stream().filter(a -> str(a.profile, "user_id").equals(userId) && a.avatar != null)
                .map(a -> a.avatar).findFirst().orElse(null);
    }

    synchronized JsonElement accountInfo(Call c) {
        JsonObject info = data.getAsJsonObject("account_info").deepCopy();
        info.addProperty("account_deletion_status", c.user.deletionRequested);
        return info;
    }

    synchronized JsonElement accountDelete(Call c) {
        c.user.deletionRequested = true;
        BackendServer.log("deletion requested for " + c.user.msisdn);
        c.message = str(data.getAsJsonObject("account_info"), "deletion_request_sent_message");
        return accountInfo(c);
    }

    synchronized JsonElement referAFriend(Call c) {
        JsonObject section = new JsonObject();
        String code = str(c.user.profile, "membership_id"), bonus = str(data, "referral_bonus_points");
        data.getAsJsonObject("referral").entrySet().forEach(e ->
                section.addProperty(e.getKey(), e.getValue().getAsString().replace("{code}", code).replace("{bonus}", bonus)));
        return obj("referral_section", section);
    }

    synchronized JsonElement userTiers(Call c) {
        return obj("tiers", tiers(c.user));
    }

    synchronized JsonElement fetchAnalytics(Call c) {
        Account a = c.user;
        Entry firstEarn = a.ledger.stream().filter(e -> e.type().equals("earn")).findFirst().orElse(null);
        Entry firstBurn = a.ledger.stream().filter(e -> e.type().equals("burn")).findFirst().orElse(null);
        return obj("first_card_link_date", "", "total_cards_linked", "0",
                "first_earn_date", firstEarn == null ? "" : firstEarn.at().format(DATE),
                "first_earn_sfconceptid", firstEarn == null ? "" : str(firstEarn.outlet(), "concept_id"),
                "first_burn_date", firstBurn == null ? "" : firstBurn.at().format(DATE),
                "first_burn_sfconceptid", firstBurn == null ? "" : str(firstBurn.outlet(), "concept_id"),
                "user_group", a.userGroup, "old_mobile", a.oldMobile);
    }

    synchronized JsonElement logAnalytics(Call c) {
        JsonElement events = c.p.get("body");
        int count = events != null && events.isJsonArray() ? events.getAsJsonArray().size() : 0;
        BackendServer.log("analytics: " + count + " event(s), session " + str(c.p, "session_token"));
        analyticsBatches.add(c.p.deepCopy());
        c.message = count + " event(s) logged.";
        return new JsonObject();
    }

    // ── Points history and histories ─────────────────────────────────────────

    private static String date(Entry e, DateTimeFormatter format) { return e.at().atZone(ZoneId.systemDefault()).format(format); }

    private JsonObject historyItem(Entry e) {
        String merchant = e.merchant() != null ? str(e.merchant(), "name") : e.offer();
        return obj("merchant", merchant, "outlet", e.outlet() == null ? "" : str(e.outlet(), "name"),
                "merchant_id", e.merchant() == null ? 0 : e.merchant().get("id").getAsInt(),
                "logo_url", e.merchant() == null ? "" : str(e.merchant(), "logo_url"),
                "points", String.valueOf(Math.abs(e.points())), "date", date(e, POINTS_DATE),
                "transaction_id", String.valueOf(e.id()));
    }

    synchronized JsonElement pointsHistory(Call c) {
        List<Entry> ledger = new ArrayList<>(c.user.ledger);
        ledger.sort(Comparator.comparing(Entry::at).reversed());
        List<JsonObject> earned = new ArrayList<>(), spent = new ArrayList<>(), bonus = new ArrayList<>();
        for (Entry e : ledger) {
            JsonObject item = historyItem(e);
            if (e.earned() || e.bonus()) {
                item.addProperty("tag_title", e.type().replace('_', ' '));
                item.addProperty("tag_color", "#E0F2E9");
                item.addProperty("tag_title_color", "#1B5E20");
                item.addProperty("is_pending_points", false);
                item.addProperty("clearance_date", date(e, POINTS_DATE));
                (e.earned() ? earned : bonus).add(item);
            } else if (e.spent()) {
                spent.add(item);
            }
        }
        long totalEarned = ledger.stream().filter(Entry::earned).mapToLong(Entry::points).sum();
        long totalBonus = ledger.stream().filter(Entry::bonus).mapToLong(Entry::points).sum();
        long totalSpent = -ledger.stream().filter(Entry::spent).mapToLong(Entry::points).sum();
        return obj("total_earned", String.valueOf(totalEarned), "total_spent", String.valueOf(totalSpent),
                "total_bonus", String.valueOf(totalBonus), "earned_section", array(earned),
                "spent_section", array(spent), "bonus_section", array(bonus));
    }

    /** Month-by-month redemptions of this year, newest month first (the app reads the first month as the latest), of
     *  the given ledger type (offer or promo redemptions); promo histories name months "yyyy MMM", as the app parses them. */
    private JsonObject monthWise(Account a, String type, boolean withSavingsOnly) {
        int year = LocalDateTime.now().getYear(), thisMonth = LocalDateTime.now().getMonthValue();
        List<JsonObject> months = new ArrayList<>(), monthlySavings = new ArrayList<>();
        int total = 0;
        double yearly = 0;
        for (int m = thisMonth; m >= 1; m--) {
            final int month = m;
            List<JsonObject> items = new ArrayList<>();
            double savings = 0;
            for (Entry e : a.ledger) {
                if (!e.type().equals(type) || e.at().getYear() != year || e.at().getMonthValue() != month) continue;
                if (withSavingsOnly && e.savings() <= 0) continue;
                savings += e.savings();
                items.add(obj("id", e.id(), "merchant_id", e.merchant().get("id").getAsInt(),
                        "outlet_id", e.outlet().get("id").getAsInt(), "merchant", str(e.merchant(), "name"),
                        "outlet", str(e.outlet(), "name"), "offer", e.offer(), "savings", e.savings(),
                        "date", date(e, type.equals("promo_offer") ? ONLINE_OFFER_DATE : REDEMPTION_DATE), "logo_url", str(e.merchant(), "logo_url"),
                        "category", str(e.merchant(), "category"), "code", e.reference(), "currency", currency()));
            }
            total += items.size();
            yearly += savings;
            String name = java.time.Month.of(month).getDisplayName(TextStyle.FULL, Locale.ENGLISH);
            months.add(obj("index", months.size(), "month", type.equals("promo_offer") ? year + " " + name.substring(0, 3) : name, "selected", month == thisMonth,
                    "redemption_count", items.size(), "monthly_total_savings", savings,
                    "redemptions", array(items), "isExpend", month == thisMonth));
            monthlySavings.add(obj("month", month, "month_name_short", name.substring(0, 3), "month_name_full", name,
                    "savings", savings, "is_current_month", month == thisMonth));
        }
        return obj("month_wise_redemmptions", array(months), "total_redemptions", total, "current_year", year,
                "currency", currency(), "monthly_savings", withSavingsOnly ? array(monthlySavings) : null,
                "yearly_savings", withSavingsOnly ? yearly : null,
                "is_average_product_value_exceeded", withSavingsOnly ? false : null);
    }

    synchronized JsonElement redemptionHistory(Call c) { return monthWise(c.user, "redeem", false); }

    synchronized JsonElement savingsHistory(Call c) { return monthWise(c.user, "redeem", true); }

    synchronized JsonElement promoCodesHistory(Call c) { return monthWise(c.user, "promo_offer", false); }

    // ── Home, categories, questionnaire, promo codes ─────────────────────────

    private JsonObject page(JsonObject source, Account a) {
        JsonObject home = source.deepCopy();
        home.addProperty("title", str(home, "title").replace("{first_name}", a == null ? "guest" : str(a.profile, "first_name")));
        for (JsonObject s : list(home.get("sections"))) {
            if (!s.has("section_items")) s.add("section_items", new JsonArray());
            if (!s.has("dropdown_items")) s.add("dropdown_items", new JsonArray());
            if (str(s, "section_identifier").equals("reward_balance")) {
                JsonObject t = tierOf(a);
                long earned = a == null ? 0 : lifetime(a);
                long spent = a == null ? 0 : -a.ledger.stream().filter(Entry::spent).mapToLong(Entry::points).sum();
                s.add("balance_detail", obj("current_balance", String.valueOf(a == null ? 0 : balance(a)),
                        "current_tier", str(t, "tier_name"), "current_tier_name", str(t, "tier_name"),
                        "total_earned", String.valueOf(earned), "total_spent", String.valueOf(spent),
                        "tier_btn_textcolor", str(t, "tier_text_color"), "tier_btn_bgcolor", str(t, "tier_color")));
            }
        }
        boolean pending = a != null && list(data.get("card_transactions")).stream()
                .anyMatch(t -> !a.resolvedTransactions.contains(str(t, "transaction_id")));
        home.addProperty("pending_transaction_deeplink", pending ? "transactions/pending" : "");
        return home;
    }

    synchronized JsonElement home(Call c) { return page(data.getAsJsonObject("home"), c.user); }

    synchronized JsonElement subcategory(Call c) {
        JsonObject category = data.getAsJsonObject("categories").getAsJsonObject(required(c.p, "category_id"));
        if (category == null) throw new ApiError(404, "Unknown category.");
        return page(category, c.user);
    }

    synchronized JsonElement subtiles(Call c) {
        JsonObject tile = data.getAsJsonObject("subtiles").getAsJsonObject(c.pathId);
        if (tile == null) throw new ApiError(404, "Unknown tile.");
        return page(tile, c.user);
    }

    synchronized JsonElement questionnaire(Call c) { return data.get("questionnaire").deepCopy(); }

    /** A code can be used once per member; one marked "questionnaire" needs every question answered (an untitled option is the "not chosen" row). */
    synchronized JsonElement promoCode(Call c) {
        String key = required(c.p, "key");
        JsonObject promo = list(data.get("promo_codes")).stream().filter(p -> str(p, "key").equalsIgnoreCase(key))
                .findFirst().orElseThrow(() -> new ApiError(422, "This promo code is not valid."));
        if (promo.has("questionnaire")) {
            Map<String, String> answers = new HashMap<>();
            list(c.p.get("questionnaire_info")).forEach(q -> answers.put(str(q, "question_id"), str(q, "option_id")));
            for (JsonObject q : list(data.getAsJsonObject("questionnaire").get("questions"))) {
                String answer = answers.get(str(q, "question_id"));
                if (list(q.get("options")).stream().noneMatch(o -> !str(o, "title").isEmpty() && str(o, "option_id").equals(answer)))
                    throw new ApiError(422, "Please answer every question.");
            }
        }
        JsonObject out = obj("deeplink", str(promo, "deeplink"));
        if (c.user == null) {
            c.message = "Promo code is valid; log in to apply it.";
            return out;
        }
        if (!c.user.usedPromoCodes.add(key.toUpperCase(Locale.ROOT))) throw new ApiError(422, "You already used this promo code.");
        c.user.userGroup = str(promo, "user_group");
        long points = promo.get("points").getAsLong();
        if (points > 0) book(c.user, "promo", points, null, null, "Promo " + key, 0, key);
        c.message = "Promo code applied.";
        return standing(c.user, out);
    }

    // ── Card transactions ────────────────────────────────────────────────────

    private JsonObject cardTransaction(JsonObject p) {
        String id = required(p, "transaction_id");
        return list(data.get("card_transactions")).stream().filter(t -> str(t, "transaction_id").equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(404, "Unknown transaction."));
    }

    synchronized JsonElement transactionDetail(Call c) {
        JsonObject t = cardTransaction(c.p);
        JsonObject merchant = merchant(t.get("merchant_id").getAsInt());
        JsonObject outlet = outlet(merchant, t.get("outlet_id").getAsInt());
        double amount = t.get("amount").getAsDouble(), burnRate = merchant.get("burn_rate").getAsDouble();
        long balance = balance(c.user), maxPoints = Math.min(balance, (long) Math.floor(amount * burnRate));
        String sym = str(data, "points_symbol");
        return obj("transaction_data", obj("transaction_id", str(t, "transaction_id"), "title", str(t, "title"),
                "spent_amount_text", "You spent " + amount + " " + currency(), "amount", String.valueOf(amount),
                "partial_redemption_min_amount", "1", "description", "Pay this purchase with points or keep the points you earn.",
                "available_points_heading", "Available points", "available_points_text", balance + " " + sym,
                "available_points", String.valueOf(balance), "sufficient_available_points", balance >= burnRate,
                "cashback_text", "", "burn_heading", "Use points", "min_points", String.valueOf((long) burnRate),
                "max_points", String.valueOf(maxPoints), "burn_text", "Redeem up to " + maxPoints + " " + sym,
                // burn_rate here is the amount one point pays (the screens multiply points by it)
                "burn_rate", String.valueOf(1 / burnRate), "burn_rate_text", (long) burnRate + " " + sym + " = 1 " + currency(),
                "burn_rate_amount_to_points", String.valueOf(burnRate), "earn_heading", "Earn points",
                "earn_text", "Earn " + (long) Math.floor(amount * merchant.get("earn_rate").getAsDouble()) + " " + sym,
                "earn_rate", str(merchant, "earn_rate"), "currency", currency(), "merchant_name", str(merchant, "name"),
                "sf_concept_id", str(outlet, "concept_id"), "outlet_id", str(outlet, "id"),
                "category_name", str(merchant, "category"), "error_points_text", "Not enough points",
                "error_amount_text", "Amount too high", "burn_button_title", "Redeem",
                "required_points_title", "Points needed"));
    }

    /** Resolves a card purchase once: points_to_redeem > 0 pays with points, otherwise it earns. */
    synchronized JsonElement resolveTransaction(Call c) {
        JsonObject t = cardTransaction(c.p);
        String id = str(t, "transaction_id");
        if (c.user.resolvedTransactions.contains(id)) throw new ApiError(422, "This transaction is already resolved.");
        JsonObject merchant = merchant(t.get("merchant_id").getAsInt());
        JsonObject outlet = outlet(merchant, t.get("outlet_id").getAsInt());
        long points = (long) Math.floor(number(c.p, "points_to_redeem"));
        String message;
        if (points > 0) {
            spend(c.user, points);
            book(c.user, "burn", -points, merchant, outlet, str(t, "title"), 0, id);
            message = points + " points redeemed.";
        } else {
            long earned = (long) Math.floor(t.get("amount").getAsDouble() * merchant.get("earn_rate").getAsDouble());
            book(c.user, "earn", earned, merchant, outlet, str(t, "title"), 0, id);
            message = earned + " points earned.";
        }
        c.user.resolvedTransactions.add(id);
        c.message = message;
        return standing(c.user, obj("balance_message", "Your balance is " + balance(c.user) + " " + str(data, "points_symbol"),
                "success_message", message));
    }

    // ── Configs, countries, locations ────────────────────────────────────────

    private JsonObject location(int id) {
        return list(data.get("locations")).stream().filter(l -> l.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    /** The configs, with the location the request names (the default location when it names none). */
    synchronized JsonElement configs(Call c) {
        int locationId = (int) number(c.p, "location_id");
        return obj("configs", data.get("configs"), "instructions_list", data.get("instructions_list"),
                "onboardings_list", data.get("onboardings_list"), "tutorials_list", data.get("tutorials_list"),
                "location", location(locationId != 0 ? locationId : data.get("default_location_id").getAsInt()),
                "interested_categories", data.get("interested_categories"));
    }

    synchronized JsonElement countries(Call c) {
        return obj("id", data.getAsJsonObject("configs").get("countries_version"), "countries", data.get("countries"),
                "countries_nationalities", data.get("nationalities"));
    }

    synchronized JsonElement locations(Call c) {
        return obj("version", data.getAsJsonObject("configs").get("locations_version"), "locations", data.get("locations"));
    }

    // ── Offers catalogue ─────────────────────────────────────────────────────

    private JsonObject merchant(int id) {
        return list(data.get("merchants")).stream().filter(m -> m.get("id").getAsInt() == id).findFirst()
                .orElseThrow(() -> new ApiError(404, "Unknown merchant."));
    }

    private static JsonObject outlet(JsonObject merchant, int id) {
        return list(merchant.get("outlets")).stream().filter(o -> o.get("id").getAsInt() == id).findFirst()
                .orElseThrow(() -> new ApiError(404, "Unknown outlet."));
    }

    /** The merchant and outlet of a concept id, as {merchant, outlet}. */
    private JsonObject[] concept(String conceptId) {
        for (JsonObject m : list(data.get("merchants")))
            for (JsonObject o : list(m.get("outlets"))) if (str(o, "concept_id").equals(conceptId)) return new JsonObject[]{m, o};
        throw new ApiError(404, "Unknown concept.");
    }

    private static void checkPin(JsonObject merchant, JsonObject p) {
        if (!str(merchant, "pin").equals(str(p, "merchant_pin"))) throw new ApiError(422, "The merchant PIN is incorrect.");
    }

    /** Metres between two points (haversine); 0 when the caller sent no position. */
    private static int distance(JsonObject p, JsonObject outlet) {
        String lat = str(p, "lat"), lng = str(p, "lng");
        if (lat.isEmpty() || lng.isEmpty()) return 0;
        double la1 = Math.toRadians(Double.parseDouble(lat)), la2 = Math.toRadians(outlet.get("lat").getAsDouble());
        double dLa = la2 - la1, dLo = Math.toRadians(outlet.get("lng").getAsDouble() - Double.parseDouble(lng));
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return (int) Math.round(2 * 6_371_000 * Math.asin(Math.sqrt(h)));
    }

    private static Set<String> names(JsonObject p, String key) {
        Set<String> out = new HashSet<>();
        JsonElement e = p.get(key);
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(x.getAsString().toLowerCase(Locale.ROOT)));
        else if (!str(p, key).isEmpty()) for (String s : str(p, key).split(",")) out.add(s.trim().toLowerCase(Locale.ROOT));
        return out;
    }

    private boolean favourite(Account a, JsonObject merchant, JsonObject outlet) {
        return a != null && a.favourites.contains(merchant.get("id").getAsInt() + ":" + outlet.get("id").getAsInt());
    }

    private int paged(JsonObject p, int size, List<? extends JsonElement> all, List<JsonElement> into) {
        int offset = (int) number(p, "offset");
        for (int i = Math.max(0, offset); i < all.size() && into.size() < size; i++) into.add(all.get(i));
        return all.size();
    }

    /** Outlets filtered by location, categories, earn/burn, favourites and name, nearest first, paged by offset. */
    synchronized JsonElement outlets(Call c) {
        JsonObject p = c.p;
        int locationId = (int) number(p, "location_id");
        Set<String> categories = names(p, "category_names"), subcategories = names(p, "subcategory_names");
        subcategories.addAll(names(p, "subcategory_l2_names"));
        String query = str(p, "query").toLowerCase(Locale.ROOT);
        boolean favourites = str(p, "favourites").equals("true") || str(p, "listing_type").equals("favourites");
        if (favourites && c.user == null) throw new ApiError(401, "Log in to see your favourites.");
        Predicate<JsonObject> merchantOk = m -> (categories.isEmpty() || categories.contains(str(m, "category")))
                && (subcategories.isEmpty() || subcategories.contains(str(m, "subcategory")))
                && (!str(p, "is_earn").equals("true") || m.get("is_earn_enabled").getAsBoolean())
                && (!str(p, "is_burn").equals("true") || m.get("is_burn_enabled").getAsBoolean());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : list(data.get("merchants"))) {
            if (!merchantOk.test(m)) continue;
            for (JsonObject o : list(m.get("outlets"))) {
                if (locationId != 0 && o.get("location_id").getAsInt() != locationId) continue;
                if (!query.isEmpty() && !(str(m, "name") + " " + str(o, "name")).toLowerCase(Locale.ROOT).contains(query)) continue;
                if (favourites && !favourite(c.user, m, o)) continue;
                found.add(obj("id", o.get("id"), "name", str(o, "name"), "concept_id", str(o, "concept_id"),
                        "merchant_name", str(m, "name"), "merchant", obj("id", m.get("id"), "name_for_outlet", str(o, "name")),
                        "merchant_logo_url", str(m, "logo_url"), "locked_image_url", "", "human_location", str(o, "human_location"),
                        "distance", distance(p, o), "top_offer_redeemability", 1, "is_favourite", favourite(c.user, m, o),
                        "tags", array(m.get("is_earn_enabled").getAsBoolean()
                                ? List.of(obj("text", "Earn", "bg_color", "#E0F2E9", "text_color", "#1B5E20", "icon_url", ""))
                                : List.of())));
            }
        }
        found.sort(Comparator.comparingInt((JsonObject o) -> o.get("distance").getAsInt()).thenComparingInt(o -> o.get("id").getAsInt()));
        List<JsonElement> page = new ArrayList<>();
        int size = data.get("page_size").getAsInt();
        int total = paged(p, size, found, page);
        return obj("outlets", array(page), "pagination", obj("total_records", total), "limit", String.valueOf(size),
                "featured_merchants", new JsonArray(), "search_results", new JsonArray(),
                "is_fuzzy_search_results", false, "is_fuzzy_server_down", false);
    }

    /** Tabs marked members_only are locked for guests. */
    synchronized JsonElement offerTabs(Call c) {
        JsonObject tabs = data.getAsJsonObject("offer_tabs").deepCopy();
        for (JsonObject t : list(tabs.get("tabs"))) {
            t.addProperty("locked", t.has("members_only") && c.user == null);
            t.remove("members_only");
        }
        return tabs;
    }

    private JsonObject outletDetail(JsonObject m, JsonObject p, Account a) {
        long balance = a == null ? 0 : balance(a);
        List<JsonObject> outlets = new ArrayList<>(), offers = new ArrayList<>();
        for (JsonObject o : list(m.get("outlets")))
            outlets.add(obj("id", o.get("id"), "name", str(o, "name"), "concept_id", str(o, "concept_id"),
                    "lat", o.get("lat"), "lng", o.get("lng"), "human_location", str(o, "human_location"),
                    "distance", distance(p, o), "is_favourite", favourite(a, m, o), "telephone", str(o, "telephone"),
                    "delivery_telephone", "", "description", "", "email", "", "hotel", "", "mall", "", "merlin_url", "",
                    "neighborhood", str(o, "human_location")));
        for (JsonObject f : list(m.get("offers"))) {
            long cost = f.get("points_cost").getAsLong();
            JsonObject offer = obj("offer_id", str(f, "offer_id"), "name", str(f, "name"), "offer_detail", str(f, "detail"),
                    "offer_redemption_type", str(f, "redemption_type"), "is_swipe_based_offer_redemption", f.has("swipe") && f.get("swipe").getAsBoolean(),
                    "redeemability", a != null && cost <= balance ? 2 : 0, "points_cost", cost,
                    "savings_estimate_local_currency", str(f, "savings"), "validity_date", LocalDateTime.now().getYear() + "-12-31",
                    "sub_detail_label", cost > 0 ? cost + " " + str(data, "points_symbol") : "",
                    "voucher_restrictions", "", "voucher_details", new JsonArray(), "voucher_type_image", "",
                    "tag_info", obj("tag_title", cost > 0 ? "Points" : "Free", "tag_bg_color", "#E0F2E9", "tag_title_color", "#1B5E20"));
            offers.add(obj("section_name", str(f, "name"), "product_id", str(f, "product_id"), "product_sku", str(f, "product_id"),
                    "purchase_product_id", 0, "is_delivery_section", false, "is_monthly_section", false,
                    "is_show_purchase_button", false, "offers_to_display", array(List.of(offer))));
        }
        JsonArray empty = new JsonArray();
        return obj("id", m.get("id"), "name", str(m, "name"), "category", str(m, "category"), "description", str(m, "description"),
                "logo_url", str(m, "logo_url"), "logo_small_url", str(m, "logo_url"), "logo_offer_url", str(m, "logo_url"),
                "logo_offer_small_url", str(m, "logo_url"), "photo_url", "", "photo_small_url", "",
                "merchant_pin", BackendServer.encryptForApp(str(m, "pin")),
                "is_earn_enabled", m.get("is_earn_enabled").getAsBoolean() ? "1" : "0",
                "is_burn_enabled", m.get("is_burn_enabled").getAsBoolean() ? "1" : "0", "is_charity_enabled", m.has("is_charity_enabled") && m.get("is_charity_enabled").getAsBoolean() ? "1" : "0",
                "earn_rate", str(m, "earn_rate"), "burn_rate", str(m, "burn_rate"),
                "customer", a == null ? null : obj("user_id", a.profile.get("user_id"), "current_balance", String.valueOf(balance),
                        "balance_description", "You have " + balance + " " + str(data, "points_symbol")),
                "outlets", array(outlets), "offers", array(offers), "sub_categories", array(List.of(GSON.toJsonTree(str(m, "subcategory")))),
                "merchant_categories", array(List.of(GSON.toJsonTree(str(m, "category")))),
                "hero_urls", empty, "hero_small_urls", empty, "cuisines", empty, "merchant_attributes", empty,
                "categories", empty, "offer_categories", empty, "is_opted_in_for_360_image", 0, "has_delivery_offers", false);
    }

    synchronized JsonElement merchantDetail(Call c) {
        try {
            return outletDetail(merchant(Integer.parseInt(c.pathId)), c.p, c.user);
        } catch (NumberFormatException e) {
            throw new ApiError(404, "Unknown merchant.");
        }
    }

    synchronized JsonElement favourite(Call c, boolean add) {
        JsonObject m = merchant((int) number(c.p, "merchant_id"));
        JsonObject o = outlet(m, (int) number(c.p, "outlet_id"));
        String key = m.get("id").getAsInt() + ":" + o.get("id").getAsInt();
        if (add) c.user.favourites.add(key);
        else c.user.favourites.remove(key);
        c.message = add ? "Added to favourites." : "Removed from favourites.";
        return outletDetail(m, c.p, c.user);
    }

    synchronized JsonElement brands(Call c) {
        List<JsonElement> page = new ArrayList<>();
        int total = paged(c.p, data.get("page_size").getAsInt(), list(data.get("brands")), page);
        return obj("brands", array(page), "description", str(data, "brands_description"), "pagination", obj("total_records", total));
    }

    synchronized JsonElement filters(Call c) {
        JsonObject f = data.getAsJsonObject("filters").deepCopy();
        f.addProperty("filters_version", str(data.getAsJsonObject("configs"), "filters_version"));
        return f;
    }

    // ── Earn, burn, transfer, donate, redeem ─────────────────────────────────

    synchronized JsonElement earn(Call c) {
        JsonObject[] mo = concept(required(c.p, "concept_id"));
        if (!mo[0].get("is_earn_enabled").getAsBoolean()) throw new ApiError(422, "This partner does not award points.");
        checkPin(mo[0], c.p);
        double paid = number(c.p, "paid_amount");
        if (paid <= 0) throw new ApiError(422, "The paid_amount field must be greater than zero.");
        // amount_paid_using_points is, as the app sends it, the points the bill earns (the picker's converted amount):
        // nothing is spent, the server reckons the points from the bill and the partner's rate
        long points = (long) Math.floor(paid * mo[0].get("earn_rate").getAsDouble());
        Entry e = book(c.user, "earn", points, mo[0], mo[1], "Purchase", 0, null);
        c.message = "You earned " + points + " points.";
        return standing(c.user, obj("earned_points", String.valueOf(points), "transaction_number", "E" + e.id()));
    }

    synchronized JsonElement burn(Call c) {
        JsonObject[] mo = concept(required(c.p, "concept_id"));
        if (!mo[0].get("is_burn_enabled").getAsBoolean()) throw new ApiError(422, "This partner does not accept points.");
        checkPin(mo[0], c.p);
        long points = positive(c.p, "value");
        spend(c.user, points);
        Entry e = book(c.user, "burn", -points, mo[0], mo[1], "Paid with points", 0, null);
        c.message = "You spent " + points + " points.";
        return standing(c.user, obj("transaction_number", "B" + e.id(),
                "balance", String.valueOf(balance(c.user))));
    }

    private JsonObject screenData(JsonObject config, Account a) {
        long balance = balance(a);
        String sym = str(data, "points_symbol");
        return obj("maximum_points", (double) balance, "minimum_points", config.get("minimum_points"),
                "points_balance", (double) balance, "points_balance_formatted", balance + " " + sym,
                "point_balance_title", "Your balance", "points_placeholder", "Enter points",
                "point_validation_error", "Enter between " + str(config, "minimum_points") + " and " + balance + " " + sym,
                "denominations_title", "Quick amounts", "screen_description", str(config, "title"),
                "point_denominations", config.get("point_denominations"), "button_title", "Continue");
    }

    synchronized JsonElement transferDetails(Call c) {
        JsonObject t = data.getAsJsonObject("transfer");
        JsonObject screen = screenData(t, c.user);
        screen.addProperty("number_placeholder", "Mobile number");
        return obj("title", str(t, "title"), "points_symbol", str(data, "points_symbol"), "screen_data", screen,
                "confirmation_screen", obj("screen_title", "Confirm gift", "screen_subtitle", "Check the details",
                        "screen_description", "Points cannot be returned once sent.", "phone_title", "To",
                        "points_title", "Points", "button_title", "Send", "cancel_button_title", "Cancel"));
    }

    synchronized JsonElement transferPoints(Call c) {
        String to = msisdn(c.p, "recipient_mobile_no");
        Account recipient = accounts.get(to);
        if (recipient == null) throw new ApiError(422, "No member uses this mobile number.");
        if (recipient == c.user) throw new ApiError(422, "You cannot gift points to yourself.");
        long points = positive(c.p, "value");
        if (points < data.getAsJsonObject("transfer").get("minimum_points").getAsLong())
            throw new ApiError(422, "The minimum gift is " + str(data.getAsJsonObject("transfer"), "minimum_points") + " points.");
        spend(c.user, points);
        book(c.user, "gift_out", -points, null, null, "Gift to " + to, 0, to);
        book(recipient, "gift_in", points, null, null, "Gift from " + c.user.msisdn, 0, c.user.msisdn);
        c.message = "Points sent.";
        return standing(c.user, obj("receipent_member_id", str(recipient.profile, "membership_id"), "title", "Points sent",
                "description", points + " points sent to " + to,
                "remaining_balance_formatted", balance(c.user) + " " + str(data, "points_symbol"), "button_title", "Done"));
    }

    synchronized JsonElement donationDetails(Call c) {
        JsonObject ch = data.getAsJsonObject("charity");
        if (!str(ch, "concept_id").equals(str(c.p, "concept_id"))) throw new ApiError(404, "Unknown cause.");
        return obj("title", str(ch, "title"), "points_symbol", str(data, "points_symbol"), "screen_data", screenData(ch, c.user));
    }

    synchronized JsonElement donate(Call c) {
        JsonObject ch = data.getAsJsonObject("charity");
        if (!str(ch, "concept_id").equals(str(c.p, "concept_id"))) throw new ApiError(404, "Unknown cause.");
        long points = positive(c.p, "value");
        if (points < ch.get("minimum_points").getAsLong()) throw new ApiError(422, "The minimum donation is " + str(ch, "minimum_points") + " points.");
        spend(c.user, points);
        book(c.user, "donate", -points, null, null, "Donation to " + str(ch, "organisation"), 0, null);
        c.message = "Thank you for your donation.";
        return standing(c.user, obj("title", "Thank you", "description", points + " points donated to " + str(ch, "organisation"),
                "remaining_balance_formatted", balance(c.user) + " " + str(data, "points_symbol"), "button_title", "Done"));
    }

    /** Offer redemption (type "redeem") or promo-offer redemption ("promo_offer"); a repeated transaction_id replays its answer. */
    synchronized JsonElement redeem(Call c, String type) {
        JsonObject m = merchant((int) number(c.p, "merchant_id"));
        JsonObject o = outlet(m, (int) number(c.p, "outlet_id"));
        String txn = str(c.p, "transaction_id");
        if (!txn.isEmpty() && c.user.redemptions.containsKey(txn)) return c.user.redemptions.get(txn);
        String offerId = required(c.p, "offer_id");
        JsonObject offer = list(m.get("offers")).stream().filter(f -> str(f, "offer_id").equals(offerId)).findFirst()
                .orElseThrow(() -> new ApiError(404, "Unknown offer."));
        checkPin(m, c.p);
        long cost = offer.get("points_cost").getAsLong();
        spend(c.user, cost);
        String code = code(8);
        book(c.user, type, -cost, m, o, str(offer, "name"), offer.get("savings").getAsDouble(), code);
        JsonObject result = obj("referenceNo", obj("coupon", code, "redemption_code", code, "show_barcode", false,
                "smiles_earned", "0"));
        if (!txn.isEmpty()) c.user.redemptions.put(txn, result);
        c.message = "Offer redeemed.";
        return result;
    }

    // ── The background SDK (form fields in c.p; bare answers) ───────────────

    private static void keep(Device d, String endpoint, JsonObject fields) {
        Map<String, String> form = new LinkedHashMap<>();
        fields.entrySet().forEach(e -> form.put(e.getKey(), e.getValue().getAsString()));
        d.reports.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(form);
    }

    /** register: one session per mobile id, and the settings the SDK stores under these names. */
    synchronized JsonElement sdkRegister(Call c) {
        String mobileId = required(c.p, "mid");
        Device d = devices.values().stream().filter(x -> x.mobileId.equals(mobileId)).findFirst().orElse(null);
        if (d == null) {
            d = new Device(mobileId, token());
            devices.put(d.sessionId, d);
        }
        keep(d, "register", c.p);
        JsonObject settings = data.getAsJsonObject("sdk_settings").deepCopy();
        settings.addProperty("sessionid", d.sessionId);
        settings.addProperty("back_end_server", sdkUrl);
        settings.addProperty("error_reporting_server", sdkUrl);
        settings.addProperty("commerceUrl", sdkUrl + "commerce?sid=" + d.sessionId);
        return settings;
    }

    private Device device(Call c) {
        Device d = devices.get(str(c.p, "sid"));
        if (d == null) throw new ApiError(401, "Unknown session.");
        return d;
    }

    /** wifi, location, alarm, log, crash, commerce: kept for the device; answers how many of the kind it sent. */
    synchronized JsonElement sdkReport(Call c, String endpoint) {
        Device d = device(c);
        keep(d, endpoint, c.p);
        return obj("received", d.reports.get(endpoint).size());
    }

    /** wifi: kept like the other reports; a pass from a mall with a notification in the data carries it, with its commerce url. */
    synchronized JsonElement sdkWifi(Call c) {
        JsonObject answer = sdkReport(c, "wifi").getAsJsonObject();
        JsonElement notification = data.getAsJsonObject("sdk_notifications").get(str(c.p, "mall"));
        if (notification != null) {
            JsonObject n = notification.getAsJsonObject().deepCopy();
            n.addProperty("commerceUrl", sdkUrl + "commerce?sid=" + str(c.p, "sid") + "&mall=" + str(c.p, "mall"));
            answer.add("notification", n);
        }
        return answer;
    }

    /** beacon: the configuration of the mall asked for. */
    synchronized JsonElement sdkBeacon(Call c) {
        Device d = device(c);
        JsonElement mall = data.getAsJsonObject("sdk_malls").get(str(c.p, "mall"));
        if (mall == null) throw new ApiError(404, "Unknown mall.");
        keep(d, "beacon", c.p);
        return mall.deepCopy();
    }
}
