/*
 * Response body listing membership plans with the server time, a defaultVip int and intro text in
 * two languages. Each plan keeps most values as ciphertext in private fields. Every *Dec getter
 * calls RsaUtils.rsaDecrypt with the key string from AudioMixJni.getInstance().arpkn() on each
 * call and caches nothing; the int variants then run Integer.parseInt on the result.
 */
package com.elnelin.framework.data.network.model;

import android.text.TextUtils;

import com.elnelin.framework.utils.RsaUtils;

import com.lormerix.AudioMixJni;

import java.util.List;

/**
 * 用户 会员 Bean
 */

public class MemResponse extends BaseHttpResponse {

    public DataBean data;

    public static class DataBean {

        public long curServerTime;
        public int defaultVip;
        public String openIntro;
        public String openIntroEn;
        /**
         * Has no initializer, so it is null until assigned.
         */
        public List<MembershipListBean> membershipList;

        public static class MembershipListBean {
            // *Sc 字段为加密值，*Dec 方法返回解密结果
            private String gPlayProductIdSc;
            private String memPriceSc;
            private String memPriceScEn;
            private String memTypeSc;
            private String memTimeValueSc;
            public String memTime;
            public String memTimeEn;
            public int memId;

            /**
             * Unlike the other *Dec getters, returns the stored value unchanged when it is null or
             * empty, so a plan without a product id yields that value instead of a decrypt call.
             */
            public String getGPlayProductIdScDec() {
                if (!TextUtils.isEmpty(gPlayProductIdSc)) {
                    return RsaUtils.rsaDecrypt(gPlayProductIdSc,
                            AudioMixJni.getInstance().arpkn());
                }
                return gPlayProductIdSc;
            }

            /**
             * Returns the ciphertext as stored; getMemPriceScDec gives the decrypted price.
             */
            public String getMemPriceSc() {
                return memPriceSc;
            }

            /**
             * No emptiness check here, so whatever memPriceSc holds goes straight to rsaDecrypt.
             */
            public String getMemPriceScDec() {
                return RsaUtils.rsaDecrypt(memPriceSc,
                        AudioMixJni.getInstance().arpkn());
            }

            public String getMemPriceScEn() {
                return memPriceScEn;
            }

            public String getMemPriceScEnDec() {
                return RsaUtils.rsaDecrypt(memPriceScEn,
                        AudioMixJni.getInstance().arpkn());
            }

            public String getMemTypeSc() {
                return memTypeSc;
            }

            /**
             * Throws NumberFormatException when the decrypted text is not a base-10 int, e.g. "12"
             * gives 12 but "12 " fails.
             */
            public int getMemTypeScDec() {
                return Integer.parseInt(RsaUtils.rsaDecrypt(memTypeSc,
                        AudioMixJni.getInstance().arpkn()));
            }

            public String getMemTimeValueSc() {
                return memTimeValueSc;
            }

            /**
             * Same decrypt-then-parse path as getMemTypeScDec, evaluated again on every call.
             */
            public int getMemTimeValueScDec() {
                return Integer.parseInt(RsaUtils.rsaDecrypt(memTimeValueSc,
                        AudioMixJni.getInstance().arpkn()));
            }
        }
    }
}
