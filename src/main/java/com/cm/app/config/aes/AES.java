/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding under a fixed key and IV;
 * plaintext is UTF-8 and ciphertext travels as Base64 without line breaks.
 */
package com.cm.app.config.aes;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 类描述：接口参数 AES 加解密（AES/CBC/PKCS5Padding，密文为 Base64）
 */
public class AES {
    private static final String KEY = "cm_app_aes_key16";
    private static final String IV = "cm_app_aes_iv_16";

    public static String encrypt(String text) throws Exception {
        // A new Cipher is built for every call, so no cipher state is shared between calls or
        // threads.
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws Exception {
        // Input that is not valid Base64, or that does not decrypt to correctly padded blocks,
        // makes this throw.
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(bytes, "UTF-8");
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key string must encode to 16, 24 or 32 bytes and the IV to 16, or init throws.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"), new IvParameterSpec(IV.getBytes("UTF-8")));
        return cipher;
    }
}
