/*
 * RSA with PKCS#1 v1.5 padding, using a Base64 X.509-encoded public key in both directions.
 * rsaEncrypt encrypts UTF-8 text and returns Base64 without line breaks. rsaDecrypt Base64-decodes
 * its input and decrypts it with the public key, which reverses data processed with the matching
 * private key. Both print the trace and return an empty string on any exception, and the
 * ByPublicKey methods delegate directly to them.
 */
package com.elnelin.framework.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RsaUtils
 * Rsa加密解密工具类
 */

public class RsaUtils {

    /**
     * rsa 解密
     * @param dkey   解密所需要的key
     */
    public static String rsaDecrypt(String content, String dkey) {
        String result = "";
        try {
            // 获取解密时的公钥
            byte[] pri = Base64.decode(dkey, Base64.DEFAULT);
            // X509格式的RSA公钥
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pri);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PublicKey her = kf.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // 初始化cipher
            cipher.init(Cipher.DECRYPT_MODE, her);
            content.getBytes("UTF-8");
            // Base64.DEFAULT decoding accepts input containing line breaks.
            byte[] hah = Base64.decode(content, Base64.DEFAULT);

            // One doFinal call handles a single RSA block, so the ciphertext must match the key
            // size.
            byte[] ans = cipher.doFinal(hah);

            result = new String(ans, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * rsa 加密
     *
     * @param ekey    加密所需要的key
     */
    public static String rsaEncrypt(String content, String ekey) {

        String result = "";
        try {
            // 获取加密时的公钥
            byte[] pub = Base64.decode(ekey, Base64.DEFAULT);
            X509EncodedKeySpec publ = new X509EncodedKeySpec(pub);
            KeyFactory fact = KeyFactory.getInstance("RSA");
            RSAPublicKey her = (RSAPublicKey) fact.generatePublic(publ);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            //初始化cipher
            cipher.init(Cipher.ENCRYPT_MODE, her);
            // PKCS#1 padding limits the input to the key size in bytes minus 11, for example 117
            // bytes for a 1024-bit key; longer text throws and yields an empty string.
            byte[] ans = cipher.doFinal(content.getBytes("UTF-8"));
            // NO_WRAP keeps the output on one line.
            result = Base64.encodeToString(ans, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The names most callers use for rsaDecrypt and rsaEncrypt.
     */
    public static String decryptByPublicKey(String content, String key) {
        return rsaDecrypt(content, key);
    }

    public static String encryptByPublicKey(String content, String key) {
        return rsaEncrypt(content, key);
    }
}
