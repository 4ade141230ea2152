/*
 * Declares Retrofit endpoints for the account screens. Each endpoint returns an RxJava Observable
 * of the server's HttpResult envelope. POST methods marked @FormUrlEncoded send their @Field
 * arguments as a form body, while GET methods send @Query parameters. Only getVariableUrl wraps
 * the envelope in retrofit2.Response, which exposes the HTTP status alongside the body.
 */
package unnamed;

import com.quaberex.canary.bean.AccountInfoBean;
import com.quaberex.canary.bean.AllUrlBean;
import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.CustomAllocationUserBean;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.ProfileBean;
import com.quaberex.canary.bean.PushDataBean;
import com.quaberex.canary.bean.UserProcess;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface ApiService {

    @FormUrlEncoded
    @POST("banner")
    Observable<HttpResult<List<BannerDate>>> getBanners(@Field("device") String device, @Field("type") String type);

    /**
     * The field is spelled mt4ID here, while getFundData sends mt4id and getPushData sends mt4Id.
     * Each is sent exactly as written, so the spellings are not interchangeable.
     */
    @FormUrlEncoded
    @POST("user/variableUrl")
    Observable<Response<HttpResult<AllUrlBean>>> getVariableUrl(@Field("mt4ID") int mt4id, @Field("type") String type);

    @GET("admin/withdrawal/withdrawalPrompt")
    Observable<HttpResult<List<ProfileBean>>> getProfiles();

    /**
     * This is the same path as TradeApi.getFundData, but without the Response wrapper.
     */
    @GET("user/extened")
    Observable<HttpResult<FundDataBean>> getFundData(@Query("mt4id") int mt4Id);

    /**
     * 获取推动数据
     */
    @GET("link/afterLogin")
    Observable<HttpResult<List<PushDataBean>>> getPushData(@Query("mt4Id") Integer mt4Id);

    /**
     * 获取用户进度
     */
    @FormUrlEncoded
    @POST("target/process")
    Observable<HttpResult<UserProcess>> postUserProcess(@Field("userId") Long userId, @Field("mt4Id") Integer mt4Id, @Field("pointId") Integer pointId, @Field("mark") String mark);

    /**
     * 获取分配客服
     */
    @FormUrlEncoded
    @POST("yunxin/generateTemporaryId")
    Observable<HttpResult<CustomAllocationUserBean>> getAllocationUser(@Field("userId") String userId);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("yunxin/getServiceIdByMobile")
    Observable<HttpResult<AccountInfoBean>> getServiceIdByMobile(@Field("mobile") String mobile);
}
