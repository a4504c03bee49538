/*
 * Stand-in for the app store's in-app billing, which this project does not rebuild: it answers
 * unpaid, with no owned products and no purchase.
 */
package lib.iab.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {

    public interface BillingHandler {
        void onProductPurchased(String productId, PurchaseDetails details);

        void onPurchasesRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /** The store's answer to a purchase that did not go through. */
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    private BillingHandler handler;

    public BillingProcessor(Context context, String licenseKey, String merchantId, BillingHandler handler) {
        this.handler = handler;
        new Handler(Looper.getMainLooper()).post(handler::onBillingInitialized);
    }

    public static boolean isServiceAvailable(Context context) {
        return false;
    }

    public void loadOwnedPurchases() {
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>();
    }

    public List<String> listOwnedSubscriptions() {
        return new ArrayList<>();
    }

    public boolean purchase(Activity activity, String productId) {
        handler.onBillingError(BILLING_RESPONSE_RESULT_ERROR, null);
        return false;
    }
}
