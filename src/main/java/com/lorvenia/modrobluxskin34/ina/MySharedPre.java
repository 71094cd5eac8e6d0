/*
 * Stores one boolean per purchase item id in the private "purchase" preferences file; an id never
 * written reads as false. apply writes to disk later, but later reads see the value at once.
 */
package com.lorvenia.modrobluxskin34.ina;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPre {
    private static final String PREF_NAME = "purchase";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getPurchaseItemValueFromPref(Context context, String id) {
        return getPref(context).getBoolean(id, false);
    }

    public static void setPurchaseItemValueToPref(Context context, String id, boolean value) {
        getPref(context).edit().putBoolean(id, value).apply();
    }
}
