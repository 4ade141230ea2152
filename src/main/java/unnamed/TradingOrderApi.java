/*
 * Retrofit endpoints for trading orders: two GETs on trading/orders that list ChiCangDateBean
 * items for an account, server and date range, and a form POST to trading/execute that returns an
 * OrderCloseDataBean.
 */
package unnamed;

import com.quaberex.canary.bean.ChiCangDateBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.OrderCloseDataBean;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface TradingOrderApi {

    /**
     * fetchOrderHistory below builds exactly the same request as this method, with the same path
     * and the same four query parameters; a null startDate or endDate is dropped from the URL.
     */
    @GET("trading/orders")
    Observable<Response<HttpResult<List<ChiCangDateBean>>>> fetchOrders(@Query("mt4id") int mt4id,
                                                                 @Query("server") String server,
                                                                 @Query("startDate") String startDate,
                                                                 @Query("endDate") String endDate);

    /**
     * Shares its path with TradingExecuteApi but adds coupAmount, rid and cancleExplain. Fields
     * are matched by name, so their order in the signature does not matter. Null String fields are
     * omitted, while sl, tp, price and volume are always sent.
     */
    @FormUrlEncoded
    @POST("trading/execute")
    Observable<Response<HttpResult<OrderCloseDataBean>>> closeOrder(@Field("server") String server,
                                                             @Field("mt4id") int mt4id,
                                                             @Field("symbol") String symbol,
                                                             @Field("type") String type,
                                                             @Field("volume") int volume,
                                                             @Field("sl") double sl,
                                                             @Field("tp") double tp,
                                                             @Field("ticket") String ticket,
                                                             @Field("price") double price,
                                                             @Field("expiredDate") String expiredDate,
                                                             @Field("coupAmount") String coupAmount,
                                                             @Field("rid") String rid,
                                                             @Field("cancleExplain") String cancleExplain);

    /**
     * mt4id is a primitive int, so it is always in the query; only the String parameters can be
     * left out by passing null.
     */
    @GET("trading/orders")
    Observable<Response<HttpResult<List<ChiCangDateBean>>>> fetchOrderHistory(@Query("mt4id") int mt4id,
                                                                       @Query("server") String server,
                                                                       @Query("startDate") String startDate,
                                                                       @Query("endDate") String endDate);
}
