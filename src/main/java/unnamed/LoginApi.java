/*
 * Retrofit service for the two form-encoded POST calls of the login flow, with paths relative to
 * the base URL of the Retrofit instance that creates it. LoginModelImpl obtains it through
 * ApiClient. Each returns an Observable of the full Response, so an HTTP error status arrives as
 * an emitted Response rather than as an error signal.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.Observable;

public interface LoginApi {
    @FormUrlEncoded
    @POST("verifyMobile")
    Observable<Response<HttpResult<Object>>> verifyMobile(@Field("mobile") String mobile,
                                                   @Field("accessCode") String accessCode,
                                                   @Field("outId") String outId,
                                                   @Field("ip") String ip);

    @FormUrlEncoded
    @POST("loginNew")
    Observable<Response<HttpResult<String>>> login(@Field("username") String userName,
                                            @Field("password") String password,
                                            @Field("token") String token,
                                            @Field("imei") String imei,
                                            @Field("device") String device,
                                            @Field("accessCode") String accessCode,
                                            @Field("outId") String outId);

}
