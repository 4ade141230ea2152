// Stand-in for the UnionPay payment assistant: billing answers unpaid, no payment is ever made.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class UPPayAssistEx {
    private UPPayAssistEx() {
    }

    // Opens the payment screen for result 10 with the order's tn; that screen always reports the order unpaid.
    public static int startPayByJAR(Context context, Class<?> payActivity, String spId, String sysProvider, String orderInfo, String mode) {
        // The mode argument is ignored here; the real assistant picks its live or test server by
        // it.
        if (!(context instanceof Activity)) return -1;
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, payActivity).putExtra("tn", orderInfo);
        activity.runOnUiThread(() -> activity.startActivityForResult(intent, 10));
        return 0;
    }
}
