/*
 * Declares the Retrofit form POST that sets a new password. It returns the raw Response, so
 * callers can see the HTTP status as well as the HttpResult body.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.Observable;

public interface ChangePasswordApi {
    /**
     * token is the one-time token findPassword answered with.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Observable<Response<HttpResult<String>>> changePassword(@Field("username") String userName,
                                                     @Field("password") String password,
                                                     @Field("token") String token);
}
