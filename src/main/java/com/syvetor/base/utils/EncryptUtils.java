/*
 * AES-CBC encryption of strings under a key built from a key string plus a login token. encrypt
 * prepends a fresh random 16-byte IV to the ciphertext and Base64-encodes the whole, and decrypt
 * splits that same layout, so the two must be used as a pair with the same key and token.
 */
package com.syvetor.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密，密钥由 key + 登录token 生成；密文为 Base64(IV + 密文)
 */
public class EncryptUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * The AES block size; the IV and the length of the prefix both follow it.
     */
    private static final int IV_LENGTH = 16;

    public static String encrypt(String key, String token, String value) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A new random IV per call means the same value encrypts to different text each time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key, token), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // Output is IV followed by ciphertext, e.g. a 5-byte value pads to 16 bytes, giving 32
        // bytes and 44 Base64 characters.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String token, String value) throws Exception {
        // Expects the encrypt layout: the first 16 decoded bytes are the IV and the rest is
        // ciphertext.
        byte[] data = Base64.decode(value, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key, token), new IvParameterSpec(data, 0, IV_LENGTH));
        byte[] decrypted = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private static SecretKeySpec secretKey(String key, String token) throws Exception {
        // SHA-256 of key plus token yields 32 bytes, hence an AES-256 key; changing either string
        // gives a different key, and old ciphertext will not decrypt back to its value.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((key + token).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }
}
