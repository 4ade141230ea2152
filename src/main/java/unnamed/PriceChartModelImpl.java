/*
 * Fetches K-line price records over Retrofit and reports each request's progress and outcome to a
 * listener. The network call runs on an IO thread, and results are delivered on the main thread.
 * The listener hears onStart as the request is subscribed, then onSuccess or onError, and finally
 * onStop. Every subscription is given the same CompositeDisposable, which dispose() disposes.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.KLineData;

import java.util.List;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class PriceChartModelImpl implements PriceChartContract.PriceChartModel {
    private PriceChartContract.PriceChartListener listener;
    private final PriceRecordApi api;
    private Context context;
    /**
     * Shared by every ResultObserver this model creates; dispose() disposes it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    public PriceChartModelImpl(PriceChartContract.PriceChartListener listener, Context context) {
        this.context = context;
        this.listener = listener;
        // Service proxy built once per model from ApiClient.
        api = ApiClient.getInstance().createService(PriceRecordApi.class);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public void loadKLine(String symbol, String startDate, String endDate, String period, String server) {
        api.getPriceRecords(symbol, startDate, endDate, period, server)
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
                .subscribe(new ResultObserver<Response<HttpResult<List<KLineData>>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // The observer hands over a wildcard HttpResult, so it is cast back to the
                        // list type the endpoint declares.
                        listener.onSuccess((HttpResult<List<KLineData>>) result);
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onError(error);
                    }
                });
    }
}
