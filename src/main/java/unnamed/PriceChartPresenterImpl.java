/*
 * Presenter that is also its model's listener. It builds its own PriceChartModelImpl with itself
 * as the callback and forwards loadKLine to it. It turns the callbacks into view calls: it shows
 * and hides loading, and passes on the record list or the error message.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.KLineData;

import java.util.List;

public class PriceChartPresenterImpl implements PriceChartContract.PriceChartListener,PriceChartContract.PriceChartPresenter {

    private PriceChartContract.PriceChartModel model;
    private PriceChartContract.PriceChartView view;

    public PriceChartPresenterImpl(PriceChartContract.PriceChartView view,Context context) {
        this.view = view;
        this.model = new PriceChartModelImpl(this,context);
    }

    /**
     * Disposes the model's subscriptions; call this when the view goes away.
     */
    @Override
    public void detach() {
        model.dispose();
    }

    @Override
    public void loadKLine(String symbol, String startDate, String endDate, String period, String server) {
        model.loadKLine(symbol,startDate,endDate,period,server);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onStop() {
        view.hideLoading();
    }

    @Override
    public void onSuccess(HttpResult<List<KLineData>> data) {
        // Only the payload reaches the view; no other part of the HttpResult is examined here.
        view.showData(data.getDataObject());
    }

    @Override
    public void onError(String message) {
        view.showError(message);
    }
}
