/*
 * Stand-in for the app store's in-app billing, which this project does not rebuild: it answers
 * unpaid, with no owned products and no purchase.
 */
package lib.vending.billing;

import android.os.IBinder;

public interface BillingService {

    abstract class Stub {
        /** No store app is bound here, so there is no billing service. */
        public static BillingService asInterface(IBinder binder) {
            return null;
        }
    }
}
