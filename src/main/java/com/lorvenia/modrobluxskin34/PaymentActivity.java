/*
 * Shows a purchase offer, picking one of two layouts by screen height. One click handler serves
 * three buttons: continue and trial start purchase options 0 and 1 on the BaseInappPurchase. Close
 * appears only after a four-second timer and opens a ContinueDialog, which answers through the
 * Listener methods. buyM and buyY start options 1 and 2, while close plays an ad via UnityHelpAds
 * and, once it closes, finishes this screen and starts MainActivity.
 */
package com.lorvenia.modrobluxskin34;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvenia.modrobluxskin34.ads.UnityHelpAds;
import com.lorvenia.modrobluxskin34.ina.BaseInappPurchase;
import com.lorvenia.modrobluxskin34.ina.ContinueDialog;

public class PaymentActivity extends AppCompatActivity implements View.OnClickListener, ContinueDialog.Listener {

    Button btn_trial, btn_continue;
    TextView btn_close;
    ContinueDialog dialogContinue;
    BaseInappPurchase pur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int height = metrics.heightPixels;
            // Example: a heightPixels of 2340 selects activity_intro_inapp, while 1920 selects
            // activity_intro_inapp1x.
            if (height > 2000) {
                setContentView(R.layout.activity_intro_inapp);
            } else {
                setContentView(R.layout.activity_intro_inapp1x);
            }
            pur = new BaseInappPurchase(this);
            btn_close = findViewById(R.id.btn_close);
            btn_continue = findViewById(R.id.btn_continue);
            btn_trial = findViewById(R.id.btn_trial);
            btn_close.setPaintFlags(btn_close.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            btn_close.setOnClickListener(this);
            btn_continue.setOnClickListener(this);
            btn_trial.setOnClickListener(this);
            // Runs 4000 ms in 1000 ms ticks; the ticks do nothing, and only the finish reveals the
            // close link.
            new CountDownTimer(4000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    btn_close.setVisibility(View.VISIBLE);
                }
            }.start();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        // Each button id maps either to the dialog or to a fixed purchase option index.
        switch (view.getId()) {
            case R.id.btn_close:
                showDialog();
                break;
            case R.id.btn_continue:
                pur.paymentInapp(0);
                break;
            case R.id.btn_trial:
                pur.paymentInapp(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pur.onDestroy();
    }

    private void nextActivity() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Finishing first removes this screen from the back stack, so MainActivity is
                    // not left with the offer beneath it.
                    finish();
                    Intent intent = new Intent(PaymentActivity.this, MainActivity.class);
                    PaymentActivity.this.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        dialogContinue = new ContinueDialog(this);
        // Outside touches do not dismiss the dialog.
        dialogContinue.setCanceledOnTouchOutside(false);
        dialogContinue.setListener(this);
        dialogContinue.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wmlp = dialogContinue.getWindow().getAttributes();
        wmlp.windowAnimations = android.R.style.Animation_Dialog;
        dialogContinue.show();
    }

    /**
     * Called from the dialog: the ad is shown first, and nextActivity runs only from its close
     * callback.
     */
    @Override
    public void close() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityHelpAds.getInstance().showAd(PaymentActivity.this, new UnityHelpAds.AdCalbackListener() {
                    @Override
                    public void onAdClosed() {
                        nextActivity();
                    }
                });
            }
        });
    }

    /**
     * The dialog's two buy choices map to options 1 and 2, unlike the screen buttons, which use 0
     * and 1.
     */
    @Override
    public void buyM() {
        pur.paymentInapp(1);
    }

    @Override
    public void buyY() {
        pur.paymentInapp(2);
    }

    /**
     * Empty without super, so back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

}
