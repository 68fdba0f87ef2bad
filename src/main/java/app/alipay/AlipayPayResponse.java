/*
 * Holds, under its one field, the trade number and the amount from the payment response, both kept
 * as text.
 */
package app.alipay;

/**
 * The JSON in a paid order's result: the trade it paid and the amount, checked against the order.
 */
public class AlipayPayResponse {
    public TradeAppPayResponse alipay_trade_app_pay_response;

    public static class TradeAppPayResponse {
        public String out_trade_no;
        public String total_amount;
    }
}
