/*
 * WeChat order-status query response; every data field, even totalFee, is kept as a String: return
 * and result codes, trade state and its text, ids.
 */
package com.elnelin.framework.data.network.model;

/**
 * 微信查询订单状态
 */
public class WxQueryOrderResponse extends BaseHttpResponse{
    public static class DataBean {
        public String returnCode;
        public String resultCode;
        public String tradeState;
        public String outTradeNo;
        public String appId;
        public String tradeStateDesc;
        public String totalFee;
    }
    public DataBean data;
}
