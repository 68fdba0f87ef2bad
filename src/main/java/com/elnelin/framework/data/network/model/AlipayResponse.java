/*
 * Alipay signing response; its data object carries one sign string.
 */
package com.elnelin.framework.data.network.model;

/**
 * @description 支付宝签名
 */
public class AlipayResponse extends BaseHttpResponse{
    public static class DataBean {
        public String sign;
    }
    public DataBean data;
}
