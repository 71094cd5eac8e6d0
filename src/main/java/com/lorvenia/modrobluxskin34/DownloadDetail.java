/*
 * Gates an external link behind stored purchase flags. A tap on the download button checks three
 * keys through MySharedPre. If any is set, the url field goes to whatever app handles ACTION_VIEW;
 * otherwise a purchase flow starts on the BaseInappPurchase created in onCreate, which onDestroy
 * later releases.
 */
package com.lorvenia.modrobluxskin34;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvenia.modrobluxskin34.ina.BaseInappPurchase;
import com.lorvenia.modrobluxskin34.ina.MySharedPre;

import java.util.Random;

public class DownloadDetail extends AppCompatActivity {

    Button btn_download_detail;
    BaseInappPurchase purchase;
    String url="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_detail);
        try {
            // The purchase helper is built before the listener so the click handler can use it; an
            // exception anywhere in this block falls into the empty catch.
            purchase=new BaseInappPurchase(this);
            btn_download_detail=findViewById(R.id.btn_download_detail);
            btn_download_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any one of the purchased items unlocks the download
                    boolean purchased=MySharedPre.getPurchaseItemValueFromPref(DownloadDetail.this, "iap.roblox.1")
                            || MySharedPre.getPurchaseItemValueFromPref(DownloadDetail.this, "iap.roblox.2")
                            || MySharedPre.getPurchaseItemValueFromPref(DownloadDetail.this, "iap.roblox.3");
                    if (purchased) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    }else{
                        // Without a purchase, each tap offers purchase option 0 or 1 with even
                        // odds.
                        if (new Random().nextBoolean()){
                            purchase.paymentInapp(0);
                        }else{
                            purchase.paymentInapp(1);
                        }
                    }
                }
            });
        }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        purchase.onDestroy();
    }

    /**
     * The body is empty and super is not called, so the system back action does not close this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }
}
