/*
 * Declares the Retrofit form POST that sends an mt4id and a list of integers, and gets back an
 * integer list.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.Observable;

public interface AddProfitApi {
    /**
     * Retrofit sends each list element as its own repeated "list" form field, so an empty list
     * sends no "list" field at all.
     */
    @FormUrlEncoded
    @POST("profit/addProfit")
    Observable<Response<HttpResult<List<Integer>>>> addProfit(@Field("mt4id") int mt4id, @Field("list") List<Integer> ids);
}
