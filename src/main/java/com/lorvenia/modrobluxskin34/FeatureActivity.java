/*
 * Shows a download button four seconds after each resume. Tapping it shows an ad through the
 * UnityHelpAds singleton, and DownloadDetail opens only from the ad's close callback.
 */
package com.lorvenia.modrobluxskin34;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvenia.modrobluxskin34.ads.UnityHelpAds;

public class FeatureActivity extends AppCompatActivity {

    Button btn_download_now;
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature);
        try {
            btn_download_now=findViewById(R.id.btn_download_now);
            btn_download_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click already runs on the main thread, so runOnUiThread runs the ad call
                    // at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UnityHelpAds.getInstance().showAd(FeatureActivity.this, new UnityHelpAds.AdCalbackListener() {
                                @Override
                                public void onAdClosed() {
                                    // showAd calls onAdClosed after a completed show, a failed
                                    // show, an unready placement or a call inside the reload
                                    // interval, so any of those paths opens the next screen.
                                    Intent intent = new Intent(FeatureActivity.this, DownloadDetail.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                }
                            });
                        }
                    });
                }
            });
        }catch (Exception e){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted again on every resume with a 4000 ms delay and never removed, so several posts
        // may fire, but each only sets the button visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                btn_download_now.setVisibility(View.VISIBLE);
            }
        }, 4000);
    }

    /**
     * Empty without super, so back does nothing here.
     */
    @Override
    public void onBackPressed() {
    }
}
