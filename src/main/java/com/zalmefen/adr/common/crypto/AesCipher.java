/*
 * Encrypts and decrypts strings with AES/CBC/PKCS7Padding, carrying text as UTF-8 and ciphertext
 * as Base64. One lazily created instance keeps a single Cipher, plus a key and IV that are built
 * on first use from AppEnvironment.INSTANCE results and then reused. Each public method
 * re-initialises the shared Cipher for its own direction before doFinal. Any failure is logged and
 * turned into a null result.
 */
package com.zalmefen.adr.common.crypto;

import android.util.Base64;
import android.util.Log;

import com.zalmefen.adr.common.AppEnvironment;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    private static AesCipher instance = null;

    public static AesCipher getInstance() {
        if (instance == null)
            instance = new AesCipher();
        return instance;
    }

    private Cipher cipher;
    private IvParameterSpec iv;
    private SecretKeySpec key;

    private AesCipher() {
    }

    /**
     * A failed lookup leaves cipher null, so the next call tries again, and meanwhile the public
     * methods end in their catch and return null.
     */
    private Cipher getCipher() {
        if (cipher == null)
            try {
                cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            } catch (NoSuchAlgorithmException | NoSuchPaddingException pie) {
            }
        return cipher;
    }

    /**
     * CBC needs an IV of exactly 16 bytes; with any other UTF-8 length, init throws and both
     * public methods return null.
     */
    private IvParameterSpec getIv() {
        try {
            if (iv == null)
                iv = new IvParameterSpec(AppEnvironment.INSTANCE.encrypt(new String()).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ueem) {
        }
        return iv;
    }

    private SecretKeySpec getKey() {
        try {
            if (key == null)
                key = new SecretKeySpec(AppEnvironment.INSTANCE.decrypt(new String()).getBytes("UTF-8"), "AES");
        } catch (UnsupportedEncodingException ueem) {
        }
        return key;
    }

    /**
     * Synchronized because both public methods share one Cipher. init must run before doFinal on
     * every call, since the previous call may have left the Cipher in the other mode.
     */
    public final synchronized String encrypt(String clearText) {
        try {
            getInstance().getCipher().init(Cipher.ENCRYPT_MODE, getInstance().getKey(), getInstance().getIv());
            byte[] byteCrypt = clearText.getBytes("UTF-8");
            return Base64.encodeToString(getInstance().getCipher().doFinal(byteCrypt), Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("AesCipher", "encrypt failed", e);
           return null;
        }
    }

    public final synchronized String decrypt(String encodedCipherText) {
        try {
            getInstance().getCipher().init(Cipher.DECRYPT_MODE, getInstance().getKey(), getInstance().getIv());
            byte[] encryptedWithoutB64 = Base64.decode(encodedCipherText, Base64.DEFAULT);
            byte[] plainBytes = getInstance().getCipher().doFinal(encryptedWithoutB64);
            return new String(plainBytes, "UTF-8");
        } catch (Exception e) {
            Log.e("AesCipher", "decrypt failed", e);
            return null;
        }
    }

}
