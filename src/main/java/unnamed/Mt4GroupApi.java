/*
 * Declares the single Retrofit call that posts an mt4id form field to user/mt4Group and returns
 * the Response-wrapped HttpResult<Boolean>.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.Observable;

public interface Mt4GroupApi {

    @FormUrlEncoded
    @POST("user/mt4Group")
    Observable<Response<HttpResult<Boolean>>> bindMt4Group(@Field("mt4id") int mt4Id);
}
