package com.elnelin.framework.data.network.model;

public class WxCreateOrderResponse extends BaseHttpResponse {

    public DataBean data;

    public static class DataBean {

        public String appid;
        public String noncestr;
        public String outTradeNoWx;
        public String partnerid;
        public String prepayid;
        public String timestamp;
        /**
         * Named wxpackage because package is a reserved word in Java.
         */
        public String wxpackage;
        public String sign;
    }
}
