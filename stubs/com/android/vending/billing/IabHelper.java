// Stand-in for the in-app billing helper: there is no Play store here, so setup,
// inventory queries and consumes succeed at once (the inventory is empty), and a
// purchase flow answers that the player cancelled and did not pay, unless a test
// has called payNextPurchaseForTest for that product. Listeners are called
// synchronously in the calling thread.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {

    private static final String TAG = "IabHelper";

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    /** The product whose next purchase flow a test has paid for, or null. */
    private static String skuPaidForTest;

    private boolean debugLogging;

    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * Test hook: the next purchase flow for exactly this sku (one time only) succeeds.
     * A null sku withdraws the payment.
     */
    public static synchronized void payNextPurchaseForTest(String sku) {
        skuPaidForTest = sku;
    }

    private static synchronized boolean takePaymentForTest(String sku) {
        if (sku == null || !sku.equals(skuPaidForTest)) {
            return false;
        }
        skuPaidForTest = null;
        return true;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        logDebug("Setup: no Play store here, answering success");
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        listener.onQueryInventoryFinished(
                new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                new Inventory());
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        if (takePaymentForTest(sku)) {
            logDebug("Purchase of " + sku + " paid for by a test");
            listener.onIabPurchaseFinished(
                    new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
                    new Purchase(sku, extraData));
        } else {
            logDebug("Purchase of " + sku + ": no Play store here, the player did not pay");
            listener.onIabPurchaseFinished(
                    new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        listener.onConsumeFinished(purchase,
                new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
    }

    /** No purchase activity is ever launched, so there is never a result to handle. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void disposeWhenFinished() {
        logDebug("Disposed");
    }

    private void logDebug(String message) {
        if (debugLogging) {
            Log.d(TAG, message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** Never thrown here: every call finishes before it returns. */
    public static class IabAsyncInProgressException extends Exception {
    }
}
