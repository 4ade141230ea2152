/*
 * Declares the home screen's requests; each emits the whole Retrofit Response around an
 * HttpResult, so an observer can read the HTTP status as well as the body.
 */
package unnamed;

import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.DealChanceDate;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.MessageCountBean;
import com.quaberex.canary.bean.ProfitHistoryBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints of HomePresenter. An empty symbol asks for the whole market list; lastId 0 asks for
 * the newest profit history page, otherwise the page of entries older than lastId.
 */
public interface HomeApi {

    @GET("symbol/marketList")
    Observable<Response<HttpResult<List<MarketDataBean>>>> getMarketList(@Query("server") String server, @Query("symbol") String symbol);

    @GET("message/count")
    Observable<Response<HttpResult<MessageCountBean>>> getMessageCount();

    /**
     * Form-encoded, so device goes in the request body rather than the URL.
     */
    @FormUrlEncoded
    @POST("banner")
    Observable<Response<HttpResult<List<BannerDate>>>> getBanners(@Field("device") String device);

    /**
     * Retrofit leaves a null lastId out of the URL.
     */
    @GET("profit/profitHistory")
    Observable<Response<HttpResult<List<ProfitHistoryBean>>>> getProfitHistory(@Query("lastId") Long lastId);

    /**
     * Both are primitives, so size and page are always sent.
     */
    @GET("symbol/dealChances")
    Observable<Response<HttpResult<List<DealChanceDate>>>> getDealChances(@Query("size") int size, @Query("page") int page);
}
