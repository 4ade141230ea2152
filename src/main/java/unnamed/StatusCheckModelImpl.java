/*
 * Checks one symbol's status over Retrofit and tells the listener when the request starts, how it
 * ended and when it has finished. The call runs on an IO thread and results arrive on the main
 * thread. Subscriptions share one CompositeDisposable, which dispose() disposes.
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

public class StatusCheckModelImpl implements StatusCheckContract.StatusCheckModel {
    private StatusCheckContract.StatusCheckListener listener;
    private StatusApi api;
    private Context context;
    /**
     * Handed to each ResultObserver; once disposed, a CompositeDisposable stays disposed for the
     * life of this model.
     */
    private CompositeDisposable disposables;

    public StatusCheckModelImpl(StatusCheckContract.StatusCheckListener listener,Context context) {
        this.listener = listener;
        this.context = context;
        disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(StatusApi.class);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public void checkStatus(String symbol) {
        api.checkStatus(symbol)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        listener.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        listener.onStop();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<Boolean>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                       listener.onSuccess((HttpResult<Boolean>) result);
                    }

                    @Override
                    public void onFailure(String error) {
                         listener.onError(error);
                    }
                });
    }
}
