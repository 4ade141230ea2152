/*
 * Declares the Retrofit GET calls for one page of the profit list and for a single integer count.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.ProfitDataBean;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface ProfitApi {
    /**
     * Retrofit leaves out the type query parameter when it is null.
     */
    @GET("profit/profitList")
    Observable<Response<HttpResult<List<ProfitDataBean>>>> getProfitList(@Query("size") int size, @Query("type") String type, @Query("date") long date);

    @GET("profit/baskNumber")
    Observable<Response<HttpResult<Integer>>> getBaskNumber();
}
