/*
 * Retrofit endpoints for the points feature: goods list, point balance, exchanging goods and
 * points history. Each reply is wrapped in HttpResult and emitted as an Observable.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UserExchangeGoodsResultBean;
import com.quaberex.canary.bean.UserGoodsListBean;
import com.quaberex.canary.bean.UserScoreAmountBean;
import com.quaberex.canary.bean.UserScoreDetailBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface ScoreApi {

    @GET("score/scoreGoodsList")
    Observable<HttpResult<List<UserGoodsListBean>>> getGoodsList();

    /**
     * The account id goes as query parameter "mt4id" here, lowercase like the form fields below.
     */
    @GET("score/scoreAmount")
    Observable<HttpResult<UserScoreAmountBean>> getScoreAmount(@Query("mt4id") int mt4id);

    /**
     * Retrofit leaves a null field out of the form instead of sending it empty. This applies to
     * the boxed id and amount and to the string fields.
     */
    @FormUrlEncoded
    @POST("score/exchange")
    Observable<HttpResult<UserExchangeGoodsResultBean>> exchangeGoods(@Field("mt4id") int mt4id,
                                                                        @Field("id") Long id, @Field("amount") Integer amount,
                                                                        @Field("userName") String userName,
                                                                        @Field("userMobile") String userMobile,
                                                                        @Field("userAddress") String userAddress);

    /**
     * A history query is a form POST filtered by date and type. type is boxed, so a null type is
     * omitted.
     */
    @FormUrlEncoded
    @POST("score/scoreDetail")
    Observable<HttpResult<List<UserScoreDetailBean>>> getScoreDetail(@Field("mt4id") int mt4id,
                                                    @Field("date") String date, @Field("type") Integer type);
}
