/*
 * Fetches push order users through PushOrderApi for a given focus value and reports to
 * PushOrderView: start before the request, then the result or a failure message, then stop.
 * Subscriptions collect in one CompositeDisposable that onDestroy disposes.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.DaShenBangBean;
import com.quaberex.canary.bean.HttpResult;

import java.util.List;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class PushOrderPresenterImpl implements PushOrderContract.PushOrderPresenter {
    private PushOrderContract.PushOrderView view;
    private Context context;
    private CompositeDisposable disposables;
    private final PushOrderApi api;

    public PushOrderPresenterImpl(PushOrderContract.PushOrderView view, Context context) {
        this.view = view;
        this.context = context;
        this.disposables = new CompositeDisposable();
        this.api = ApiClient.getInstance().createService(PushOrderApi.class);
    }

    @Override
    public void onDestroy() {
        // The first dispose cancels all tracked requests; the second call finds the composite
        // already disposed and has no further effect.
        disposables.dispose();
        if (disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void loadPushOrders(String focus) {
        api.fetchPushOrderUsers(focus)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    addDisposable(disposable);
                    view.onStart();
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(new Action() {
                @Override
                public void run() {
                    view.onStop();
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResultObserver<Response<HttpResult<List<DaShenBangBean>>>>(context, disposables) {
                @Override
                public void onResult(HttpResult<?> result) {
                    view.showPushOrders((HttpResult<List<DaShenBangBean>>) result);
                }

                @Override
                public void onFailure(String message) {
                    view.showError(message);
                }
            });
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
