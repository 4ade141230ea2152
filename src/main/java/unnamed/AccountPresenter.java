/*
 * Fetches server data for the view layer through Retrofit and RxJava. Every load subscribes on the
 * io scheduler and delivers on the Android main thread. loadAllUrls wraps the response in a
 * ResultObserver, which adds its disposable to the shared CompositeDisposable and sends the
 * outcome to the UrlView. The other loads pass the caller's Observer straight to the stream, so
 * those subscriptions are only tracked if the caller hands them to addSubscription. injectScript
 * keeps the OkHttp Call it starts, so dispose can cancel it along with every tracked subscription.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.AccountInfoBean;
import com.quaberex.canary.bean.AllUrlBean;
import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.CustomAllocationUserBean;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.ProfileBean;
import com.quaberex.canary.bean.PushDataBean;
import com.quaberex.canary.bean.UserProcess;
import com.quaberex.canary.common.AppConstans;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import retrofit2.Response;

public class AccountPresenter implements DataContract.Presenter {
    private DataContract.UrlView view;
    private ApiService api;
    /**
     * Holds only the most recent call started by injectScript; a second injectScript replaces the
     * reference, so dispose cancels only the latest one.
     */
    private Call scriptInjector;
    /**
     * After dispose, RxJava's CompositeDisposable disposes anything added later right away, so a
     * load started after dispose is cancelled as soon as it subscribes.
     */
    private CompositeDisposable disposables;
    private Context context;

    public AccountPresenter(DataContract.UrlView view, Context context) {
        this.context = context;
        this.view = view;
        this.disposables = new CompositeDisposable();
        // The service comes from the singleton client, so every call here shares its base URL and
        // its host and header interceptors.
        this.api = ApiClient.getInstance().createService(ApiService.class);
    }

    @Override
    public void dispose() {
        disposables.dispose();
        // Stays null until injectScript has run once.
        if (scriptInjector != null) {
            scriptInjector.cancel();
        }
    }

    @Override
    public void loadAllUrls(String token, int pageType) {
        // onStart fires when subscribe is called, before the request runs on the io thread; onStop
        // fires once, after the result is delivered or the stream fails or is disposed.
        api.getVariableUrl(pageType, token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).
                doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.onStop();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<AllUrlBean>>>(context, disposables) {

                    @Override
                    public void onResult(HttpResult<?> result) {
                        // The cast holds because the observer's type argument fixes the body to
                        // HttpResult of AllUrlBean.
                        view.showUrls((HttpResult<AllUrlBean>) result);
                    }

                    @Override
                    public void onFailure(String error) {
                        view.showError(error);
                    }
                });
    }

    @Override
    public void addSubscription(Disposable disposable) {
        // This is how callers of the Observer-taking loads tie their subscriptions to dispose.
        disposables.add(disposable);
    }

    @Override
    public void injectScript(Callback scriptInjector) {
        // The GET goes through the shared OkHttp client, so the host rewrite and the header
        // interceptors also apply to it, and the URL passes through AppConstans.apiUrl like every
        // other request.
        this.scriptInjector = ApiClient.getInstance().getHttpClient().newCall(
                new Request.Builder().url(AppConstans.apiUrl("https://static.script-host.example/other/inject_android.js")).get().build());
        // enqueue returns at once; OkHttp calls the Callback on its own worker thread, not on the
        // main thread.
        this.scriptInjector.enqueue(scriptInjector);
    }

    @Override
    public void loadFundData(Observer<HttpResult<FundDataBean>> callback, int cid) {
        // Mapping failures and tracking the subscription are left to the caller's Observer here
        // and in the loads below.
        api.getFundData(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void loadBanners(Observer<HttpResult<List<BannerDate>>> callback, String keywords, String tag) {
        api.getBanners(keywords, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void loadProfiles(Observer<HttpResult<List<ProfileBean>>> callback) {
        api.getProfiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void loadUserProcess(Observer<HttpResult<UserProcess>> callback, Long uid, Integer cid, Integer today, String excludes) {
        // The four values go to postUserProcess in this order, so swapping the Integer arguments
        // would not be caught by the compiler.
        api.postUserProcess(uid, cid, today, excludes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void loadPushData(Observer<HttpResult<List<PushDataBean>>> callback, Integer cid) {
        api.getPushData(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void loadAllocationUser(Observer<HttpResult<CustomAllocationUserBean>> callback, String secret) {
        api.getAllocationUser(secret)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }


    @Override
    public void loadAccountInfo(Observer<HttpResult<AccountInfoBean>> callback, String phone) {
        api.getServiceIdByMobile(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }


}
