/*
 * Envelope payload for the membership offer: a defaultVip flag, a server time string, three intro
 * texts and a list of plans. Several plan fields are private, so Gson fills them by reflection and
 * callers read them only through getters. Of the getters, only getMemPriceDecoded transforms its
 * value, running memPriceSc through RsaUtils.rsaDecrypt with the key string returned by
 * AudioMixJni's arpkn(); the other getters hand back the raw received text.
 */
package app.net.model;

import com.elnelin.framework.utils.RsaUtils;
import com.google.gson.annotations.SerializedName;
import com.lormerix.AudioMixJni;

import java.util.List;

public class MembershipResponse extends ApiResponse<MembershipResponse.MembershipInfo> {
    public static class MembershipInfo {
        @SerializedName("defaultVip")
        public int defaultVip;
        @SerializedName("curServerTimeSc")
        public String curServerTimeSc;
        @SerializedName("openIntro")
        public String openIntro;
        @SerializedName("openIntroEn")
        public String openIntroEn;
        @SerializedName("openIntroApple")
        public String openIntroApple;
        @SerializedName("membershipList")
        public List<Membership> membershipList;

        public static class Membership {
            @SerializedName("memId")
            public int memId;
            /**
             * Private, so only Gson and the getters below reach it.
             */
            @SerializedName("memTypeSc")
            private String memTypeSc;
            @SerializedName("memTimeValueSc")
            private String memTimeValueSc;
            @SerializedName("memTime")
            public String memTime;
            @SerializedName("memTimeEn")
            public String memTimeEn;
            @SerializedName("memPriceSc")
            private String memPriceSc;
            @SerializedName("memPriceScEn")
            private String memPriceScEn;
            @SerializedName("gPlayProductIdSc")
            private String gPlayProductIdSc;
            @SerializedName("appleProductIdSc")
            private String appleProductIdSc;
            @SerializedName("memSign")
            public String memSign;

            public String getMemTypeSc() {
                return memTypeSc;
            }

            public String getMemTimeValueSc() {
                return memTimeValueSc;
            }

            public String getMemPriceSc() {
                return memPriceSc;
            }

            /**
             * Decrypts again on every call, with nothing cached; getMemPriceSc returns the same
             * field undecrypted, so use this method when a readable price is needed.
             */
            public String getMemPriceDecoded() {
                return RsaUtils.rsaDecrypt(
                        memPriceSc,
                        AudioMixJni.getInstance().arpkn()
                );
            }
        }
    }
}
