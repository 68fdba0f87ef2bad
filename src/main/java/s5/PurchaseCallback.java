package s5;

/**
 * What the membership screen hands to BillingManager to hear about purchases.
 */
public interface PurchaseCallback {
}
