/*
 * Groups the trade flow's interfaces. TradeModel runs four requests: order, fund, coupon stop and
 * market data. Each request reports to a matching pair in TradeModelCallback, one result method
 * taking the HttpResult and one error method taking a message. The view receives the whole
 * HttpResult for orders but only the payload type for the other three.
 */
package unnamed;

import com.quaberex.canary.bean.CouponStopDataBean;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.OrderBean;

public interface TradeContract {

    interface TradeView extends BaseView {
        void showOrderResult(HttpResult<OrderBean> data);

        void showOrderError(String message);

        void showFund(FundDataBean fundDataBean);

        void showFundError(String message);

        void showCouponStop(CouponStopDataBean couponStopDataBean);

        void showCouponError(String message);

        void showMarket(MarketDataBean market);

        void showMarketError(String message);
    }

    /**
     * TradePresenter declares only loadFundData. The order, coupon and market requests exist only
     * as public methods on TradePresenterImpl.
     */
    interface TradePresenter extends BasePresenter {
        void loadFundData(int mt4Id);
    }

    interface TradeModel extends BaseModel {
        void executeOrder(String server, int mt4Id, String symbol, String type, int volume, double sl, double tp, String ticket, double price, String expiredDate, String coupAmount, String couponType, String rid, String push, String explain, String track);

        void loadFundData(int mt4Id);

        void loadCouponStop(String symbol);

        void loadMarketData(String symbol);
    }

    interface TradeModelCallback extends LifecycleListener {
        void onOrderResult(HttpResult<OrderBean> result);

        void onOrderError(String message);

        void onFundResult(HttpResult<FundDataBean> result);

        void onFundError(String message);

        void onCouponResult(HttpResult<CouponStopDataBean> result);

        void onCouponError(String message);

        void onMarketResult(HttpResult<MarketDataBean> result);

        void onMarketError(String message);
    }
}
