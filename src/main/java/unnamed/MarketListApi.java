/*
 * Declares the market list request that sends userName, type and mt4id as query parameters, on the
 * same path that HomeApi's getMarketList calls with other parameters.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface MarketListApi {
    @GET("symbol/marketList")
    Observable<Response<HttpResult<List<MarketDataBean>>>> getMarketList(@Query("userName") String userName, @Query("type") String type, @Query("mt4id") int mt4id);
}
