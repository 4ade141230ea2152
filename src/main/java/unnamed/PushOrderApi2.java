/*
 * Retrofit form POST of mt4id, explain and ticket to trackOrder/savePushOrder; it emits the whole
 * Response with an untyped result, so callers see the HTTP status as well.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.Observable;

public interface PushOrderApi2 {

    @FormUrlEncoded
    @POST("trackOrder/savePushOrder")
    public Observable<Response<HttpResult<Object>>> savePushOrder(
            @Field("mt4id") int mt4id,
            @Field("explain") String explain,
            @Field("ticket") Integer ticket);


}
