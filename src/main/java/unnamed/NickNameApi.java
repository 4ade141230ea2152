/*
 * Reads and changes the nick name; both calls carry the token themselves, as a query parameter on
 * the GET and a form field on the POST.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.NickNameBean;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface NickNameApi {
    @GET("user/nickName")
    Observable<Response<HttpResult<NickNameBean>>> getNickName(@Query("token") String token);

    @FormUrlEncoded
    @POST("user/updateNickName")
    Observable<Response<HttpResult<String>>> updateNickName(@Field("token") String token,
                                                     @Field("nickName") String nickName);
}
