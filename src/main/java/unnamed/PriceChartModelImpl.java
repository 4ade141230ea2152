package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.KLineData;

import java.util.List;

import retrofit2.Response;

public class PriceChartModelImpl implements PriceChartContract.PriceChartModel {
    private PriceChartContract.PriceChartListener listener;
    private final PriceRecordApi api;
    private Context context;
    private CompositeDisposable disposables = new CompositeDisposable();


    public PriceChartModelImpl(PriceChartContract.PriceChartListener listener, Context context) {
        this.context = context;
        this.listener = listener;
        api = ApiClient.getInstance().createService(PriceRecordApi.class);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public void loadKLine(String symbol, String startDate, String endDate, String period, String server) {
        api.getPriceRecords(symbol, startDate, endDate, period, server)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(new SubscribeConsumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        listener.onStart();
                    }
                })
                .observeOn(MainScheduler.mainThread())
                .doFinally(new FinallyAction() {
                    @Override
                    public void run() {
                        listener.onStop();
                    }
                })
                .observeOn(MainScheduler.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<List<KLineData>>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        listener.onSuccess((HttpResult<List<KLineData>>) result);
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onError(error);
                    }
                });
    }
}
