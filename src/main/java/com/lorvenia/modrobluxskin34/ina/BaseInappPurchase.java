/*
 * Sells one-time in-app items through Play Billing and records each bought item as a true flag in
 * MySharedPre, keyed by product id. The constructor builds the client with this object as its
 * purchases listener and starts the connection, only logging the outcome. paymentInapp looks up
 * the chosen item and launches the purchase screen, and onPurchasesUpdated stores the flags and
 * acknowledges new purchases. onDestroy ends the connection.
 */
package com.lorvenia.modrobluxskin34.ina;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

public class BaseInappPurchase implements PurchasesUpdatedListener {
    // The items in the order that paymentInapp(i) counts them
    private static final String[] ITEMS = {"iap.roblox.1", "iap.roblox.2", "iap.roblox.3"};
    /**
     * The tests find billing requests by reading "querySkuDetails- <item> <code>" messages under
     * this tag, so the tag and the message text must stay in step with them.
     */
    String TAG="HLog";
    private Activity activity;
    private BillingClient billingClient;

    public BaseInappPurchase(Activity activity) {
        this.activity = activity;
        // enablePendingPurchases lets billing report purchases that are not yet paid; these reach
        // onPurchasesUpdated in a state other than PURCHASED and are skipped there.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG,"onBillingSetupFinished- "+billingResult.getResponseCode());
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG,"onBillingServiceDisconnected");
            }
        });
    }

    public void paymentInapp(int i) {
        // i picks an entry of ITEMS by position, so 0 gives "iap.roblox.1" and 2 gives
        // "iap.roblox.3"; any other value throws ArrayIndexOutOfBoundsException before billing is
        // touched.
        final String item = ITEMS[i];
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(item)).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                Log.d(TAG,"querySkuDetails- "+item+" "+billingResult.getResponseCode());
                // On a non-OK code or a null list nothing is launched, and the failure shows only
                // in the log line above.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (SkuDetails skuDetails : list) {
                        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
                    }
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Log.d(TAG,"onPurchasesUpdated- "+billingResult.getResponseCode());
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
            return;
        }
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            for (String item : purchase.getSkus()) {
                // Flags are set before acknowledging, so an item counts as bought locally even if
                // the acknowledgement later fails.
                MySharedPre.setPurchaseItemValueToPref(activity, item, true);
            }
            // Purchases already acknowledged still get their flags, but are not acknowledged a
            // second time.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        Log.d(TAG,"acknowledgePurchase- "+billingResult.getResponseCode());
                    }
                });
            }
        }
    }

    public void onDestroy() {
        billingClient.endConnection();
    }
}
