package com.obraren.sceneadsdk.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import unnamed.CryptoUtils;
import unnamed.StringDecoder;

/** AES of the ids the SDK sends, under the SDK's key (hidden, so a call fails and the caller leaves the id out). */
public final class AESUtils {

    private AESUtils() {
    }

    public static String encrypt(String plain) throws Exception {
        byte[] data = CryptoUtils.encrypt(plain.getBytes(StandardCharsets.UTF_8), StringDecoder.decode("").getBytes());
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
