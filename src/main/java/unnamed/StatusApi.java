package unnamed;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StatusApi {
    @GET("price/checkStatus")
    public ApiObservable<Response<HttpResult<Boolean>>> checkStatus(@Query("symbol") String symbol);
}
