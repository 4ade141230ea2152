/*
 * Connects a TradeView to a TradeModelImpl that it creates with itself as the callback. Request
 * methods forward their arguments unchanged to the model, and the model's callbacks come back here
 * to update the view. onStart and onStop toggle loading, result methods unwrap the payload except
 * for orders, and error methods pass the message through. Only loadFundData belongs to the
 * TradePresenter interface, so callers need the concrete type for executeOrder, loadCouponStop and
 * loadMarketData.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.CouponStopDataBean;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.OrderBean;

public class TradePresenterImpl implements TradeContract.TradePresenter, TradeContract.TradeModelCallback {

    private TradeContract.TradeView view;
    private TradeContract.TradeModel model;

    public TradePresenterImpl(TradeContract.TradeView view, Context context) {
        this.view = view;
        this.model = new TradeModelImpl(this, context);
    }

    @Override
    public void destroy() {
        // Call this when the view goes away. It disposes the model's shared composite, which
        // covers every request the model has started, not only the latest.
        model.dispose();
    }

    public void executeOrder(String server, int mt4Id, String symbol, String type, int volume, double sl, double tp, String ticket, double price, String expiredDate, String coupAmount, String couponType, String rid, String push, String explain, String track) {
        model.executeOrder(server, mt4Id, symbol, type, volume, sl, tp, ticket, price, expiredDate, coupAmount, couponType, rid, push, explain, track);
    }

    @Override
    public void loadFundData(int mt4Id) {
        model.loadFundData(mt4Id);
    }

    public void loadCouponStop(String symbol) {
        model.loadCouponStop(symbol);
    }

    public void loadMarketData(String symbol) {
        model.loadMarketData(symbol);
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
    public void onOrderResult(HttpResult<OrderBean> result) {
        // This passes the whole HttpResult, unlike the three other result methods.
        view.showOrderResult(result);
    }

    @Override
    public void onOrderError(String message) {
        view.showOrderError(message);
    }

    @Override
    public void onFundResult(HttpResult<FundDataBean> result) {
        // getDataObject is passed on as returned, so showFund, like showCouponStop and showMarket,
        // may receive null.
        view.showFund(result.getDataObject());
    }

    @Override
    public void onFundError(String message) {
        view.showFundError(message);
    }

    @Override
    public void onCouponResult(HttpResult<CouponStopDataBean> result) {
        view.showCouponStop(result.getDataObject());
    }

    @Override
    public void onCouponError(String message) {
        view.showCouponError(message);
    }

    @Override
    public void onMarketResult(HttpResult<MarketDataBean> result) {
        view.showMarket(result.getDataObject());
    }

    @Override
    public void onMarketError(String message) {
        view.showMarketError(message);
    }
}
