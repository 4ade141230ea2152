/*
 * Presenter for the top-up screen. It loads page data and submits payments through
 * RechargeModelImpl, and makes two direct OkHttp calls: one for an exchange rate and one for a
 * redirect URL. A successful submission becomes a payment URL, opened either in PayActivity_2 or,
 * for one gateway, by fetching a redirect and launching it as an intent. View callbacks, toasts
 * and the loading dialog run on the main thread, so OkHttp callbacks post through runOnUiThread.
 * That needs context to be an Activity, and showLoading needs a FragmentActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.quaberex.canary.base.webview.pay.PayActivity_2;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.RechargeBean;
import com.quaberex.canary.common.JumpDistributionUtils;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.recharge.view.LoadingDialogFragment;
import com.quaberex.canary.recharge.view.RechargeActivity;

import fullydar2018.quaberex.com.R;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.ResponseBody;
import com.blankj.utilcode.util.LogUtils;

public class RechargePresenterImpl implements RechargeContract.RechargePresenter{
    private RechargeContract.RechargeView view;
    private Context context;
    private final RechargeModelImpl model;
    /**
     * One dialog instance is reused for every request. showLoading adds it and hideLoading
     * dismisses its Dialog.
     */
    private final LoadingDialogFragment loadingDialog;
    /**
     * Holds only the most recent OkHttp call. Each new call replaces it, so unsubscribe can cancel
     * only that one.
     */
    private Call pendingCall;
    public RechargePresenterImpl(RechargeContract.RechargeView view,Context context) {
        this.view = view;
        this.context = context;
        model = new RechargeModelImpl();
        loadingDialog = LoadingDialogFragment.newInstance();
    }

    public void loadPayPage(int mt4id){
        model.getPayPage(mt4id, new Observer() {
            @Override
            public void onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The dialog is shown when the request subscribes; hideLoading runs in both
                // onComplete and onError.
                showLoading();
                model.addDisposable(d);
            }

            // Code 0 with data shows the page, and code 0 with null data shows nothing and no
            // error. Any other code shows the error.
            public void handleResult(HttpResult<RechargeBean> result) {
                if(result.getCode() == 0) {
                    if(result.getDataObject() != null) {
                        view.showPayPage(result.getDataObject());
                    }
                }else{
                    view.showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport or parse failures also show the error, then hide the dialog.
                view.showError();
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * Fetches a rate sent as a bare number in the body and multiplies it by amount. It always ends
     * by calling showExchangeRate, with "0" and "0" on any failure.
     */
    public void loadExchangeRate(String amount) {
        final String url = "http://xpayment.fxbroker.example/exchangeRate?type=buy&currency=CNY";
        Request request = new Request.Builder()
                .url(url)
                .build();
        // OkHttp runs the callbacks on its own threads, so each one posts its view update back to
        // the main thread.
        pendingCall = ApiClient.getInstance().getHttpClient().newCall(request);
        pendingCall.enqueue(new Callback() {
            // Also reached when unsubscribe cancels the call, so a cancelled request still posts
            // the zero text.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ((Activity) context).runOnUiThread(() -> view.showExchangeRate(buildRateText("0", "0")));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) throws IOException {
                if(response.isSuccessful()){
                    ResponseBody body = response.body();
                    if(body != null){
                        String rate = "0";
                        try {
                            // Example: a body of "6.5" and an amount of "100" give 650, which
                            // NumberUtils.setScale turns into a string with scale 2.
                            Double price = Double.parseDouble(body.string());
                            Double number = Double.parseDouble(amount);
                            rate = NumberUtils.setScale(NumberUtils.multiply(price, number), 2);

                        } catch (NumberFormatException e) {
                            // A non-numeric body or amount leaves rate at "0", but the text still
                            // shows the caller's amount.
                            rate = "0";
                        }
                        // The styled text is built on the OkHttp thread and only handed to the
                        // view on the main thread.
                        SpannableStringBuilder builder = buildRateText(amount, rate);
                        ((Activity) context).runOnUiThread(() -> view.showExchangeRate(builder));
                    }else{
                        ((Activity) context).runOnUiThread(() -> view.showExchangeRate(buildRateText("0", "0")));
                    }
                }else{
                    ((Activity) context).runOnUiThread(() -> view.showExchangeRate(buildRateText("0", "0")));
                }

            }
        });
    }

    /**
     * first is appended as the last query parameter of the payment URL.
     */
    public void submitPayment(int mt4id, String amount, String gateway,String first) {
        model.submitPayment(mt4id, amount, gateway, new Observer() {
            @Override
            public void onNext(Object o) {
                handleResult((Response) o);
            }

            public void handleResult(Response<ResponseBody> result) {
                // Non-2xx responses show nothing here, and onComplete still hides the dialog.
                if(result.isSuccessful()){
                    ResponseBody body = result.body();
                    try {
                        if(body != null){
                            // body.string() consumes the body. Failures from here on land in the
                            // catch blocks below.
                            String data = body.string();
                            if(!TextUtils.isEmpty(data)){
                                JSONObject json = new JSONObject(data);
                                int code = json.optInt("code");
                                String message = json.optString("message");
                                // Code 0 builds the payment URL; any other code toasts the
                                // server's message.
                                if(code == 0){
                                    StringBuilder urlBuilder = new StringBuilder();
                                    JSONObject dataJO = json.optJSONObject("dataObject");
                                    // If dataObject or params is missing, optJSONObject gives null
                                    // and the next call throws NullPointerException, which ends in
                                    // the serverError toast.
                                    urlBuilder.append(dataJO.optString("payment_url")).append("?");
                                    JSONObject params = dataJO.optJSONObject("params");
                                    Iterator<String> keys = params.keys();
                                    while (keys.hasNext()){
                                        String key = keys.next();
                                        String value = params.optString(key);
                                        // Example: payment_url "pay/x" with params a=1 and b=2
                                        // gives "pay/x?a=1&b=2&first=" followed by first. Every
                                        // pair ends in "&", so first follows directly.
                                        urlBuilder.append(key).append("=").append(value).append("&");
                                    }

                                    String targetUrl = urlBuilder.append("first=").append(first).toString();

                                    // Gateway choice, ignoring case: exactly "ALIPAY_TRANS_N"
                                    // fetches a redirect. Other names starting with "alipay" open
                                    // PayActivity_2 with request code 100, and all the rest use
                                    // code 0. A null gateway throws at toLowerCase and ends in the
                                    // serverError toast.
                                    if("ALIPAY_TRANS_N".equalsIgnoreCase(gateway)) {
                                        startAlipayWeb(targetUrl);
                                    }else{
                                        if(gateway.toLowerCase().startsWith("alipay") ){
                                            startPayActivity(targetUrl, 100);
                                        }else{
                                            startPayActivity(targetUrl, 0);

                                        }
                                    }
                                }else{
                                    ToastUtil.showShort(message);
                                }
                            }else{
                                // Empty and missing bodies are both thrown as
                                // NullPointerException, so they share the serverError toast.
                                throw new NullPointerException("数据长度为null");
                            }
                        }else{
                            throw new NullPointerException();
                        }
                    } catch (IOException e) {
                        // Inside this try an IOException can only come from body.string(). JSON
                        // errors fall to the last catch and are mapped by NetworkErrors.
                        ToastUtil.showShort(ApiErrorMessages.nullResultError);
                    } catch (NullPointerException e){
                        ToastUtil.showShort(ApiErrorMessages.serverError);
                    } catch (Exception e){
                        ToastUtil.showShort(NetworkErrors.getErrorMessage(e));
                    }

                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                model.addDisposable(d);
                showLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtil.showShort(NetworkErrors.getErrorMessage(e));
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * Opens PayActivity_2 with the URL. A RechargeActivity view starts it without a result, so
     * requestCode matters only when the view is a Fragment. Any other view type starts nothing.
     */
    private void startPayActivity(String url, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("isRecharge", false);
        intent.setClass(context, PayActivity_2.class);
        if(view instanceof RechargeActivity) {
            ((RechargeActivity) view).startActivity(intent);
        }else if(view instanceof Fragment){
            ((Fragment) view).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Fetches url with the shared OkHttp client, reads "redirect_url" from the JSON reply and
     * launches it as an intent URI with request code 100. The HTTP status is not checked, so any
     * parsable body is used.
     */
    private void startAlipayWeb(String url){

        Request request = new Request.Builder()
                .url(url)
                .build();
        pendingCall = ApiClient.getInstance().getHttpClient().newCall(request);
        pendingCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ((Activity) context).runOnUiThread(() -> ToastUtil.showShort(NetworkErrors.getErrorMessage(e)));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) throws IOException {
                ResponseBody body = response.body();
                if(body != null){
                    String data = body.string();
                    try {
                        JSONObject json = new JSONObject(data);
                        String redirectUrl = json.optString("redirect_url");
                        ((Activity) context).runOnUiThread(() -> {
                            try {
                                // BROWSABLE is added and component and selector are cleared, so
                                // the parsed intent is resolved like a link from a browser, not
                                // aimed at a component named inside the URI.
                                Intent intent = Intent.parseUri(redirectUrl, Intent.URI_INTENT_SCHEME);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                if(view instanceof RechargeActivity) {
                                    ((RechargeActivity) view).startActivityForResult(intent, 100);
                                }else if(view instanceof Fragment){
                                    ((Fragment) view).startActivityForResult(intent, 100);
                                }
                            } catch (URISyntaxException e) {
                                ToastUtil.showShort(context.getString(R.string.error_jsoncode_normal));
                            }
                        });
                    } catch (JSONException e) {
                        // A non-JSON reply is only logged, and the user sees no message.
                        LogUtils.e(e);
                    }
                }
            }
        });
    }


    /**
     * Formats R.string.excharge_rate with amount and rate, then colors three spans: the first
     * character, the first occurrence of amount plus 2 more characters, and the first occurrence
     * of rate plus 1 more. Example: if amount "100" is found at index 5, its span covers 5 to 10.
     * When amount and rate are equal, as with "0" and "0", indexOf finds the same place for both.
     * The format must contain both values with those extra characters after them, or setSpan gets
     * a range outside the text.
     */
    private SpannableStringBuilder buildRateText(@NonNull String amount, @NonNull String rate) {
        String text = context.getString(R.string.excharge_rate, amount, rate);
        int index = text.indexOf(amount);
        int rateIndex = text.indexOf(rate);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.r_E51A40)), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.r_E51A40)), index, index + amount.length()+2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.r_E51A40)), rateIndex, rateIndex + rate.length()+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    //判断是否安装支付宝
    public boolean isAlipayInstalled() {
        // Returns true when some installed activity resolves ACTION_VIEW for this "alipays" scheme
        // URI.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * After this the model's composite is disposed, so this presenter cannot start new model
     * requests. Cancelling pendingCall triggers that call's onFailure.
     */
    @Override
    public void unsubscribe() {
        model.clear();
        if(pendingCall != null){
            pendingCall.cancel();
        }
    }

    private void showLoading() {
        FragmentTransaction transaction = ((FragmentActivity) context)
                .getSupportFragmentManager()
                .beginTransaction();
        transaction.add(loadingDialog,
                LoadingDialogFragment.class.getSimpleName());

        // commitAllowingStateLoss lets the dialog be added even after the activity saved its
        // state, and the change is lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideLoading() {
        // Each check covers a state with nothing to dismiss, so calling this before the dialog
        // exists, or twice, does nothing.
        if(loadingDialog != null && loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing()){
            loadingDialog.getDialog().dismiss();
        }
    }

    public void openBanner(RechargeBean.BannerBean bean) {
        if(bean != null){
            // context must be a PayActivity_2 here, or the cast throws ClassCastException.
            JumpDistributionUtils.Builder builder = new JumpDistributionUtils.Builder((PayActivity_2) context)
                    .setNeedCheckLogin(true)
                    .setOrigin(String.valueOf(bean.getOriginal()))
                    .setWebUrl(String.valueOf(bean.getSkip()))
                    .setNeedCheckLogin(true);
            // A skip value of "5" turns the login check off and sends no params. Any other value
            // keeps the check and passes webView as "url" when it is non-null.
            if ("5".equalsIgnoreCase(String.valueOf(bean.getSkip()))) {
                builder.setNeedCheckLogin(false);
            }else{
                String webView = bean.getWebView();
                if (webView != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("url", webView);
                    builder.setParams(params);
                }
            }
            builder.build();
        }
    }
}
