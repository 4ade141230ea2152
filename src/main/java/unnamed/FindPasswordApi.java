/*
 * Declares one form POST that sends a user name and mobileVerifyCode and emits the whole HTTP
 * response, so callers see the status code as well as the HttpResult.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.Observable;

public interface FindPasswordApi {
    /**
     * Answers with a one-time token for changePassword.
     */
    @FormUrlEncoded
    @POST("findPassword")
    Observable<Response<HttpResult<String>>> resetPassword(@Field("username") String userName,
                                                    @Field("mobileVerifyCode") String mobileVerifyCode);
}
