/*
 * Payment result body, not derived from BaseHttpResponse, holding the trade response object plus a
 * signature and its type, with field names kept in snake_case.
 */
package com.elnelin.framework.utils.alipay.entity;

/**
 * 支付宝 结果 返回体
 */

public class AliPayResultResponse {

    public AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;
    public String sign;
    public String sign_type;

    public static class AlipayTradeAppPayResponseBean {

        public String code;
        public String msg;
        public String app_id;
        public String auth_app_id;
        public String charset;
        public String timestamp;
        public String out_trade_no;
        /**
         * The amount is kept as text, not as a number.
         */
        public String total_amount;
        public String trade_no;
        public String seller_id;
    }
}
