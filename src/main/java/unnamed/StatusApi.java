/*
 * Retrofit GET of price/checkStatus for one symbol, emitting the whole Response around a Boolean
 * result.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface StatusApi {
    @GET("price/checkStatus")
    public Observable<Response<HttpResult<Boolean>>> checkStatus(@Query("symbol") String symbol);
}
