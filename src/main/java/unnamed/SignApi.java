/*
 * Declares the sign-in calls HomePresenter uses: a GET for the sign-in state and a form POST that
 * signs in; both name the account userId, which HomePresenter fills with mt4id.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.SignBean;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface SignApi {

    /**
     * 获取签到信息
     */
    @GET("sign/signInfo")
    Observable<Response<HttpResult<SignBean>>> getSignInfo(@Query("userId") int userId);

    /**
     * 签到：返回所得积分，-1 表示代金券（名称在 message）
     */
    @FormUrlEncoded
    @POST("sign/sign")
    Observable<Response<HttpResult<Integer>>> sign(@Field("userId") int userId);
}
