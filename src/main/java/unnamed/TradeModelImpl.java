/*
 * Executes the four trade requests declared by TradeApi and routes each outcome to the matching
 * pair of TradeModelCallback methods. All four methods share one shape: build the call, attach the
 * lifecycle hooks, then subscribe a ResultObserver. That observer gets this model's context and
 * CompositeDisposable, overrides onResult to cast the wildcard HttpResult to the request's type,
 * and overrides onFailure to forward the message. The requests are independent, so several may be
 * in flight at once, each firing its own onStart and onStop.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.CouponStopDataBean;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.OrderBean;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Runs the trade requests and reports to a single callback. Every request is subscribed on Schedulers.io()
 * and observed on AndroidSchedulers.mainThread(), and its delivery is bracketed by onStart and onStop.
 */
public class TradeModelImpl implements TradeContract.TradeModel {

    private TradeContract.TradeModelCallback listener;
    /**
     * This single composite is shared by all four requests: it is handed to every ResultObserver
     * and disposed by dispose().
     */
    private CompositeDisposable disposables;
    private final TradeApi api;
    private Context context;

    public TradeModelImpl(TradeContract.TradeModelCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
        this.disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(TradeApi.class);
    }

    @Override
    public void dispose() {
        // Disposing the composite covers all requests at once. A disposed CompositeDisposable
        // disposes anything added to it later, so do not reuse this model afterwards.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void loadCouponStop(String symbol) {
        api.getCouponStop(symbol)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        // doOnSubscribe sits below subscribeOn, so this runs synchronously on the
                        // calling thread when subscribe is called, before any io work starts.
                        listener.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // doFinally fires exactly once whether the call completes, fails or is
                        // disposed, so onStop is not skipped on error or cancellation.
                        listener.onStop();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<CouponStopDataBean>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // The cast relies on this stream's body type. Because generics are erased
                        // it cannot fail here, and a wrong type would surface only later, where
                        // the payload is read.
                        listener.onCouponResult((HttpResult<CouponStopDataBean>) result);
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onCouponError(error);
                    }
                });
    }

    @Override
    public void executeOrder(String server, int mt4Id, String symbol, String type, int volume, double sl, double tp, String ticket, double price, String expiredDate, String coupAmount, String couponType, String rid, String push, String explain, String track) {
        // Arguments follow TradeApi.executeTrade's order exactly. Swapping two neighbours of the
        // same type, such as sl and tp, would still compile but send each value under the other's
        // field name.
        api.executeTrade(server, mt4Id, symbol, type, volume, sl, tp, ticket, price, expiredDate, coupAmount, couponType, rid, push, explain, track)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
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
                .subscribe(new ResultObserver<Response<HttpResult<OrderBean>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // The whole HttpResult, not just the OrderBean, reaches the presenter and
                        // the view, so the envelope's code and message stay available to it.
                        listener.onOrderResult((HttpResult<OrderBean>) result);
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onOrderError(error);
                    }
                });
    }

    @Override
    public void loadFundData(int mt4Id) {
        // This uses the same path as ApiService.getFundData, but this variant is Response-wrapped
        // and reports through onFundResult and onFundError.
        api.getFundData(mt4Id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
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
                .subscribe(new ResultObserver<Response<HttpResult<FundDataBean>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        listener.onFundResult((HttpResult<FundDataBean>) result);
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onFundError(error);
                    }
                });
    }

    @Override
    public void loadMarketData(String symbol) {
        // getMarketPrice is the price/getCouponStop endpoint; its outcome goes to onMarketResult
        // or onMarketError.
        api.getMarketPrice(symbol)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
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
                .subscribe(new ResultObserver<Response<HttpResult<MarketDataBean>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        listener.onMarketResult((HttpResult<MarketDataBean>) result);
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onMarketError(error);
                    }
                });
    }
}
