package com.obraren.sceneadsdk.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The SDK's transport encodings: request bodies go out as Base64 of UTF-8 ({@link #encodeBase64}), answers come back so ({@link #decodeBase64}). */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    /** decodes an answer */
    public static String decodeBase64(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** encodes a request body */
    public static String encodeBase64(String plain) {
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** a one-way form of an id: lower-case hex MD5 */
    public static String md5Hex(String plain) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** a file-name-safe form of a text (a url): as {@link #md5Hex} */
    public static String encode(String plain) {
        return md5Hex(plain);
    }
}
