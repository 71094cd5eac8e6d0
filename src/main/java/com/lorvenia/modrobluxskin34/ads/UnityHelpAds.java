/*
 * Wraps the Unity Ads SDK in a lazily created singleton. init registers one logging listener and
 * starts the SDK with the stored game id and test flag. showAd picks the interstitial or rewarded
 * placement at random, then either shows it or immediately calls the caller's AdCalbackListener.
 * The static timeLoad, set when a show is requested, suppresses further ads for TimeReload
 * milliseconds. The pending listener is kept in a field so that the show callbacks call it once
 * and then clear it.
 */
package com.lorvenia.modrobluxskin34.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class UnityHelpAds {
    /**
     * Created on first use by getInstance without synchronisation; the activities shown call it
     * from the main thread.
     */
    private static UnityHelpAds instance;
    private boolean testMODE=true;
    private String idUnity="YOUR_UNITY_GAME_ID";
    private String placementID="Interstitial_Android";

    /**
     * Minimum gap in milliseconds between shown ads; being static, it is shared by every caller.
     */
    public static long TimeReload=3000;
    /**
     * Time of the last show request in epoch milliseconds; it starts at 0, so the first showAd is
     * not suppressed.
     */
    public static long timeLoad;
    String TAG="HLog";
    private AdCalbackListener adCalbackListener;
    /**
     * Keeps repeated init calls from registering a second SDK listener.
     */
    private boolean listenerAdded;

    private UnityHelpAds() {
    }
    public static UnityHelpAds getInstance() {
        if (instance == null) {
            instance = new UnityHelpAds();
        }
        return instance;
    }

    public void init(Context context){
        try {
            if (!listenerAdded) UnityAds.addListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {
                    Log.d(TAG,"onUnityAdsReady- "+placementId);
                }
                @Override
                public void onUnityAdsStart(String placementId) {
                }
                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                }
                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                }
            });
            listenerAdded = true;
            UnityAds.initialize(context, idUnity, testMODE, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                }
                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showAd(Context context, AdCalbackListener adCalbackListener) {
        try {
            // Each call picks one of two placements with even odds and overwrites the field.
            if(new Random().nextBoolean()){
                placementID="Interstitial_Android";
            }else{
                placementID="Rewarded_Android";
            }
            // Skip the ad if one was shown within the reload interval
            if (timeLoad+TimeReload>= System.currentTimeMillis()) {
                adCalbackListener.onAdClosed();
                return;
            }
            // If the chosen placement has not loaded, the callback fires at once, so callers still
            // move on.
            if (UnityAds.isReady(placementID)) {
                // Held in a field rather than captured, so whichever of the failure or complete
                // callbacks runs first can call it and then null it, preventing a second call.
                this.adCalbackListener = adCalbackListener;
                UnityAds.show((Activity) context, placementID, new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
                        Log.d(TAG,"inter_onUnityAdsShowFailure");
                        if (UnityHelpAds.this.adCalbackListener != null) {
                            UnityHelpAds.this.adCalbackListener.onAdClosed();
                            UnityHelpAds.this.adCalbackListener = null;
                        }

                    }
                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        Log.d(TAG,"inter_onUnityAdsShowStart");

                    }
                    @Override
                    public void onUnityAdsShowClick(String placementId) {
                        Log.d(TAG,"inter_onUnityAdsShowClick");

                    }
                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                        Log.d(TAG,"inter_onUnityAdsShowComplete");
                        if (UnityHelpAds.this.adCalbackListener != null) {
                            UnityHelpAds.this.adCalbackListener.onAdClosed();
                            UnityHelpAds.this.adCalbackListener = null;
                        }
                    }
                });
                // Set right after the show request, before any callback, so the interval counts
                // from the attempt even if the show later fails.
                timeLoad= System.currentTimeMillis();
            } else {
                adCalbackListener.onAdClosed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //CALLBACK UnityAds
    public interface AdCalbackListener {
        void onAdClosed();
    }


}
