/*
 * Sends an add-profit request through AddProfitApi and reports the result to an AddProfitView. The
 * constructor builds the Retrofit service and a CompositeDisposable. addProfit runs the call on an
 * IO thread and shows the view's loading indicator around it. It hands the server's list or an
 * error message to the view through ResultObserver. clearSubscriptions disposes the shared
 * container when the view goes away.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;

import java.util.List;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class AddProfitPresenterImpl implements AddProfitContract.AddProfitPresenter {
    private AddProfitContract.AddProfitView view;
    private AddProfitApi api;
    private Context context;
    private CompositeDisposable disposables;

    public AddProfitPresenterImpl(AddProfitContract.AddProfitView view, Context context) {
        this.view = view;
        this.context = context;
        disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(AddProfitApi.class);
    }

    @Override
    public void addProfit(int mt4id, List<Integer> ids) {
        api.addProfit(mt4id, ids)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // doOnSubscribe sits below subscribeOn, so this runs on the thread that
                        // called addProfit, before the request starts.
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // Runs after the result or error has been delivered on the main thread,
                        // and also when the subscription is disposed.
                        view.hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<List<Integer>>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> response) {
                        // The list shown is the one carried in the response, not the ids that were
                        // sent. The cast is unchecked.
                        view.showAddProfitSuccess((List<Integer>) response.getDataObject());
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showAddProfitError(msg);
                    }
                });
    }

    @Override
    public void clearSubscriptions() {
        // A disposed CompositeDisposable disposes anything added to it later, so disposables added
        // after this call are disposed at once.
        disposables.dispose();
        if (disposables.isDisposed())
            disposables.dispose();
    }
}
