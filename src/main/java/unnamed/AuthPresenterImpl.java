/*
 * Runs the auth requests for an AuthView. Each public method builds a Retrofit observable from
 * LoginApi or UserService and passes it, together with a ResultObserver, to request(). request()
 * subscribes on an IO thread, delivers results on the main thread, and wraps every call in the
 * view's start and finish hooks. Each ResultObserver is given the shared CompositeDisposable that
 * onDestroy disposes. On success or failure, a handler calls every callback name of its role, so
 * whichever ones the view overrides are reached.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MT4Users;
import com.quaberex.canary.bean.RegistDataBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Main description:登录、注册、获取MT4账户的Presenter
 */
public class AuthPresenterImpl implements AuthContract.AuthPresenter {
    private AuthContract.AuthView view;
    private Context context;
    /**
     * One container shared by every request's observer; once disposed, RxJava's
     * CompositeDisposable also disposes anything added to it later.
     */
    private CompositeDisposable disposables;
    private LoginApi loginApi;
    private UserService userService;

    public AuthPresenterImpl(AuthContract.AuthView view, Context context) {
        this.view = view;
        this.context = context;
        disposables = new CompositeDisposable();
        // Both services come from the same ApiClient instance and are created once per presenter,
        // then reused for every call.
        loginApi = ApiClient.getInstance().createService(LoginApi.class);
        userService = ApiClient.getInstance().createService(UserService.class);
    }

    @Override
    public void onDestroy() {
        // BasePresenter.detach() also reaches this, because it calls onDestroy along with the
        // other release names.
        disposables.dispose();
    }

    @Override
    public void login(String username, String password, String deviceToken, String imei, String device) {
        // LoginApi.login takes two more arguments after device, and this presenter always passes
        // null for both.
        request(loginApi.login(username, password, deviceToken, imei, device, null, null),
                new ResultObserver<Response<HttpResult<String>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // The cast is unchecked, so it cannot fail at runtime; a payload of
                        // another type would only surface where a callback reads it as a String.
                        HttpResult<String> token = (HttpResult<String>) result;
                        // The token is stored by this step before the result step asks for more.
                        view.onBindResult(token);
                        view.onLoginSuccess(token);
                        view.onTokenReceived(token);
                        view.onHttpResult(token);
                        view.onLoginResult(token);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The same message goes to all three failure names, in this order.
                        view.onLoginError(msg);
                        view.onLoginFailed(msg);
                        view.onStatusTextReceived(msg);
                    }
                });
    }

    @Override
    public void requestMt4Users() {
        request(userService.getMt4Users(), new ResultObserver<Response<HttpResult<MT4Users>>>(context, disposables) {
            @Override
            public void onResult(HttpResult<?> result) {
                // Unlike login, which passes the whole HttpResult, this unwraps the payload with
                // getDataObject; a payload of another class throws ClassCastException here, while
                // a null payload reaches the views as null.
                MT4Users users = (MT4Users) result.getDataObject();
                view.onUserLoaded(users);
                view.onGetMt4InfoSuccess(users);
                view.onAccountLoaded(users);
            }

            @Override
            public void onFailure(String msg) {
                view.onMt4UsersError(msg);
                view.onGetMt4InfoFailed(msg);
                view.onInfoTextReceived(msg);
            }
        });
    }

    @Override
    public void getMt4Info() {
        // Only an alias: it starts one more request through requestMt4Users.
        requestMt4Users();
    }

    @Override
    public void register(String username, String password, String deviceToken, String imei, String device, String ccode) {
        request(userService.register(username, password, deviceToken, imei, device, ccode),
                new ResultObserver<Response<HttpResult<RegistDataBean>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // As with the MT4 lookup, only the payload is passed on, and a wrong
                        // payload class throws ClassCastException at this cast.
                        RegistDataBean bean = (RegistDataBean) result.getDataObject();
                        view.onRegistData(bean);
                        view.onRegisterSuccess(bean);
                        view.onRegisterLoaded(bean);
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.onRegistFailed(msg);
                        view.onRegisterFailed(msg);
                        view.onLabelTextReceived(msg);
                    }
                });
    }

    /**
     * T is the HttpResult payload type, which ties the call and its observer to the same response
     * shape.
     */
    private <T> void request(Observable<Response<HttpResult<T>>> call, ResultObserver<Response<HttpResult<T>>> observer) {
        // The call itself runs on an IO thread. doOnSubscribe comes before observeOn, so the start
        // hooks run on the thread that calls login, requestMt4Users or register.
        call.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.onRequestStarted();
                        view.showProgress();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        view.onRequestFinished();
                        view.hideProgress();
                    }
                })
                .subscribe(observer);
    }
}
