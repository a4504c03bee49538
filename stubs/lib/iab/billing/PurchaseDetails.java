/*
 * Stand-in for the app store's in-app billing, which this project does not rebuild: it answers
 * unpaid, with no owned products and no purchase.
 */
package lib.iab.billing;

public class PurchaseDetails {
}
