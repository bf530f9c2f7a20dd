// Stand-in for the UnionPay plug-in's UPPayAssistEx (obfuscated com.unionpay.a_2): b(ctx) = checkInstalled,
// a(ctx) = installUPPayPlugin, a(ctx, spId, sysProvider, tn, mode) = startPay. Billing through the UnionPay
// plug-in, which is not here: by default it is not installed, installing does nothing and startPay fails
// (non-zero) without ever returning a pay result. The plug-in is the one replaceable hook; only a test may replace it.
package com.unionpay;

import android.content.Context;

public class a_2 {

    /** Answer of startPay when the plug-in cannot pay. */
    public static final int PLUGIN_NOT_FOUND = -1;

    /** The UnionPay payment plug-in. */
    public interface Plugin {
        boolean checkInstalled(Context context);

        void install(Context context);

        /** 0 when the payment screen was started; its result comes back as the activity result "pay_result". */
        int startPay(Context context, String spId, String sysProvider, String tn, String mode);
    }

    /** Test hook: the plug-in behind a_2. Default: not installed, pays nothing. */
    public static Plugin plugin = new Plugin() {
        @Override
        public boolean checkInstalled(Context context) {
            return false;
        }

        @Override
        public void install(Context context) {
        }

        @Override
        public int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
            return PLUGIN_NOT_FOUND;
        }
    };

    public static boolean b(Context context) {
        return plugin.checkInstalled(context);
    }

    public static void a(Context context) {
        plugin.install(context);
    }

    public static int a(Context context, String spId, String sysProvider, String tn, String mode) {
        return plugin.startPay(context, spId, sysProvider, tn, mode);
    }
}
