/*
 * Sends the password-reset request for a user name and mobile verification code and reports
 * progress and outcome to a FindPasswordCallback. The constructor gets the Retrofit service from
 * ApiClient and one CompositeDisposable. requestPasswordReset runs the call on the io scheduler,
 * signals onStart on subscription and onStop when the stream ends or is disposed. It delivers the
 * result or a failure message on the main thread. dispose releases the composite.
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
 * Main description:忘记密码Model
 */

public class FindPasswordModelImpl implements FindPasswordContract.FindPasswordModel {

    /**
     * FindPasswordPresenterImpl passes itself here as the callback.
     */
    private FindPasswordContract.FindPasswordCallback view;
    private Context context;
    private CompositeDisposable disposables;
    private FindPasswordApi api;

    public FindPasswordModelImpl(FindPasswordContract.FindPasswordCallback view, Context context) {
        this.view = view;
        this.context = context;
        disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(FindPasswordApi.class);
    }

    @Override
    public void dispose() {
        // Once disposed, the composite stays disposed and disposes anything added later.
        disposables.dispose();
    }

    @Override
    public void requestPasswordReset(String userName, String mobileVerifyCode) {
        api.resetPassword(userName,mobileVerifyCode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // doOnSubscribe sits below subscribeOn, so this runs on the thread that
                        // called requestPasswordReset, ahead of the io work.
                        view.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // Runs after completion, error or disposal; the next observeOn re-posts to
                        // the main looper, so onStop reaches the callback before the result or
                        // failure.
                        view.onStop();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<String>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // Unchecked cast back to the HttpResult<String> type the observer was
                        // created with.
                        view.onResult((HttpResult<String>) result);
                    }

                    @Override
                    public void onFailure(String failure) {
                        view.onError(failure);
                    }
                });
    }
}
