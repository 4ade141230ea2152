package unnamed;

import com.quaberex.canary.bean.HttpResult;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddProfitApi {
    @FormUrlEncoded
    @POST("profit/addProfit")
    ApiObservable<Response<HttpResult<List<Integer>>>> addProfit(@Field("mt4id") int mt4id, @Field("list") List<Integer> ids);
}
