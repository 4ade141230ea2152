/*
 * Sends a save-push-order request over Retrofit and reports its lifecycle to the listener: onStart
 * as the request is subscribed, then the result or error on the main thread, then onStop. The
 * network call itself runs on an IO thread. All subscriptions share one CompositeDisposable, which
 * dispose() disposes.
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

public class PushOrderModelImpl implements PushOrderContract2.PushOrderModel {

    private final PushOrderApi2 api;
    private PushOrderContract2.PushOrderListener listener;
    private CompositeDisposable disposables;
    private Context context;

    public PushOrderModelImpl(PushOrderContract2.PushOrderListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(PushOrderApi2.class);
    }


    @Override
    public void dispose() {
        // The check is only defensive, since the constructor always creates the container.
        if (disposables != null) {
            disposables.dispose();
        }
    }


    @Override
    public void savePushOrder(int mt4id, String explain, Integer ticket) {
        api.savePushOrder(mt4id, explain, ticket)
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
                .subscribe(new ResultObserver<Response<HttpResult<Object>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // Cast back from the observer's wildcard type to the Object payload type
                        // the endpoint declares.
                        listener.onSuccess((HttpResult<Object>) result);
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onError(error);
                    }
                });
    }
}
