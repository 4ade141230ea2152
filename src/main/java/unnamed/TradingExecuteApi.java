/*
 * Retrofit endpoints that post trade orders to trading/execute as form fields; the second method
 * adds price and expiredDate to the same fields.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.Observable;

/**
 * Both methods use the same path and differ only in the two extra fields. Primitive values such as
 * mt4id, volume, sl and tp are always sent in their string form, for example 0.0 for an sl of
 * zero, while a null String such as ticket is omitted.
 */
public interface TradingExecuteApi {


    /**
     * 交易 市价委托
     */
    @FormUrlEncoded
    @POST("trading/execute")
    Observable<Response<HttpResult<Object>>> executeOrder(@Field("server") String server,
                                                   @Field("mt4id") int mt4id,
                                                   @Field("symbol") String symbol,
                                                   @Field("volume") int volume,
                                                   @Field("type") String type,
                                                   @Field("sl") double sl,
                                                   @Field("tp") double tp,
                                                   @Field("ticket") String ticket);

    /**
     * 交易 限价委托和止损委托
     */
    @FormUrlEncoded
    @POST("trading/execute")
    Observable<Response<HttpResult<Object>>> executeOrderWithExpiry(@Field("server") String server,
                                                             @Field("mt4id") int mt4id,
                                                             @Field("symbol") String symbol,
                                                             @Field("volume") int volume,
                                                             @Field("type") String type,
                                                             @Field("sl") double sl,
                                                             @Field("tp") double tp,
                                                             @Field("ticket") String ticket,
                                                             @Field("price") double price,
                                                             @Field("expiredDate") String expiredDate);
}
