/*
 * Shows a title-less dialog with three buttons and forwards each click to a Listener as close,
 * buyM or buyY, then dismisses itself whatever was pressed.
 */
package com.lorvenia.modrobluxskin34.ina;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.lorvenia.modrobluxskin34.R;

public class ContinueDialog extends Dialog implements View.OnClickListener {

    private Listener listener;

    public ContinueDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_continue);
        findViewById(R.id.btn_continue_ads).setOnClickListener(this);
        findViewById(R.id.btn_buy_monthly).setOnClickListener(this);
        findViewById(R.id.btn_buy_yearly).setOnClickListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * setListener must be called before any click, or the listener call throws
     * NullPointerException; dismiss runs after the callback returns, so the callback runs while
     * the dialog still shows.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continue_ads:
                listener.close();
                break;
            case R.id.btn_buy_monthly:
                listener.buyM();
                break;
            case R.id.btn_buy_yearly:
                listener.buyY();
                break;
        }
        dismiss();
    }

    public interface Listener {
        void close();

        void buyM();

        void buyY();
    }
}
