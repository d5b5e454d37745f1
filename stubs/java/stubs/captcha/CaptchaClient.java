package stubs.captcha;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the outside anti-bot (captcha) service the app asks for a token before sensitive
 * requests; the real service can't be had here. It hands out a made-up token at once; the
 * stand-in server accepts any "captcha_token" or none.
 */
public final class CaptchaClient {

    private CaptchaClient() {
    }

    /** Returns a token for one request. */
    public static String execute(Context context) {
        return "stub-captcha-" + UUID.randomUUID();
    }
}
