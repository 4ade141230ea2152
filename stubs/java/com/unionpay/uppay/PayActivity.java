// Stand-in for the UnionPay payment screen class, named by callers only as the target of a payment that never starts.
package com.unionpay.uppay;

import android.app.Activity;

public class PayActivity extends Activity {
}
