package com.zalmefen.adr.security;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the app's native key library, which can't be had here. The real one is the Java
 * face of a native library that hides the backend's base URLs, keys, pins and credentials; this
 * one decodes nothing and reads every value from a setting: stubs/stubs.properties (relative to
 * the working directory), each overridable by a Java system property of the same name. Every base
 * URL points at the stand-in server (stubs.server.BackendServer) on 127.0.0.1, and the keys and
 * credentials are values made up for this machine that the server checks the same way.
 */
public final class CLibController {

    private static final String SETTINGS_FILE = "stubs/stubs.properties";
    private static final CLibController INSTANCE = new CLibController();
    private static Properties settings;

    private CLibController() {
    }

    public static CLibController getInstance() {
        return INSTANCE;
    }

    /** A system property wins over the file; a missing setting is an error, never a guess. */
    public static String setting(String name) {
        String value = System.getProperty(name);
        if (value == null) value = file().getProperty(name);
        if (value == null) throw new IllegalStateException("Missing setting " + name + " in " + SETTINGS_FILE);
        return value.trim();
    }

    private static synchronized Properties file() {
        if (settings == null) {
            Properties loaded = new Properties();
            try (InputStream in = new FileInputStream(System.getProperty("stubs.settings", SETTINGS_FILE))) {
                loaded.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + SETTINGS_FILE + " (run from the project root)", e);
            }
            settings = loaded;
        }
        return settings;
    }

    /** Always the loopback address: no setting can send the app anywhere else. */
    private static String url(String pathSetting) {
        return "http://127.0.0.1:" + Integer.parseInt(setting("stubs.server.port")) + "/" + setting(pathSetting);
    }

    // ── ApiEndpoints: the seed is ignored, since nothing is decoded ──────────

    public static String getSeed() { return "stub"; }

    public static String decodeBaseUrl(String seed) { return url("stubs.url.base"); }
    public static String decodeHost(String seed) { return url("stubs.url.sdk"); }
    public static String decodePrimaryPrefix(String seed) { return url("stubs.url.primary"); }
    public static String decodeSecondaryPrefix(String seed) { return url("stubs.url.secondary"); }
    public static String decodeTertiaryPrefix(String seed) { return url("stubs.url.tertiary"); }
    public static String decodePathSuffix(String seed) { return setting("stubs.url.suffix"); }
    public static String decodeAuthPrefix(String seed) { return url("stubs.url.auth"); }
    public static String decodeAuthSuffix(String seed) { return setting("stubs.url.authSuffix"); }
    public static String decodeTokenPrefix(String seed) { return url("stubs.url.token"); }
    public static String decodeTokenSuffix(String seed) { return setting("stubs.url.tokenSuffix"); }
    public static String decodeRefreshPrefix(String seed) { return url("stubs.url.refresh"); }
    public static String decodeRefreshSuffix(String seed) { return setting("stubs.url.refreshSuffix"); }
    public static String decodeMediaPrefix(String seed) { return url("stubs.url.media"); }
    public static String decodeMediaSuffix(String seed) { return setting("stubs.url.mediaSuffix"); }
    public static String decodeSigningKey(String seed) { return url("stubs.url.signing"); }
    public static String decodeAppKey(String seed) { return setting("stubs.key.app"); }
    public static String decodeSecretKey(String seed) { return setting("stubs.key.secret"); }
    public static String decodeCertificatePin(String seed) { return setting("stubs.key.apiToken"); }
    public static String decodeSslHash(String seed) { return setting("stubs.key.jwtSecret"); }
    public static String decodeBrazeApiKey(String seed) { return setting("stubs.key.braze"); }

    // ── New Relic token (StartupActivity): b(a()) ────────────────────────────

    public static String a() { return "stubs.newRelicToken"; }
    public static String b(String name) { return setting(name); }

    // ── BlueApp: pins, Kochava, AES key/IV of AesCipher (decrypt/encrypt) and AesCipherAlt (decode/encode)

    public static String[] getPermissions(CLibController instance) { return setting("stubs.pins").split("\\s*,\\s*"); }
    public static String getKochavaGuid(CLibController instance) { return setting("stubs.kochavaGuid"); }
    public static String getDecryptKey(CLibController instance) { return setting("stubs.key.aes"); }
    public static String getEncryptKey(CLibController instance) { return setting("stubs.key.aesIv"); }
    public static String getDecodeKey(CLibController instance) { return setting("stubs.key.aesAlt"); }
    public static String getEncodeKey(CLibController instance) { return setting("stubs.key.aesAltIv"); }

    // ── Basic credentials of the promo calls ─────────────────────────────────

    public String getUPY() { return setting("stubs.basic.user"); }
    public String getUPPY() { return setting("stubs.basic.password"); }
}
