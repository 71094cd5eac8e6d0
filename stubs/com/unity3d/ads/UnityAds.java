// Stand-in for the Unity Ads SDK, which no registry here serves: it shows no ad and uses no network.
// initialize reports complete, every placement is ready once initialized, and show reports start, then completion.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    public enum FinishState { COMPLETED }

    public enum UnityAdsError { }

    public enum UnityAdsInitializationError { }

    public enum UnityAdsShowError { }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean initialized;

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        initialized = true;
        listener.onInitializationComplete();
    }

    /**
     * This ignores placementId. The real SDK reports ready only once that placement has loaded an
     * ad.
     */
    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener showListener) {
        showListener.onUnityAdsShowStart(placementId);
        for (IUnityAdsListener listener : listeners) {
            listener.onUnityAdsStart(placementId);
        }
        showListener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        for (IUnityAdsListener listener : listeners) {
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
