/*
 * Retrofit form POST of mt4id and ticket to trackOrder/checkOfPush; it emits the whole Response,
 * so callers see the HTTP status as well as the TuiDanBean result.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.TuiDanBean;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.Observable;

public interface CheckPushApi {

    @FormUrlEncoded
    @POST("trackOrder/checkOfPush")
    public Observable<Response<HttpResult<TuiDanBean>>> checkPush(
            @Field("mt4id") int mt4id,
            @Field("ticket") Integer ticket);


}
