/*
 * Alipay auth response; its data object carries the one authInfo string.
 */
package com.elnelin.framework.data.network.model;

/**
 * @description 支付宝授权信息
 */
public class AlipayCreateAuthResponse extends BaseHttpResponse{
    public static class DataBean {

        public String authInfo;
    }
    public DataBean data;
}
