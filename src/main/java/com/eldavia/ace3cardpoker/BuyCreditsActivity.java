package com.eldavia.ace3cardpoker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Inventory;
import com.android.vending.billing.Purchase;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.eldavia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing the credit packs. A tap starts the Play billing flow, consumable packs are
 * consumed and then credited, and the activity finishes when the flow ends.
 */
public class BuyCreditsActivity extends Activity {
    // Debug tag
    private static final String TAG = "InAppPurchase";
    /* In-App */
    // SKUs for our products
    private static final String SKU_ROOKIE_PACK = "rookie_pack";
    private static final String SKU_GRINDER_PACK = "grinder_pack";
    private static final String SKU_HIGH_ROLLER_PACK = "high_roller_pack";
    private static final String SKU_PRO_PACK = "pro_pack";
    private static final String SKU_MEGA_PACK = "mega_pack";
    private static final String SKU_ULTIMATE_PACK = "ultimate_pack";
    private static final String SKU_REMOVE_ADS = "remove_ads";
    // Test SKU
    protected static final String SKU_ANDROID_TEST = "android.test.purchased"; // Android test product SKU
    // List of the product SKUs
    private List<String> skuList = new ArrayList<String>();
    // Unique identifiers for our purchases
    static final String PAYLOAD = "payload";
    /**
     * launchPurchaseFlow and handleActivityResult pair results by this code, so both must use the
     * same value.
     */
    static final int RC_REQUEST = 10001; // (arbitrary) request code for the purchase flow
    // Billing service
    private IabHelper inAppHelper;
    // Is the billing service ready?
    private boolean mBillingServiceReady;
    private Tracker mTracker;
    /**
     * Button ids in pack-index order: BUTTON_ID[i] is the button for pack index i, from
     * ROOKIE_PACK to ULTIMATE_PACK.
     */
    private static final int[] BUTTON_ID = {R.id.btn_rookie_pack, R.id.btn_grinder_pack, R.id.btn_high_roller_pack,
                                            R.id.btn_pro_pack, R.id.btn_mega_pack, R.id.btn_ultimate_pack};
    /**
     * Sized NUM_PACKS (8), but initViews fills only indices 0..5, so slots 6 and 7 stay null.
     */
    private Button[] btnPacks = new Button[NUM_PACKS];
    /**
     * These indices address BUTTON_ID, btnPacks and the pack_*_array resources. The loops and the
     * credit guard in updateInventory treat ROOKIE_PACK..ULTIMATE_PACK as the credit packs.
     */
    private static final int ROOKIE_PACK = 0, GRINDER_PACK = 1, HIGH_ROLLER_PACK = 2, PRO_PACK = 3, MEGA_PACK = 4,
            ULTIMATE_PACK = 5, REMOVE_ADS = 6, ANDROID_TEST_PURCHASED = 7, NUM_PACKS = 8;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content;
        // otherwise it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_buy_credits);
        // initViews must run before setViews, which writes text into btnPacks.
        initViews();
        setViews();

        /* In-App Billing Setup */
        inAppHelper = new IabHelper(this, Utils.getInAppPublicKey());
        // Debug mode
        inAppHelper.enableDebugLogging(false);
        // Add our product SKUs to listen for
        skuList.add(SKU_ROOKIE_PACK);
        skuList.add(SKU_GRINDER_PACK);
        skuList.add(SKU_HIGH_ROLLER_PACK);
        skuList.add(SKU_PRO_PACK);
        skuList.add(SKU_MEGA_PACK);
        skuList.add(SKU_ULTIMATE_PACK);
        skuList.add(SKU_REMOVE_ADS);

