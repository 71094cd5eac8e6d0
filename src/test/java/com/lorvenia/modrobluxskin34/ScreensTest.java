/*
 * Drives MainActivity, FeatureActivity and the ad helper on Robolectric's paused main looper,
 * advancing virtual time with idleSeconds to release buttons that appear after a delay, and
 * reading which activity each screen starts next. The ad test counts shown ads from HLog log lines
 * and completion callbacks in closed.
 */
package com.lorvenia.modrobluxskin34;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lorvenia.modrobluxskin34.ads.UnityHelpAds;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Incremented by each ad callback; a fresh test instance starts it at 0.
     */
    private int closed;

    private static void idleSeconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainScreenSwapsTheBackgroundOnceThenOpensTheFeatureScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button starts hidden and appears after 3 seconds; the first click hides it and swaps
        // the background to img_2, and only the second timed reveal's click opens FeatureActivity.
        assertEquals(View.INVISIBLE, main.btn_next.getVisibility());
        idleSeconds(3);
        assertEquals(View.VISIBLE, main.btn_next.getVisibility());
        main.btn_next.performClick();
        assertEquals(View.GONE, main.btn_next.getVisibility());
        // getCreatedFromResId identifies the drawable by resource id, so the swap is seen without
        // comparing pixels.
        assertEquals(R.drawable.img_2, shadowOf(main.imv_background.getBackground()).getCreatedFromResId());
        idleSeconds(3);
        assertEquals(View.VISIBLE, main.btn_next.getVisibility());
        main.btn_next.performClick();
        assertEquals(FeatureActivity.class.getName(), opened(main));
    }

    @Test
    public void featureScreenShowsDownloadAfter4sWhichLeadsToTheDownloadScreen() {
        FeatureActivity feature = Robolectric.buildActivity(FeatureActivity.class).setup().get();
        assertEquals(View.INVISIBLE, feature.btn_download_now.getVisibility());
        idleSeconds(4);
        assertEquals(View.VISIBLE, feature.btn_download_now.getVisibility());
        feature.btn_download_now.performClick();
        assertEquals(DownloadDetail.class.getName(), opened(feature));
    }

    /** Asks for an ad; returns how many ads have been shown so far. */
    private long showAd(Activity activity) {
        UnityHelpAds.getInstance().showAd(activity, () -> closed++);
        // Counts every show start logged so far in the test, not only this call's, so the result
        // is cumulative.
        return ShadowLog.getLogsForTag("HLog").stream().filter(log -> log.msg.equals("inter_onUnityAdsShowStart")).count();
    }

    @Test
    public void anAdIsSkippedWhenNotReadyOrWithin3sOfTheLastButAlwaysCallsBack() throws Exception {
        // UnityAds keeps initialized in a static field that outlives a test, so it is reset by
        // reflection to make isReady report false; the static UnityHelpAds.timeLoad is reset to 0
        // for the same reason.
        Field initialized = UnityAds.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        UnityHelpAds.timeLoad = 0;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before init nothing is ready, so no ad shows but the callback runs (closed 1); after
        // init one ad shows (closed 2); an immediate third request falls within 3 seconds and is
        // skipped (closed 3).
        assertEquals(0, showAd(activity));
        UnityHelpAds.getInstance().init(activity);
        assertEquals(1, showAd(activity));
        assertEquals(1, showAd(activity));
        assertEquals(3, closed);
    }
}
