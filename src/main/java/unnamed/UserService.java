/*
 * Declares account calls: getMt4Users sends no parameters of its own, while register posts six
 * form fields and answers with a RegistDataBean.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MT4Users;
import com.quaberex.canary.bean.RegistDataBean;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserService {
    /**
     * The user is the one the Bearer token belongs to.
     */
    @GET("user/mt4Users")
    Observable<Response<HttpResult<MT4Users>>> getMt4Users();

    @FormUrlEncoded
    @POST("registerNew")
    Observable<Response<HttpResult<RegistDataBean>>> register(@Field("username") String userName,
                                                              @Field("password") String password,
                                                              @Field("token") String token,
                                                              @Field("imei") String imei,
                                                              @Field("device") String device,
                                                              @Field("ccode") String ccode);
}
