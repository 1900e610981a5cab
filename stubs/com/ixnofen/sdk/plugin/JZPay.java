/* Stand-in for the JZSDK aggregator SDK (a sign-in and billing service that is not served here): it logs the order as the SDK
 * would report it and always answers unpaid.
 */
package com.ixnofen.sdk.plugin;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PayParams;

public class JZPay {
    private static JZPay instance;

    public static JZPay getInstance() {
        if (instance == null) {
            instance = new JZPay();
        }
        return instance;
    }

    public void pay(PayParams params) {
        Log.d("JZPay", new Gson().toJson(params));
        JZSDK.getInstance().getPayNotifier().onFailed(params.getOrderID(), "the SDK stand-in takes no payment", null);
    }
}
