/*
 * Runs the two coupon queries through a Retrofit CouponApi obtained from ApiClient and reports to
 * the listener given at construction. Each fetch subscribes on the IO scheduler and calls
 * listener.onStart when subscribed. It then delivers the outcome on the Android main thread
 * through a ResultObserver and calls listener.onStop. Both fetches share one CompositeDisposable,
 * which dispose() clears in one step.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.CouponDateBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UsableCouponDateBean;

import java.util.List;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CouponRequestImpl implements CouponContracts.CouponRequest {
    private final  CouponApi api;
    private CouponContracts.CouponResultListener listener;
    private Context context;
    /**
     * Handed to every ResultObserver built here; once disposed, a CompositeDisposable disposes
     * anything added to it later.
     */
    private CompositeDisposable  disposables;

    public CouponRequestImpl(CouponContracts.CouponResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        this.disposables = new CompositeDisposable();
        api= ApiClient.getInstance().createService(CouponApi.class);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }
    /**
     * 查询优惠
     */
    @Override
    public void fetchCoupons(int mt4id) {
        api.findCoupon(mt4id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Runs on the thread that called fetchCoupons, before the network call
                        // starts, because subscribeOn passes onSubscribe downstream before moving
                        // work to IO.
                        listener.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // Sits after the switch to the main thread, so it runs once the result or
                        // failure has been delivered there, or when the subscription is disposed.
                        listener.onStop();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<List<CouponDateBean>>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // The observer hands over an HttpResult<?>; the unchecked cast restores
                        // the list type this endpoint declares.
                        listener.onCouponResult((HttpResult<List<CouponDateBean>>)result);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Any failure that ResultObserver reports arrives here as a message
                        // string.
                        listener.onCouponError(msg);
                    }
                });
    }
    /**
     * 查询可用优惠
     */
    @Override
    public void fetchUsableCoupons(int mt4id) {
        // Same chain as fetchCoupons, differing only in the endpoint and in which listener
        // callbacks receive the result and the error.
        api.findUsableCoupon(mt4id)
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
                .subscribe(new ResultObserver<Response<HttpResult<List<UsableCouponDateBean>>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        listener.onUsableCouponResult((HttpResult<List<UsableCouponDateBean>>)result);
                    }
                    @Override
                    public void onFailure(String msg) {
                        listener.onUsableCouponError(msg);
                    }
                });
    }
}
