/*
 * Groups the four roles of the price chart screen: the view calls the presenter's loadKLine, the
 * presenter hands it to the model, and the model reports back through the listener with the raw
 * HttpResult or an error message for the view.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.KLineData;

import java.util.List;

public class PriceChartContract {
    public interface PriceChartPresenter extends BasePresenter {
        void loadKLine(String symbol, String startDate, String endDate, String period, String server);
    }


    public interface PriceChartModel extends BaseModel {
        void loadKLine(String symbol, String startDate, String endDate, String period, String server);
    }


    public interface PriceChartView extends BaseView {
        void showData(List<KLineData> data);

        void showError(String message);
    }


    public interface PriceChartListener extends LifecycleListener {
        void onSuccess(HttpResult<List<KLineData>> data);

        void onError(String message);
    }
}
