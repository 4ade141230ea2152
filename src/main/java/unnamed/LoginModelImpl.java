/*
 * Performs the login and mobile-verification requests and drives the login view directly, with no
 * presenter between them. Each request runs on the io scheduler and shows loading when subscribed.
 * It hides loading when the stream ends or is disposed, and delivers the result or a failure
 * message to the view on the main thread. Both requests share one CompositeDisposable, handed to
 * each ResultObserver and released in onDestroy.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Main description: 登陆model
 */

public class LoginModelImpl implements LoginContract.LoginModel{
    private String TAG = getClass().getSimpleName();
    private LoginApi api;
    /**
     * Receives loading signals and results from both request chains below.
     */
    private LoginContract.LoginView view;
    private Context context;
    private CompositeDisposable disposables;
    public LoginModelImpl(LoginContract.LoginView view,Context context){
        this.context = context;
        this.view = view;
        disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(LoginApi.class);
    }


    /**
     * Release goes through onDestroy() here, where most other models override dispose();
     * BasePresenter.detach() calls both. It disposes the CompositeDisposable that ResultObserver
     * adds each login and verify-mobile request to, which cancels any request still running; a
     * request started after this is disposed as soon as it is added.
     */
    @Override
    public void onDestroy() {
        disposables.dispose();
    }


    @Override
    public void oneKeyLogin(String userName, String password, String token, String randomstr, String currentMobile, String accessCode, String outId) {
        // Argument order matters: randomstr is sent as the form field imei and currentMobile as
        // device, following LoginApi.login's parameter order.
        api.login(userName, password, token, randomstr, currentMobile, accessCode, outId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // doOnSubscribe sits below subscribeOn, so this runs on the thread that
                        // called oneKeyLogin, before the request goes to the io scheduler.
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // doFinally runs this after completion, error or disposal; the later
                        // observeOn re-posts to the main looper, so loading is hidden before
                        // showLoginResult or showLoginError runs.
                        view.hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<String>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // Unchecked cast back to HttpResult<String>, the type the observer was
                        // created with.
                        view.showLoginResult((HttpResult<String>) result);
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showLoginError(msg);
                    }
                });
    }

    @Override
    public void requestVerifyMobile(String mobile, String accessCode, String outId, final String ip) {
        // Unlike login, the verification result is typed HttpResult<Object>.
        api.verifyMobile(mobile,accessCode,outId,ip)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Same thread rule as in oneKeyLogin: runs on the caller's thread.
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // Runs before showVerifyMobileResult or showVerifyError, for the same
                        // re-posting reason as in oneKeyLogin.
                        view.hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<Object>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> t) {
                        // Passes the whole HttpResult, not just its data, to the view, which takes
                        // it as Object.
                        view.showVerifyMobileResult(t);
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showVerifyError(msg);
                    }
                });

    }
}
