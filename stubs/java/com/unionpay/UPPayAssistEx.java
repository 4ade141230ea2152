// Stand-in for the UnionPay payment assistant: billing answers unpaid, no payment is ever started or made.
package com.unionpay;

import android.content.Context;

public final class UPPayAssistEx {
    private UPPayAssistEx() {
    }

    // No payment screen opens, so no RESULT_OK comes back and the order stays unpaid; -1 says it was not paid.
    public static int startPayByJAR(Context context, Class<?> payActivity, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }
}
