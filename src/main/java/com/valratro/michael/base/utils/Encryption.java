package com.valratro.michael.base.utils;

/**
 * Holds the key material for values stored encrypted in the code (the push server key). The
 * decoder of that key is not part of this project: decryptOrNull answers null, which every caller
 * takes as "nothing to send".
 */
public class Encryption {

    public static Encryption getDefault(String key, String salt, byte[] iv) {
        return new Encryption();
    }

    public String decryptOrNull(String data) {
        return null;
    }
}
