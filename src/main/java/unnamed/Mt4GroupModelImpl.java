/*
 * Runs the mt4 group request on Schedulers.io() and reports its outcome on the Android main thread
 * to one Mt4GroupModelCallback. The constructor builds the Mt4GroupApi through ApiClient, along
 * with a CompositeDisposable that is handed to the ResultObserver and that dispose() disposes. The
 * callback's onStart fires at subscription and its onStop fires when the stream ends.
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

public class Mt4GroupModelImpl implements Mt4GroupContract.Mt4GroupModel {

    private Mt4GroupContract.Mt4GroupModelCallback listener;
    private CompositeDisposable disposables;
    private final Mt4GroupApi api;
    private Context context;

    public Mt4GroupModelImpl(Mt4GroupContract.Mt4GroupModelCallback listener,Context context) {
        this.listener = listener;
        this.context = context;
        this.disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(Mt4GroupApi.class);
    }

    @Override
    public void dispose() {
        // A disposed CompositeDisposable disposes anything added to it later, so do not reuse this
        // model after dispose.
        disposables.dispose();
    }

    @Override
    public void fetchGroup(int mt4Id) {
        api.bindMt4Group(mt4Id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        // doOnSubscribe sits below subscribeOn, so this runs synchronously on the
                        // thread that called fetchGroup, before the io work is scheduled.
                        listener.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // doFinally fires exactly once whether the call completes, fails or is
                        // disposed, so onStop is not skipped on error or cancellation.
                        listener.onStop();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<Boolean>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // The cast relies on this stream carrying HttpResult<Boolean> bodies.
                        // Generics are erased, so it cannot fail here; a wrong type would surface
                        // only where the payload is read.
                        listener.onGroupResult((HttpResult<Boolean>) result);
                    }

                    @Override
                    public void onFailure(String message) {
                        listener.onGroupError(message);
                    }
                });
    }
}
