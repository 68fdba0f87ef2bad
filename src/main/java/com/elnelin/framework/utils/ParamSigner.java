/*
 * Builds a request signature. Non-empty parameters are sorted by key, then each key and its value
 * are concatenated in that order. The secret is appended twice when it is non-empty, and the whole
 * string is hashed with MD5 into 32 uppercase hex characters. signParams runs concatParams and
 * then md5, and a null map gives null at each step.
 */
package com.elnelin.framework.utils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class ParamSigner {

    /**
     * md5加密,字符串转16进制.
     *
     * @param plainText 源字符串
     * @return 签名字符串
     */
    public static String md5(String plainText) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = plainText.getBytes("utf-8");
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The byte is sign-extended to int; >>> 4 and the mask keep bits 4 to 7, so the
                // byte 0xAB gives 'A' then 'B'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when encoding or hashing throws.
        return null;
    }

    public static String signParams(HashMap<String, String> param, String appSecret) {
        String encrypt = concatParams(param, appSecret);
        if (null != encrypt) {
            return md5(encrypt);
        }
        return null;
    }

    public static SortedMap<String, String> sortNonEmpty(Map<String, String> param) {
        if (param == null) {
            return null;
        }
        SortedMap<String, String> result = new TreeMap<String, String>();
        Set<String> set = param.keySet();
        for (String key : set) {
            Object value = param.get(key);
            // Null and empty values are dropped, so {b=2, a=1, c=""} becomes {a=1, b=2}.
            if (value == null || "".equals(value)) {
                continue;
            }
            result.put(key, value.toString());
        }
        return result;
    }

    public static String concatParams(HashMap<String, String> param, String appSecret) {
        SortedMap<String, String> sortNonEmpty = sortNonEmpty(param);
        if (sortNonEmpty == null) {
            return null;
        }
        StringBuffer en_str = new StringBuffer();
        Set<Map.Entry<String, String>> sortSet = sortNonEmpty.entrySet();
        for (Map.Entry<String, String> set : sortSet) {
            // Entries are appended in key order with no separators; for example {a=1, b=2} with
            // secret "s" gives "a1b2ss".
            en_str.append(set.getKey() + set.getValue());
        }
        if (appSecret != null && !"".equals(appSecret)) {
            en_str.append(appSecret);
            en_str.append(appSecret);
        }
        return en_str.toString();
    }
}
