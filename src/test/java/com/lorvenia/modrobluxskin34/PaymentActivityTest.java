/*
 * Checks PaymentActivity under Robolectric: which billing items its buttons ask for, the delayed
 * close link and the dialog it opens, and the switch to a tall layout. Requests are detected
 * through PurchaseTest.billed, which reads BaseInappPurchase's log lines, so a request shows even
 * though no purchase completes.
 */
package com.lorvenia.modrobluxskin34;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.lorvenia.modrobluxskin34.ina.MySharedPre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    /**
     * JUnit makes a new instance per test method, so each test starts with a fresh activity.
     */
    private PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();

    private Dialog openDialog() {
        // The close link is expected to show the ContinueDialog; getLatestDialog returns the
        // dialog shown most recently.
        payment.btn_close.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void continueAndTrialReachBillingForItems0And1AndRecordNothing() {
        payment.btn_continue.performClick();
        payment.btn_trial.performClick();
        assertTrue(PurchaseTest.billed("iap.roblox.1") && PurchaseTest.billed("iap.roblox.2"));
        // No purchase was reported, so asking billing alone must leave both flags false.
        assertFalse(MySharedPre.getPurchaseItemValueFromPref(payment, "iap.roblox.1")
                || MySharedPre.getPurchaseItemValueFromPref(payment, "iap.roblox.2"));
    }

    @Test
    public void theCloseLinkShowsAfter4sAndItsDialogBuysOrContinuesToMain() {
        // The link must still be hidden at 3.9 s and visible by 4.1 s, which pins its delay near 4
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(View.INVISIBLE, payment.btn_close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, payment.btn_close.getVisibility());

        // A new dialog is opened for each choice because every click dismisses the one it came
        // from; monthly must request iap.roblox.2 without iap.roblox.3, and yearly then requests
        // iap.roblox.3.
        openDialog().findViewById(R.id.btn_buy_monthly).performClick();
        assertTrue(PurchaseTest.billed("iap.roblox.2") && !PurchaseTest.billed("iap.roblox.3"));
        openDialog().findViewById(R.id.btn_buy_yearly).performClick();
        assertTrue(PurchaseTest.billed("iap.roblox.3"));
        Dialog dialog = openDialog();
        dialog.findViewById(R.id.btn_continue_ads).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        assertTrue(payment.isFinishing());
    }

    /** The tall layout has larger text. */
    @Test
    public void theTallLayoutIsUsedOver2000PxOnly() {
        // Text size in pixels is sp times scaledDensity; the default device must give 16sp, while
        // 411x891 dp at xxhdpi (3x) is 1233x2673 px, over 2000, and must give 22sp.
        assertEquals(16 * payment.getResources().getDisplayMetrics().scaledDensity, payment.btn_continue.getTextSize(), 0.1);
        RuntimeEnvironment.setQualifiers("w411dp-h891dp-xxhdpi");
        // setQualifiers affects only activities built afterwards, hence the rebuild.
        payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        assertEquals(22 * payment.getResources().getDisplayMetrics().scaledDensity, payment.btn_continue.getTextSize(), 0.1);
    }
}
