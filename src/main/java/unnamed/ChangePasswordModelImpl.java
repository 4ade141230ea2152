/*
 * Sends the change-password request and reports its progress and outcome to a callback. The
 * constructor gets the Retrofit service from ApiClient and makes one CompositeDisposable for this
 * model's requests. requestChangePassword runs the call on the io scheduler and signals onStart
 * when subscribed. It signals onStop when the stream ends or is disposed, and hands the result or
 * a failure message to the callback on the main thread. dispose releases what the composite holds.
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
 * Main description:密码修改Model
 */

public class ChangePasswordModelImpl implements ChangePasswordContract.ChangePasswordModel {

    /**
     * ChangePasswordPresenterImpl passes itself here, so every signal below goes back to that
     * presenter.
     */
    private ChangePasswordContract.ChangePasswordCallback view;
    private Context context;
    private CompositeDisposable disposables;
    private ChangePasswordApi api;

    public ChangePasswordModelImpl(ChangePasswordContract.ChangePasswordCallback view, Context context){
        this.view = view;
        this.context = context;
        disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(ChangePasswordApi.class);
    }

    @Override
    public void dispose() {
        // A disposed CompositeDisposable stays disposed and disposes anything added to it later,
        // so this is meant as the last call on the model.
        disposables.dispose();
    }

    @Override
    public void requestChangePassword(String userName, String password, String token) {
        api.changePassword(userName,password,token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Reached through doOnSubscribe, which sits below subscribeOn, so this
                        // runs on the thread that called requestChangePassword, before the request
                        // starts on the io scheduler.
                        view.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // doFinally calls this after completion, error or disposal; the later
                        // observeOn re-posts signals to the main looper, so onStop reaches the
                        // callback before onResult or onFailure does.
                        view.onStop();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<String>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // Unchecked cast from HttpResult<?>, matching the
                        // Response<HttpResult<String>> type the observer was created with.
                        view.onResult((HttpResult<String>) result);
                    }

                    @Override
                    public void onFailure(String failure) {
                        view.onError(failure);
                    }
                });
    }
}
