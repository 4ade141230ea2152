/*
 * Presenter that runs the sign-info and sign-in requests through the Retrofit SignApi and reports
 * to the SignView. Both calls follow one pipeline. The request runs on the io scheduler and
 * showLoading fires at subscription. Results arrive on the main thread at a ResultObserver, which
 * routes success and failure to the matching view method. hideLoading runs once the stream ends or
 * is cut. The observers are handed the shared CompositeDisposable that release() disposes.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.SignBean;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class SignPresenterImpl implements SignContract.SignPresenter {

    private SignContract.SignView view;
    private Context context;
    private SignApi api;
    private CompositeDisposable disposables;

    public SignPresenterImpl(SignContract.SignView view, Context context) {

        this.view = view;
        this.context = context;
        this.disposables = new CompositeDisposable();
        // The service is created once per presenter from the shared ApiClient.
        this.api = ApiClient.getInstance().createService(SignApi.class);
    }

    @Override
    public void loadSignInfo(int userId) {

        api.getSignInfo(userId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {

                        view.hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<SignBean>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {

                        // Unchecked cast: the payload is assumed to be a SignBean, and any other
                        // type throws ClassCastException here.
                        view.showSignInfo((SignBean) result.getDataObject());
                    }

                    @Override
                    public void onFailure(String message) {

                        view.showSignInfoError(message);
                    }
                });
    }

    @Override
    public void signIn(int userId) {

        api.sign(userId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                        // As in loadSignInfo, this runs on the caller's thread at subscription.
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {

                        view.hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<Integer>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {

                        // The whole HttpResult is passed on rather than only its data object.
                        view.showSignResult((HttpResult<Integer>) result);
                    }

                    @Override
                    public void onFailure(String message) {

                        // Failures of signIn go to their own callback, separate from sign-info
                        // failures.
                        view.showSignInError(message);
                    }
                });
    }

    @Override
    public void release() {

        // A disposed CompositeDisposable stays disposed and disposes anything added later at once,
        // so a released presenter should be replaced rather than reused.
        disposables.dispose();
        if (disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
