/*
 * Hashes strings with MD5 and returns the digest as 32 lowercase hex characters; encode is an
 * alias for md5.
 */
package com.syvetor.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * 字符串的MD5（十六进制）
     */
    public static String md5(String src) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte unsigned and %02x pads it, so byte -1 becomes
                // ff and byte 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // NoSuchAlgorithmException is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String encode(String src) {
        return md5(src);
    }
}
