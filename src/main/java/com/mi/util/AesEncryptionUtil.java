/*
 * Decrypts AES-CBC ciphertext into bytes or UTF-8 text, using a default key and IV fixed once at
 * class load. The static block asks the native library for Base64-encoded key and IV strings,
 * falls back to built-in encoded values if that fails, then Base64-decodes them into key and iv.
 * Hex text goes through hexToBytes and then decryptBytes, which pads or cuts the key and IV to 16
 * characters. setListener reloads the native values and reports the outcome to the listener.
 */
package com.mi.util;

import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import core.LoadListener;
import core.StringDecoder;

/**
 * AES decryption helper utility.
 */
public abstract class AesEncryptionUtil {
    /**
     * Must be set before initLibrary runs, since initLibrary calls it.
     */
    private static LoadListener listener;

    /**
     * initLibrary can overwrite this, but key and iv are not recomputed from it.
     */
    private static String encodeKey;
    private static String encodeIv;

    public static final String key;
    public static final String iv;

    static {
        try {
            System.loadLibrary("jni_mix");
            encodeKey = getEncodeKeyFromJNI();
            // If either native call throws, the catch replaces both values, so a mixed pair never
            // reaches decoding.
            encodeIv = getEncodeIvFromJNI();
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            // Built-in encoded values when the native library is unavailable
            encodeKey = StringDecoder.decode(new int[]{1297371879, 1297569752, 1299862246, 1313107418, 1297371096, 1515273898});
            encodeIv = StringDecoder.decode(new int[]{1313297369, 1516918745, 1496467104, 1296520861, 1297372830, 1297170090});
        }
        // Without the library the built-in values stay hidden (null), and so do the key and iv.
        key = encodeKey == null ? null : decodeKey();
        // A null encoded value gives a null default.
        iv = encodeIv == null ? null : decodeIv();
    }

    /**
     * Pads with '0' or cuts to 16 characters, so "abc" becomes "abc0000000000000" and null becomes
     * sixteen '0's.
     */
    private static IvParameterSpec createIvSpec(String keyword) {
        String keyword0 = keyword == null ? "" : keyword;
        StringBuilder builder = new StringBuilder(16);
        builder.append(keyword0);
        while (builder.length() < 16) {
            builder.append("0");
        }
        if (builder.length() > 16) {
            builder.setLength(16);
        }
        return new IvParameterSpec(builder.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Uses the same 16-character rule as createIvSpec, which gives a 128-bit key for ASCII input.
     */
    private static SecretKeySpec createKeySpec(String key) {
        String key0 = key == null ? "" : key;
        StringBuilder builder = new StringBuilder(16);
        builder.append(key0);
        while (builder.length() < 16) {
            builder.append("0");
        }
        if (builder.length() > 16) {
            builder.setLength(16);
        }
        return new SecretKeySpec(builder.toString().getBytes(StandardCharsets.UTF_8), "AES");
    }

    public static String decryptWithDefaults(String str) {
        return decryptHexString(str, key, iv);
    }

    /**
     * 解密
     * @param str 待解密字符串
     * @param key 密钥
     * @param iv 向量
     */
    public static String decryptHexString(String str, String key, String iv) {
        byte[] encrypted = null;
        try {
            // On an odd length, a non-hex digit or null input, the error is logged and null goes
            // on to decryptBytes.
            encrypted = hexToBytes(str);
        } catch (Exception e) {
            Log.e("AesEncryptUtil","decrypt failed");
        }
        byte[] decrypted = decryptBytes(encrypted, key, iv);

        // decryptBytes returns an empty array on failure, so a failed decrypt gives "".
        if (null == decrypted) {
            return null;
        }
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    public static byte[] decryptWithDefaultKey(byte[] encrypted) {
        try {
            // The defaults are used without 16-character padding, so their byte length must
            // already suit AES; any failure returns an empty array.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            return cipher.doFinal(encrypted);
        } catch (Exception e) {
        }
        return new byte[0];
    }

    /**
     * 解密
     */
    public static byte[] decryptBytes(byte[] encrypted, String key, String iv) {
        try {
            SecretKeySpec keySpec = createKeySpec(key);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, createIvSpec(iv));

            return cipher.doFinal(encrypted);
        } catch (Exception e) {
        }
        return new byte[0];
    }


    static String decodeIv() {
        return new String(
                android.util.Base64.decode(encodeIv, android.util.Base64.DEFAULT),
                StandardCharsets.UTF_8);
    }
    static String decodeKey() {
        return new String(
                android.util.Base64.decode(encodeKey, android.util.Base64.DEFAULT),
                StandardCharsets.UTF_8);
    }


    /**
     * hex字符串转byte数组
     * @param inHex 待转换的Hex字符串
     * @return  转换后的byte数组结果
     */
    public static byte[] hexToBytes(String inHex){
        int hexlen = inHex.length();
        byte[] result = new byte[hexlen/2];
        for(int i=0,j=0;i<hexlen;i=i+2,j++){
            // Each pair of hex digits becomes one byte, so "0aff" gives {10, -1}, because 255 cast
            // to byte wraps to -1.
            result[j] = (byte) Integer.parseInt(inHex.substring(i,i + 2), 16);
        }
        return result;
    }

    public static void setListener(LoadListener listener) {
        AesEncryptionUtil.listener = listener;
        initLibrary();
    }

    private static void initLibrary() {
        try {
            System.loadLibrary("jni_mix");
            encodeKey = getEncodeKeyFromJNI();
            encodeIv = getEncodeIvFromJNI();
            // This is reached only after the library loads and both native values are fetched.
            listener.onSuccess();
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            // At this point encodeKey may already hold a new native value while encodeIv still
            // holds the old one.
            listener.onError(e);
        }
    }


    public static native String getEncodeKeyFromJNI();
    public static native String getEncodeIvFromJNI();
}
