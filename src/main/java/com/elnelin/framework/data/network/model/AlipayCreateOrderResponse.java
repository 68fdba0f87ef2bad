/*
 * Alipay order-creation response whose data object holds the orderInfo and outTradeNoAlipay
 * strings.
 */
package com.elnelin.framework.data.network.model;

/**
 * @description 支付宝下单
 */
public class AlipayCreateOrderResponse extends BaseHttpResponse{
    public static class DataBean {
        public String orderInfo;

        public String outTradeNoAlipay;
    }
    public DataBean data;
}
