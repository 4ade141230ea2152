/*
 * Issues the two nickname requests, reading the nickname for a token and updating it, and reports
 * them to a NickNameCallback. Both share one CompositeDisposable and the same chain. Each runs on
 * the io scheduler, sends onStart when subscribed and onStop when the stream ends or is disposed,
 * then a result or failure message on the main thread. Overlapping requests each send their own
 * onStart and onStop.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.NickNameBean;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class NickNameModelImpl implements NickNameContract.NickNameModel{

    /**
     * NickNamePresenterImpl passes itself here as the callback.
     */
    private NickNameContract.NickNameCallback callback;
    private Context context;
    private CompositeDisposable disposables;
    private NickNameApi api;

    public NickNameModelImpl(NickNameContract.NickNameCallback callback,Context context){
        this.callback = callback;
        this.context = context;
        disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(NickNameApi.class);
    }

    @Override
    public void dispose() {
        // A disposed composite stays disposed and disposes anything added later, so this is the
        // last call on the model.
        disposables.dispose();
    }

    @Override
    public void requestNickName(String token) {
        api.getNickName(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // doOnSubscribe sits below subscribeOn, so this runs on the thread that
                        // called requestNickName.
                        callback.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // Fires after completion, error or disposal; the next observeOn re-posts
                        // to the main looper, so onStop arrives before onNickName or
                        // onNickNameError.
                        callback.onStop();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<NickNameBean>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // Unchecked cast back to the HttpResult<NickNameBean> type the observer
                        // was created with.
                        callback.onNickName((HttpResult<NickNameBean>) result);
                    }

                    @Override
                    public void onFailure(String failure) {
                        // Read failures go to onNickNameError, kept apart from update failures.
                        callback.onNickNameError(failure);
                    }
                });
    }

    @Override
    public void requestUpdateNickName(String token,String nickName) {
        // Same chain as requestNickName, but the result is HttpResult<String> and outcomes go to
        // the update callbacks.
        api.updateNickName(token,nickName)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        callback.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // As in the read, onStop precedes onUpdateResult or onUpdateError because
                        // of the re-posting observeOn.
                        callback.onStop();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<String>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // Unchecked cast back to HttpResult<String>, matching the observer's type
                        // argument.
                        callback.onUpdateResult((HttpResult<String>) result);
                    }

                    @Override
                    public void onFailure(String failure) {
                        callback.onUpdateError(failure);
                    }
                });
    }
}
