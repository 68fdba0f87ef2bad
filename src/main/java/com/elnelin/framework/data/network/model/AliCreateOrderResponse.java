/*
 * Response body whose data carries an order info string together with an Alipay out trade number.
 */
package com.elnelin.framework.data.network.model;

/**
 * 支付宝生成订单返回体
 */

public class AliCreateOrderResponse extends BaseHttpResponse {

    public DataBean data;

    public static class DataBean {

        public String orderInfo;
        public String outTradeNoAlipay;
    }
}
