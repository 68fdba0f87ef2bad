/*
 * Static holder for a payment gateway URL and public key, both assigned once by the static
 * initializer when the class first loads.
 */
package app.config2;

public class AlipayConfig {
    public static String publicKey;
    public static String gatewayUrl;
    public static boolean ready;

    static {
        gatewayUrl = "https://mobilegw.alipay.com/mgw.htm";
        publicKey="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";
    }
}
