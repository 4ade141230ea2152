package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.ProfitDataBean;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProfitApi {
    @GET("profit/profitList")
    ApiObservable<Response<HttpResult<List<ProfitDataBean>>>> getProfitList(@Query("size") int size, @Query("type") String type, @Query("date") long date);

    @GET("profit/baskNumber")
    ApiObservable<Response<HttpResult<Integer>>> getBaskNumber();
}
