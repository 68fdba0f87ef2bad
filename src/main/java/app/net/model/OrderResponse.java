/*
 * Envelope payload for a created order: an outTradeNoAlipay trade number and an orderInfo string,
 * both kept unparsed.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class OrderResponse extends ApiResponse<OrderResponse.OrderInfo> {
    public static class OrderInfo {
        @SerializedName("outTradeNoAlipay")
        public String outTradeNoAlipay;
        @SerializedName("orderInfo")
        public String orderInfo;
    }
}
