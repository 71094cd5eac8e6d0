/*
 * Steps the user through two background images before moving on. The next button appears three
 * seconds after each image is shown. The first tap swaps in img_2 and hides the button until its
 * next delayed reveal, and the second tap opens FeatureActivity; countnext is the only state
 * linking the taps.
 */
package com.lorvenia.modrobluxskin34;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    ImageView imv_background;
    Button btn_next;
    private Handler handler = new Handler();
    int countnext = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            imv_background = findViewById(R.id.imv_background);
            btn_next = findViewById(R.id.btn_next);
            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextBackground();
                }
            });
            showButton();
        } catch (Exception e) {
        }
    }

    private void nextBackground() {
        try {
            // Example: the first tap makes 1 and swaps the image; the second makes 2 and opens
            // FeatureActivity; a third would reach 3 and match neither branch.
            countnext++;
            if (countnext == 1) {
                // Hiding before showButton makes the user wait the full 3000 ms again on the new
                // image.
                btn_next.setVisibility(View.GONE);
                imv_background.setBackgroundResource(R.drawable.img_2);
                showButton();
            }
            if (countnext == 2) {
                Intent intent = new Intent(this, FeatureActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts the reveal on a main-thread handler, so the button is touched only on the UI thread.
     */
    private void showButton() {
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn_next.setVisibility(View.VISIBLE);
                }
            }, 3000);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
    }
}
