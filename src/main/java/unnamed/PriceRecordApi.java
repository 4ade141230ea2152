/*
 * Retrofit GET of price/records that sends symbol, date range, period and server as query
 * parameters. It emits the whole Response around a list of KLineData, so callers see the status
 * code too.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.KLineData;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface PriceRecordApi {

    @GET("price/records")
    public Observable<Response<HttpResult<List<KLineData>>>> getPriceRecords(
            @Query("symbol") String symbol,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @Query("period") String period,
            @Query("server") String server);
}
