/*
 * Tests the purchase path by feeding fabricated billing results straight into onPurchasesUpdated
 * of the BaseInappPurchase that a DownloadDetail activity holds, then checking where the splash
 * leads and what the download button does. Flags stored by one report persist in preferences for
 * the rest of that test.
 */
package com.lorvenia.modrobluxskin34;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.lorvenia.modrobluxskin34.ina.BaseInappPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private DownloadDetail detail = Robolectric.buildActivity(DownloadDetail.class).setup().get();

    /** Hands the purchases listener what billing reports for one purchase of item (purchaseState 4 is pending). */
    static void report(BaseInappPurchase purchase, int responseCode, String item, int purchaseState) throws Exception {
        // The Purchase is built from JSON with an empty signature; productId becomes its only sku,
        // and acknowledged false makes the listener try to acknowledge it.
        purchase.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(responseCode).build(),
                Collections.singletonList(new Purchase("{\"productId\":\"" + item + "\",\"purchaseState\":"
                        + purchaseState + ",\"purchaseToken\":\"token\",\"acknowledged\":false}", "")));
    }

    /** Whether billing was asked for item. */
    static boolean billed(String item) {
        // The message is logged when a detail lookup answers, so this is true only after the query
        // listener ran, not merely after paymentInapp was called.
        return ShadowLog.getLogsForTag("HLog").stream().anyMatch(log -> log.msg.startsWith("querySkuDetails- " + item + " "));
    }

    private String splashOpens() throws Exception {
        return Launcher.runSplash(Robolectric.buildActivity(SplashActivity.class).setup().get()).getComponent().getClassName();
    }

    @Test
    public void splashOpensPaymentUntilAnItemIsBoughtThenMain() throws Exception {
        // With nothing bought the splash leads to PaymentActivity; after an OK report for item 3
        // in state 0, which the library reads as purchased, it leads to MainActivity.
        assertEquals(PaymentActivity.class.getName(), splashOpens());
        report(detail.purchase, BillingResponseCode.OK, "iap.roblox.3", 0);
        assertEquals(MainActivity.class.getName(), splashOpens());
    }

    @Test
    public void downloadScreenBuysUntilAPurchasedItemIsReportedOkThenOpensTheLink() throws Exception {
        // A cancelled result and a pending purchase must both leave the item unbought, so the
        // button asks billing again and starts no activity.
        report(detail.purchase, BillingResponseCode.USER_CANCELED, "iap.roblox.2", 0);
        report(detail.purchase, BillingResponseCode.OK, "iap.roblox.2", 4);
        detail.btn_download_detail.performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(billed("iap.roblox.1") || billed("iap.roblox.2"));
        // Only an OK report in state 0 records the item, after which the button opens a VIEW
        // intent.
        report(detail.purchase, BillingResponseCode.OK, "iap.roblox.2", 0);
        detail.btn_download_detail.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());
    }
}
