/*
 * Retrofit declarations of two GET endpoints keyed by an mt4id query parameter. Each returns an
 * RxJava Observable of the full HTTP Response around an HttpResult list: one for coupons, one for
 * usable coupons.
 */
package unnamed;

import com.quaberex.canary.bean.CouponDateBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UsableCouponDateBean;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface CouponApi {


        @GET("user/findCoupon")
        Observable<Response<HttpResult<List<CouponDateBean>>>> findCoupon(@Query("mt4id") int mt4id);

        @GET("user/usableCoupon")
        Observable<Response<HttpResult<List<UsableCouponDateBean>>>> findUsableCoupon(@Query("mt4id") int mt4id);

}
