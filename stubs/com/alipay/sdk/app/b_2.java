// Stand-in for the Alipay SDK's PayTask (obfuscated com.alipay.sdk.app.b_2; a(orderInfo) is pay(orderInfo)),
// billing through the Alipay app. There is none, so by default every payment comes back cancelled/unpaid:
// "resultStatus={6001};memo={};result={}". The payer is the one replaceable hook; only a test may replace it.
package com.alipay.sdk.app;

import android.app.Activity;

public class b_2 {

    /** Pays one order; answers Alipay's result string (resultStatus 9000 = paid). */
    public interface Payer {
        String pay(Activity activity, String orderInfo);
    }

    /** Test hook: who answers a(orderInfo). Default: the user cancelled (6001), nothing paid. */
    public static Payer payer = new Payer() {
        @Override
        public String pay(Activity activity, String orderInfo) {
            return "resultStatus={6001};memo={};result={}";
        }
    };

    private final Activity activity;

    public b_2(Activity activity) {
        this.activity = activity;
    }

    public String a(String orderInfo) {
        return payer.pay(activity, orderInfo);
    }
}
