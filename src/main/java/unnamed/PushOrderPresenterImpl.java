package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.DaShenBangBean;
import com.quaberex.canary.bean.HttpResult;

import java.util.List;

import retrofit2.Response;

/**
 * Loads push-order users for one view and ties every request to a shared container, so onDestroy
 * can cancel any request still running.
 */
public class PushOrderPresenterImpl implements PushOrderContract.PushOrderPresenter {
    private PushOrderContract.PushOrderView view;
    private Context context;
    private aqy disposables;
    private final PushOrderApi api;

    public PushOrderPresenterImpl(PushOrderContract.PushOrderView view, Context context) {
        this.view = view;
        this.context = context;
        this.disposables = new aqy();
        this.api = ApiClient.getInstance().createService(PushOrderApi.class);
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        if (disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void loadPushOrders(String focus) {
        api.fetchPushOrderUsers(focus)
            .subscribeOn(axe.b())
            .doOnSubscribe(new ari<aqz>() {
                @Override
                public void a(aqz disposable) {
                    // The disposable is registered before onStart fires, so a destroy that arrives
                    // during the request still reaches it.
                    addDisposable(disposable);
                    view.onStart();
                }
            })
            .observeOn(aqw.a())
            .doFinally(new arc() {
                @Override
                public void a() {
                    // Runs after success and after failure, so the loading indicator shown in
                    // onStart is hidden either way.
                    view.onStop();
                }
            })
            .observeOn(aqw.a())
            .subscribe(new ResultObserver<Response<HttpResult<List<DaShenBangBean>>>>(context, disposables) {
                @Override
                public void onResult(HttpResult<?> result) {
                    // This cast is unchecked. It relies on the observer's type argument matching a
                    // list of DaShenBangBean.
                    view.showPushOrders((HttpResult<List<DaShenBangBean>>) result);
                }

                @Override
                public void onFailure(String message) {
                    view.showError(message);
                }
            });
    }

    public void addDisposable(aqz disposable) {
        disposables.a(disposable);
    }
}
