/*
 * Gson model of a server reply whose data payload, WxPayInfo, carries the payment parameters.
 * These are the app and partner ids, prepay id, nonce, timestamp, package and signature, all kept
 * as the strings received.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class WxPayResponse extends ApiResponse<WxPayResponse.WxPayInfo> {

    public static class WxPayInfo {

        public String appid;
        public String noncestr;
        public String outTradeNoWx;
        public String partnerid;
        public String prepayid;
        public String timestamp;
        /**
         * Named wxpackage because package is a reserved word in Java.
         */
        @SerializedName("package")
        public String wxpackage;
        public String sign;
    }
}