        // Start the setup process
        Log.d(TAG, "Starting setup.");
        // Setup finishes asynchronously. Until it succeeds, mBillingServiceReady stays false and
        // onClick only shows a toast.
        inAppHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");
                // Have we been disposed of in the meantime? If so, quit
                if (inAppHelper == null) return;
                // Did the setup succeed?
                if (!result.isSuccess()) {
                    // No, so warn the user
                    complain("Problem setting up in-app billing: " + result.getMessage());
                    return;
                }
                // In-app billing setup ready
                mBillingServiceReady = true;
                // Query inventory to determine if purchases have been made
                Log.d(TAG, "Setup successful. Querying inventory.");
                try {
                    // If another async billing operation is running, the inventory query is
                    // skipped. Its listener only logs, so nothing else waits on it.
                    inAppHelper.queryInventoryAsync(gotInventoryListener);
                }
                catch (IabHelper.IabAsyncInProgressException e) {
                }
            }
        });
        // Used in onClick, which is only reachable after the layout is shown.
        mTracker = ((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
    }
    private void initViews() {
        for (int i = ROOKIE_PACK; i <= ULTIMATE_PACK; i++) {
            btnPacks[i] = (Button) findViewById(BUTTON_ID[i]);
        }
    }
    private void setViews() {
        // The three string arrays are indexed by pack index and need at least six entries in the
        // same pack order.
        Resources res = MyApp.getContext().getResources();
        final String[] PACK_NAME_ARRAY = res.getStringArray(R.array.pack_name_array);
        final String[] PACK_CREDITS_ARRAY = res.getStringArray(R.array.pack_credits_array);
        final String[] PACK_PRICE_ARRAY = res.getStringArray(R.array.pack_price_array);
        StringBuilder s = new StringBuilder();
        for (int id = ROOKIE_PACK; id <= ULTIMATE_PACK; id++) {
            // One buffer is reused and cleared for each button. The text is: name, newline,
            // credits plus the "credits" label, newline, "$" plus price.
            s.delete(0, s.length());
            s.append(PACK_NAME_ARRAY[id]);
            s.append("\n");
            s.append(PACK_CREDITS_ARRAY[id]);
            s.append(" ");
            s.append(Utils.getResString(R.string.credits));
            s.append("\n");
            s.append("$");
            s.append(PACK_PRICE_ARRAY[id]);
            btnPacks[id].setText(s.toString());
        }
    }
    /**
     * On click
     *
     * @param v The view clicked
     */
    public void onClick(View v) {
        // Assumes only the pack buttons route their clicks here.
        final int id = ((Button) v).getId();
        if (!mBillingServiceReady) {
            Utils.toast(Utils.getResString(R.string.requires_google_play));
            return;
        }
        try {
            // An id with no case launches nothing, but the analytics event is still sent, labelled
            // by getButtonResId's default.
            switch (id) {
                case R.id.btn_rookie_pack:
                    // Purchase executed asynchronously
                    inAppHelper.launchPurchaseFlow(this, SKU_ROOKIE_PACK, RC_REQUEST, purchaseFinishedListener, PAYLOAD);
                    break;
                case R.id.btn_grinder_pack:
                    inAppHelper.launchPurchaseFlow(this, SKU_GRINDER_PACK, RC_REQUEST, purchaseFinishedListener, PAYLOAD);
                    break;
                case R.id.btn_high_roller_pack:
                    inAppHelper.launchPurchaseFlow(this, SKU_HIGH_ROLLER_PACK, RC_REQUEST, purchaseFinishedListener, PAYLOAD);
                    break;
                case R.id.btn_pro_pack:
                    inAppHelper.launchPurchaseFlow(this, SKU_PRO_PACK, RC_REQUEST, purchaseFinishedListener, PAYLOAD);
                    break;
                case R.id.btn_mega_pack:
                    inAppHelper.launchPurchaseFlow(this, SKU_MEGA_PACK, RC_REQUEST, purchaseFinishedListener, PAYLOAD);
                    break;
                case R.id.btn_ultimate_pack:
                    inAppHelper.launchPurchaseFlow(this, SKU_ULTIMATE_PACK, RC_REQUEST, purchaseFinishedListener, PAYLOAD);
                    break;
            }
        }
        catch (IabHelper.IabAsyncInProgressException e) {
            // Only one async billing operation can run at a time. On this path no analytics event
            // is sent.
            complain("Another billing operation is still running. Please try again.");
            return;
        }
        // Sent right after the flow is launched, before its result, so it counts taps rather than
        // completed purchases.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(Utils.getResString(R.string.ga_click))
                .setAction(Utils.getResString(R.string.ga_button))
                .setLabel(Utils.getResString(getButtonResId(id)))
                .build());
    }
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener gotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");
            // Have we been disposed of in the meantime? If so, quit.
            if (inAppHelper == null) return;
            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }
            Log.d(TAG, "Query inventory was successful.");
            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
        }
    };
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Cancellation is checked before the general failure test, so a back press ends quietly
        // without an error dialog.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // Have we been disposed of in the meantime? If so, quit
            if (inAppHelper == null) return;
            // User might've pressed the back button
            if (result.getResponse() == IabHelper.IABHELPER_USER_CANCELLED) {
                return;
            }
            // Did the purchase failed?
            else if (result.isFailure()) {
                Log.d(TAG, "Error purchasing: " + result.getMessage());
                return;
            }
            // Verify the purchase was authentic?
            else if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }
            Log.d(TAG, "Purchased " + purchase.getSku());
            // Is this product supposed to be consumed?
            if (isConsummable(purchase.getSku())) {
                try {
                    inAppHelper.consumeAsync(purchase, consumeFinishedListener);
                }
                catch (IabHelper.IabAsyncInProgressException e) {
                }
            }
            else {
                // Or not..
                finish();
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Have we been disposed of in the meantime? If so, quit
        if (inAppHelper == null) return;
        // Pass on the activity result to the helper for handling
        if (!inAppHelper.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
        else
            Log.d(TAG, "onActivityResult handled by IABUtil.");
    }
    /**
     * Passes only if the purchase carries the same payload string, ignoring case, that was sent
     * with launchPurchaseFlow.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        return payload.equalsIgnoreCase(PAYLOAD);
    }
    // Everything but the ad removal is consumable
    private boolean isConsummable(String sku) {
        // Case-insensitive. Every other SKU, including the test SKU, counts as consumable.
        return (sku.equalsIgnoreCase("remove_ads") ? false : true);
    }
    // Listener that's called when we finish consuming the items
    IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            // Have we been disposed of in the meantime? If so, quit
            if (inAppHelper == null) return;
            // Did the consumption succeed?
            if (result.isSuccess()) {
                Log.d(TAG, "Consumed " + purchase.getSku());
                // Assign purchased items to local user
                if (purchase.getSku().equals(SKU_ROOKIE_PACK)) {
                    updateInventory(ROOKIE_PACK);
                }
                else if (purchase.getSku().equals(SKU_GRINDER_PACK)) {
                    updateInventory(GRINDER_PACK);
                }
                else if (purchase.getSku().equals(SKU_HIGH_ROLLER_PACK)) {
                    updateInventory(HIGH_ROLLER_PACK);
                }
                else if (purchase.getSku().equals(SKU_PRO_PACK)) {
                    updateInventory(PRO_PACK);
                }
                else if (purchase.getSku().equals(SKU_MEGA_PACK)) {
                    updateInventory(MEGA_PACK);
                }
                else if (purchase.getSku().equals(SKU_ULTIMATE_PACK)) {
                    updateInventory(ULTIMATE_PACK);
                }
                // Test SKU
                else if (purchase.getSku().equals(SKU_ANDROID_TEST)) {
                    // The test SKU has no pack of its own, so it grants the first pack's credits.
                    updateInventory(ROOKIE_PACK); // Assign Rookie Pack for the test SKU
                }
            }
            else {
                complain("Error while consuming: " + result);
            }
            // Reached on both success and failure, so the activity always closes after a consume
            // attempt.
            Log.d(TAG, "End consumption flow.");
            // Everything consumed
            finish();
        }
    };
    /**
     * Credit the purchased pack and notify the user
     */
    private void updateInventory(int pack) {
        Resources res = MyApp.getContext().getResources();
        final String[] PACK_NAME_ARRAY = res.getStringArray(R.array.pack_name_array);
        final String[] PACK_CREDITS_ARRAY = res.getStringArray(R.array.pack_credits_array);
        final String GAME_NAME = Utils.getResString(R.string.app_name);
        StringBuilder s = new StringBuilder();
        s.append(Utils.getResString(R.string.thank_you_for_purchasing));
        s.append(" ");
        s.append(PACK_NAME_ARRAY[pack]);
        s.append(". ");
        // Only indices 0..5 add credits. Any other index gets the thank-you text without credits,
        // yet PACK_NAME_ARRAY[pack] is still read above.
        if (pack >= ROOKIE_PACK && pack <= ULTIMATE_PACK) {
            s.append(Utils.getResString(R.string.you_got));
            s.append(" ");
            s.append(PACK_CREDITS_ARRAY[pack]);
            s.append(" ");
            s.append(Utils.getResString(R.string.credits));
            s.append(".");
            // Parse string to a long (remove commas)
            long creditsInPack = Long.parseLong(PACK_CREDITS_ARRAY[pack].replace(",", ""));
            // Add credits
            Settings.credits += creditsInPack;
            Assets.sndCoins.play(1);
        }
        // Update local settings file
        Settings.save();
        // Alert the user that they have upgraded and what they got
        Utils.alertBox(GAME_NAME, s.toString());
        finish();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Get the bounds of the window's decor view
        Rect offsetViewBounds = new Rect();
        // Any touch outside the decor view's hit rectangle closes the activity. The event is still
        // dispatched afterwards.
        this.getWindow().getDecorView().getHitRect(offsetViewBounds);

        // Close when touched outside those bounds
        if (!offsetViewBounds.contains((int)ev.getX(), (int)ev.getY()))
        {
            finish();
        }

        return super.dispatchTouchEvent(ev);
    }
    void complain(String message) {
        Log.e(TAG, "**** BuyCreditsActivity Error: " + message);
        alert("Error: " + message);
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }
    @Override
    protected void onStart() {
        // Paired with reportActivityStop in onStop so analytics sees this screen's start and stop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        super.onStart();
    }
    @Override
    protected void onStop(){
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }
    // We're being destroyed. It's important to dispose of the helper here!
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Very important:
        Log.d(TAG, "Destroying inAppHelper.");
        if (inAppHelper != null) {
            // disposeWhenFinished lets a running async operation complete before release. Nulling
            // the field is what the listeners' early-return checks rely on.
            inAppHelper.disposeWhenFinished();
            inAppHelper = null;
        }
    }
    /**
     * Maps a button id to its analytics label. Unknown ids get the invalid-button label.
     */
    private int getButtonResId(final int buttonId) {
        switch (buttonId) {
            default: return R.string.ga_buy_invalid_button;
            case R.id.btn_rookie_pack: return R.string.ga_buy_rookie_pack;
            case R.id.btn_grinder_pack: return R.string.ga_buy_grinder_pack;
            case R.id.btn_high_roller_pack: return R.string.ga_buy_high_roller_pack;
            case R.id.btn_pro_pack: return R.string.ga_buy_pro_pack;
            case R.id.btn_mega_pack: return R.string.ga_buy_mega_pack;
            case R.id.btn_ultimate_pack: return R.string.ga_buy_ultimate_pack;
        }
    }
}
