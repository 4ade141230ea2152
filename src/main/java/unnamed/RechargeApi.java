/*
 * Retrofit endpoints for a top-up page. A GET fetches page data wrapped in HttpResult, and a form
 * POST submits a payment and returns the raw body for the caller to parse.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.RechargeBean;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface RechargeApi {
    @GET("payPage/get")
    Observable<HttpResult<RechargeBean>> getPayPage(@Query("mt4Id") int mt4id);

    /**
     * Field names are sent exactly as written, so this form uses "mt4id" while getPayPage queries
     * "mt4Id".
     */
    @FormUrlEncoded
    @POST("payment/topup")
    Observable<Response<ResponseBody>> submitPayment(@Field("mt4id") int mt4id,
                                                       @Field("amount") String amount,
                                                       @Field("gateway") String gateway);
}
