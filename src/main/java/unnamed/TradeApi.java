/*
 * Declares the Retrofit endpoints used by TradeModelImpl. Each returns an Observable of
 * retrofit2.Response wrapping an HttpResult, so callers see the HTTP status as well as the body.
 */
package unnamed;

import com.quaberex.canary.bean.CouponStopDataBean;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.OrderBean;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface TradeApi {

    @GET("user/extened")
    Observable<Response<HttpResult<FundDataBean>>> getFundData(@Query("mt4id") int mt4Id);

    @GET("symbol/getCouponStop")
    Observable<Response<HttpResult<CouponStopDataBean>>> getCouponStop(@Query("symbol") String symbol);

    /**
     * Sixteen form fields are passed by position. TradeModelImpl.executeOrder and
     * TradePresenterImpl.executeOrder use this same order, so adding or reordering a parameter
     * means changing all three.
     */
    @FormUrlEncoded
    @POST("trading/execute")
    Observable<Response<HttpResult<OrderBean>>> executeTrade(
            @Field("server") String server, @Field("mt4id") int mt4id, @Field("symbol") String symbol,
            @Field("type") String type, @Field("volume") int volume, @Field("sl") double sl,
            @Field("tp") double tp, @Field("ticket") String ticket, @Field("price") double price,
            @Field("expiredDate") String expiredDate, @Field("coupAmount") String coupAmount, @Field("couponType") String couponType,
            @Field("rid") String rid, @Field("push") String push, @Field("explain") String explain,
            @Field("track") String track
    );

    /**
     * This reuses the getCouponStop name under the price/ path but returns MarketDataBean;
     * loadMarketData calls it.
     */
    @GET("price/getCouponStop")
    Observable<Response<HttpResult<MarketDataBean>>> getMarketPrice(@Query("symbol") String symbol);
}
