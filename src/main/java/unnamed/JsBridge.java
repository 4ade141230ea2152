/*
 * Exposes methods that a web page's JavaScript can call through AgentWeb, and turns each call into
 * an app action. Text calls and fixed-number signals are posted on the default EventBus for other
 * components to handle. Two calls start payment flows directly and show a retry toast when they
 * fail.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.just.agentweb.AgentWeb;
import com.quaberex.canary.common.LogUtil_;
import com.quaberex.canary.common.ToastUtil;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public class JsBridge {
	private static final String TAG = "n_symbols";
	private AgentWeb agent;
	private Context context;

	public JsBridge(AgentWeb agent, Context context) {
		this.agent = agent;
		this.context = context;
	}

	@JavascriptInterface
	public void callInfo(String str) {
		LogUtil_.i(TAG, "callInfo:   " + str);
		// The raw page string is posted unchanged. takephotocallInfo posts the same event type, so
		// subscribers cannot tell the two calls apart.
		EventBus.getDefault().post(new StringHolder(str));
	}

	@JavascriptInterface
	public void takephotocallInfo(String str) {
		LogUtil_.i(TAG, "callInfo:   " + str);
		EventBus.getDefault().post(new StringHolder(str));
	}

	@JavascriptInterface
	public void n_topup(String str) {
		LogUtil_.i(TAG, "n_topup:   " + str);
		// The argument is only logged. The action is identified by the IntHolder value, which runs
		// from 1 here to 4 for n_register.
		EventBus.getDefault().post(new IntHolder(1));
	}

	@JavascriptInterface
	public void n_symbols(String str) {
		LogUtil_.i(TAG, "n_symbols:   " + str);
		EventBus.getDefault().post(new IntHolder(2));
	}

	@JavascriptInterface
	public void n_trade(String str) {
		LogUtil_.i(TAG, "n_trade:   " + str);
		EventBus.getDefault().post(new IntHolder(3));
	}

	@JavascriptInterface
	public void n_register(String str) {
		LogUtil_.i(TAG, "n_register:   " + str);
		EventBus.getDefault().post(new IntHolder(4));
	}

	@JavascriptInterface
	public void n_openAlipay(String info) {
		LogUtil_.i(TAG, "n_openAlipay:   " + info);
		// Any exception from parsing the URI or starting the activity, such as no app handling the
		// URI, ends in the retry toast.
		try {
			// The page string is treated as a URI. Because the component and selector are cleared,
			// the system picks the target from the URI and the browsable category alone.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info));
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			intent.setSelector(null);
			context.startActivity(intent);
		} catch (Exception e) {
			ToastUtil.show("请稍后重试", Toast.LENGTH_LONG);
		}
	}

	private Handler deliver = new Handler(Looper.getMainLooper());

	@JavascriptInterface
	public void n_openUPOP(String info) {

		try {
			JSONObject json = new JSONObject(info);
			String mode = "00";
			// 解析返回数据
			String pay_params = json.optString("dynamic_code");
			UPPayAssistEx.startPayByJAR(context, PayActivity.class, null, null, pay_params, mode);
		} catch (Exception e) {
			// JSON errors and launch failures are reported to CrashReporter as well as shown as a
			// toast.
			CrashReporter.report(e);
			ToastUtil.show("请稍后重试", Toast.LENGTH_LONG);
		}

	}
}
