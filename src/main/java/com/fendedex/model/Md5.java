/*
 * Hashes bytes with MD5 into 32 lowercase hex digits.
 */
package com.fendedex.model;

import java.security.MessageDigest;

class Md5 {

    /** The MD5 of the bytes as lowercase hex. */
    static String hash(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // The & 0xff mask maps a negative byte into 0–255, so -1 prints as ff, not
                // ffffffff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
