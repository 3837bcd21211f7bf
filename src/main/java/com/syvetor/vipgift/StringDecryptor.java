package com.syvetor.vipgift;

/**
 * Stand-in for the app's hidden-string decoder: every decrypt(...) call stands for a hidden string.
 * It decodes nothing and returns its data undecoded, so the hidden strings are "" at run time.
 */
public class StringDecryptor {

    public static String decrypt(byte[] data, byte[] key) {
        return new String(data);
    }
}
