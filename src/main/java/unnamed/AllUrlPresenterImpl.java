/*
 * Connects a DataContract.DataView to an AccountPresenter, which is built here with this object as
 * its callback. Each public loader forwards to that interactor and turns the reply into calls on
 * the view. Most loaders pass an anonymous RxJava Observer. The Observer's onSubscribe hands its
 * Disposable to interactor.addSubscription, and the Observer's onNext routes to a local onResult.
 * A reply counts as success only when HttpResult.getCode() is 0, and the loaders differ in whether
 * a failure reaches the view at all. fetchRemoteConfig works differently: it uses an OkHttp
 * Callback and posts each of its view updates to the main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.quaberex.canary.bean.AccountInfoBean;
import com.quaberex.canary.bean.AllUrlBean;
import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.CustomAllocationUserBean;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.ProfileBean;
import com.quaberex.canary.bean.PushDataBean;
import com.quaberex.canary.bean.UserProcess;
import com.quaberex.canary.common.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AllUrlPresenterImpl implements DataContract.ViewCallback, DataContract.UrlView {

    private Context context;
    private String tag = "AllUrlPresenterImpl";
    private AccountPresenter interactor;
    private DataContract.DataView view;


    public AllUrlPresenterImpl(Context context, DataContract.DataView view) {
        this.view = view;
        this.context = context;
        // Passing this gives the interactor the ViewCallback methods below to call back into:
        // showUrls, showError, onStart and onStop.
        interactor = new AccountPresenter(this, context);
    }

    @Override
    public void destroy() {
        // Every Observer in this class passes its Disposable to the interactor through
        // addSubscription, so disposing the interactor is how this object ends its outstanding
        // requests. Call it when the view is going away.
        interactor.dispose();
    }

    @Override
    public void showUrls(HttpResult<AllUrlBean> result) {
        // There is no code or null check here: whatever getDataObject returns, null included, goes
        // straight to showUrlList.
        AllUrlBean dataObject = result.getDataObject();
        view.showUrlList(dataObject);
    }

    @Override
    public void showError(String error) {
        view.showNotice(error);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onStop() {
        view.hideLoading();
    }

    @Override
    public void loadAllUrls(String type, int mt4Id) {
        // No observer is handed over here, so nothing in this method handles the reply; only the
        // callback methods this object implements can receive it.
        interactor.loadAllUrls(type, mt4Id);
    }

    @Override
    public void loadFundData(int mt4Id) {
        interactor.loadFundData(new Observer<HttpResult<FundDataBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the Disposable is what lets destroy reach this request through
                // interactor.dispose.
                interactor.addSubscription(d);
            }

            @Override
            public void onNext(HttpResult<FundDataBean> tHttpResult) {
                onResult(tHttpResult);
            }

            public void onResult(HttpResult<FundDataBean> result) {
                // Only code 0 reaches the view. Any other code, and any transport error (onError
                // is empty), leaves the view unchanged, and a null payload under code 0 is still
                // passed to showFundData.
                if (result.getCode() == 0) {
                    FundDataBean dataObject = result.getDataObject();
                    view.showFundData(dataObject);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, mt4Id);
    }

    @Override
    public void loadBanners(String device, String type) {
        interactor.loadBanners(new Observer<HttpResult<List<BannerDate>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                interactor.addSubscription(d);
            }

            @Override
            public void onNext(HttpResult<List<BannerDate>> listHttpResult) {
                onResult(listHttpResult);
            }

            public void onResult(HttpResult<List<BannerDate>> result) {
                // Every path except code 0 with a non-empty list ends in showEmpty: a null reply,
                // a nonzero code, a null or empty list, and errors in onError. For example, code 0
                // with an empty list calls showEmpty rather than showBanners with zero items.
                if (result != null) {
                    if (result.getCode() == 0) {
                        List<BannerDate> dataObject = result.getDataObject();
                        if (dataObject != null && dataObject.size() > 0) {
                            view.showBanners(dataObject);
                        } else {
                            view.showEmpty();
                        }
                    } else {
                        view.showEmpty();
                    }
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showEmpty();
            }

            @Override
            public void onComplete() {

            }
        }, device, type);
    }

    @Override
    public void requestProfiles() {
        interactor.loadProfiles(new Observer<HttpResult<List<ProfileBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                interactor.addSubscription(d);
            }

            @Override
            public void onNext(HttpResult<List<ProfileBean>> listHttpResult) {
                onResult(listHttpResult);
            }

            public void onResult(HttpResult<List<ProfileBean>> result) {
                // Profiles are shown only for code 0 with a non-empty list. Every other outcome,
                // including errors, is dropped, so the view keeps whatever it showed before.
                if (result.getCode() == 0) {
                    List<ProfileBean> dataObject = result.getDataObject();
                    if (dataObject != null && dataObject.size() > 0) {
                        view.showProfiles(dataObject);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Unlike the other loaders, this goes through interactor.injectScript with an OkHttp Callback
     * rather than an Observer, so no Disposable from it is registered through addSubscription.
     */
    public void fetchRemoteConfig() {
        interactor.injectScript(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // Posting to a Handler on the main looper moves the view update onto the UI
                // thread, whatever thread the OkHttp callback arrives on.
                new Handler(Looper.getMainLooper()).post(() -> {
                    Log.d("onResponse", "onFailure: " + e.getMessage());
                    view.clearBanners();
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // The body is read as UTF-8, line by line. readLine drops line terminators, so
                    // a body of "a\nb" becomes "ab" in content.
                    final BufferedReader reader = new BufferedReader(new InputStreamReader(responseBody.byteStream(), "UTF-8"));
                    try {
                        StringBuilder data = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            data.append(line);
                        }
                        final String content = data.toString();
                        new Handler(Looper.getMainLooper()).post(() -> {
                            view.showTip(content);
                        });
                    } finally {
                        // Inside finally, the reader and then the body are closed even when
                        // readLine throws. That IOException then propagates out of onResponse, and
                        // showTip is not called.
                        reader.close();
                        responseBody.close();
                    }
                } else {
                    // A missing body is handled like a failure: it is logged and the banners are
                    // cleared.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        Log.d("onResponse", "onFailure: ");
                        view.clearBanners();
                    });
                }
            }
        });
    }

    public void loadUserProcess(Long userId, Integer mt4Id, Integer pointId, String mark) {
        interactor.loadUserProcess(new Observer<HttpResult<UserProcess>>() {
            @Override
            public void onSubscribe(Disposable d) {
                interactor.addSubscription(d);
            }

            @Override
            public void onNext(HttpResult<UserProcess> userProcessHttpResult) {
                onResult(userProcessHttpResult);
            }

            // Only code 0 with a non-null UserProcess reaches the view; other codes and errors are
            // ignored.
            public void onResult(HttpResult<UserProcess> result) {
                if (result.getCode() == 0) {
                    UserProcess dataObject = result.getDataObject();
                    if (dataObject != null) {
                        view.showUserProcess(dataObject);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, userId, mt4Id, pointId, mark);
    }

    @Override
    public void loadPushData(final Integer mt4id) {
        interactor.loadPushData(new Observer<HttpResult<List<PushDataBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                interactor.addSubscription(d);
            }

            @Override
            public void onNext(HttpResult<List<PushDataBean>> listHttpResult) {
                onResult(listHttpResult);
            }

            public void onResult(HttpResult<List<PushDataBean>> result) {
                // Anything other than code 0 with a non-empty list, including transport errors,
                // calls showNoPushData. Each reply or error therefore ends in exactly one of the
                // two view calls.
                if (result.getCode() == 0) {
                    if (result.getDataObject() != null && result.getDataObject().size() > 0) {
                        List<PushDataBean> dataObject = result.getDataObject();
                        view.showPushData(dataObject);
                    } else {
                        view.showNoPushData();
                    }
                } else {
                    view.showNoPushData();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showNoPushData();
            }

            @Override
            public void onComplete() {

            }
        }, mt4id);
    }

    /**
     * isOpenCustomer is passed unchanged to showAllocationUser. A null payload and a nonzero code both
     * report the server message through ApiErrorMessages, while errors go through NetworkErrors.
     */
    @Override
    public void loadAllocationUser(String userId, boolean isOpenCustomer) {
        interactor.loadAllocationUser(new Observer<HttpResult<CustomAllocationUserBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                interactor.addSubscription(d);
            }

            @Override
            public void onNext(HttpResult<CustomAllocationUserBean> customAllocationUserBeanHttpResult) {
                onResult(customAllocationUserBeanHttpResult);
            }

            public void onResult(HttpResult<CustomAllocationUserBean> result) {
                if (result.getCode() == 0) {
                    CustomAllocationUserBean dataObject = result.getDataObject();
                    if (dataObject != null) {
                        view.showAllocationUser(dataObject, isOpenCustomer);
                    } else {
                        view.showEmptyMessage(ApiErrorMessages.getMessage(result));
                    }
                } else {
                    view.showEmptyMessage(ApiErrorMessages.getMessage(result));
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showEmptyMessage(NetworkErrors.getMessage(e));
            }

            @Override
            public void onComplete() {
            }
        }, userId);
    }

    @Override
    public void loadAccountInfo(final String account, final boolean isOpenCustomer) {
        interactor.loadAccountInfo(new Observer<HttpResult<AccountInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                interactor.addSubscription(d);
            }

            @Override
            public void onNext(HttpResult<AccountInfoBean> accountInfoBeanHttpResult) {
                onResult(accountInfoBeanHttpResult);
            }

            public void onResult(HttpResult<AccountInfoBean> result) {
                // Failures here are reported by toast rather than through the view. A null payload
                // under code 0 toasts the server's own message. A nonzero code toasts the
                // ApiErrorMessages text looked up by that code alone. A transport error toasts the
                // exception message.
                if (result.getCode() == 0) {
                    AccountInfoBean dataObject = result.getDataObject();
                    if (dataObject != null) {
                        view.showAccountInfo(dataObject, isOpenCustomer);
                    } else {
                        String msg = result.getMessage();
                        // A null message is replaced before it reaches ToastUtil.show, here and in
                        // onError.
                        if (msg == null) {
                            msg = "";
                        }
                        ToastUtil.show(msg, Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtil.show(ApiErrorMessages.getMessage(result.getCode()), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable e) {
                String msg = e.getMessage();
                if (msg == null) {
                    msg = "";
                }
                ToastUtil.show(msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onComplete() {

            }
        }, account);
    }
}
