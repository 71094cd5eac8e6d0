/*
 * Starts the ad SDK through UnityHelpAds, then animates a loading bar. A background thread adds 5
 * every 400 ms and posts each value to the main thread. When the bar reads 100, the stored
 * purchase flags decide between MainActivity and the PaymentActivity offer, and the splash
 * finishes in both cases.
 */
package com.lorvenia.modrobluxskin34;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvenia.modrobluxskin34.ads.UnityHelpAds;
import com.lorvenia.modrobluxskin34.ina.MySharedPre;

public class SplashActivity extends AppCompatActivity {

    /**
     * Written only by the worker thread; each value is copied into the final progress before
     * posting, so the main thread never reads the changing field.
     */
    private int progressStatus = 0;
    ProgressBar progress_loading;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            UnityHelpAds.getInstance().init(this);
            progress_loading = findViewById(R.id.progress_loading);
            new Thread(new Runnable() {
                public void run() {
                    // Example: starting at 0, twenty steps of 5 reach 100 in about 8 seconds at
                    // 400 ms each, and then the loop ends.
                    while (progressStatus < 100) {
                        progressStatus += 5;
                        final int progress = progressStatus;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress_loading.setProgress(progress);
                                // Only the post carrying 100 matches, so navigation runs once.
                                if (progress_loading.getProgress() == 100) {
                                    // Purchased users skip the payment screen
                                    boolean purchased=MySharedPre.getPurchaseItemValueFromPref(SplashActivity.this, "iap.roblox.1")
                                            || MySharedPre.getPurchaseItemValueFromPref(SplashActivity.this, "iap.roblox.2")
                                            || MySharedPre.getPurchaseItemValueFromPref(SplashActivity.this, "iap.roblox.3");
                                    if (purchased) {
                                        finish();
                                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                    } else {
                                        // Both branches finish before starting the next screen, so
                                        // the splash does not stay on the back stack.
                                        finish();
                                        Intent intent = new Intent(SplashActivity.this, PaymentActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                    }

                                }
                            }
                        });
                        try {
                            Thread.sleep(400);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
        }
    }

    /**
     * Empty without super, so back cannot interrupt loading.
     */
    @Override
    public void onBackPressed() {
    }
}
