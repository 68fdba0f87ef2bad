/*
 * Response body whose data carries one authorization info string returned by the server.
 */
package com.elnelin.framework.data.network.model;

/**
 * 支付宝授权订单 返回体
 */

public class AliCreateAuthResponse extends BaseHttpResponse {

    public DataBean data;

    public static class DataBean {

        public String authInfo;
    }
}
