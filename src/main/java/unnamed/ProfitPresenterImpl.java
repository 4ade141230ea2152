/*
 * Loads the profit list and a single count from ProfitApi and hands them to a ProfitView. The
 * constructor creates the Retrofit service and a CompositeDisposable shared by both requests. Each
 * load runs its call on an IO thread and shows the view's loading indicator around it.
 * ResultObserver routes the data or error message to that load's own view callbacks.
 * clearSubscriptions ends both loads together.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.ProfitDataBean;

import java.util.List;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ProfitPresenterImpl implements ProfitContract.ProfitPresenter {
    private ProfitContract.ProfitView view;
    private ProfitApi api;
    private Context context;
    private CompositeDisposable disposables;

    public ProfitPresenterImpl(ProfitContract.ProfitView view, Context context) {
        this.view = view;
        this.context = context;
        this.disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(ProfitApi.class);
    }

    @Override
    public void loadProfitList(int count, String baskStatus, long createDate) {
        api.getProfitList(count, baskStatus, createDate)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Runs on the thread that called loadProfitList, because doOnSubscribe
                        // sits below subscribeOn. loadBaskNumber drives the same indicator, so if
                        // both requests are in flight, the first to finish hides it.
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // Runs after the result or error is delivered on the main thread, or when
                        // the subscription is disposed.
                        view.hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<List<ProfitDataBean>>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> response) {
                        // Unchecked cast of the response data to the bean list.
                        view.showProfitList((List<ProfitDataBean>) response.getDataObject());
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showProfitError(msg);
                    }
                });
    }

    @Override
    public void loadBaskNumber() {
        api.getBaskNumber()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Runs on the caller's thread before the request starts, the same as in
                        // loadProfitList.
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
                    public void onResult(HttpResult<?> response) {
                        // The cast to int unboxes the data object as an Integer.
                        view.showBaskNumber((int) response.getDataObject());
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showBaskNumberError(msg);
                    }
                });
    }

    @Override
    public void clearSubscriptions() {
        // A disposed CompositeDisposable disposes anything added to it later, so both loads are
        // cut off as soon as they register after this call.
        disposables.dispose();
        if (disposables.isDisposed())
            disposables.dispose();
    }
}
