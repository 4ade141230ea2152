package unnamed;

import com.quaberex.canary.bean.DaShenBangBean;
import com.quaberex.canary.bean.HttpResult;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.Observable;

/**
 * Retrofit endpoint that posts the focus value as a form field and returns the DaShenBangBean list
 * wrapped in the HTTP Response.
 */
public interface PushOrderApi {
    @FormUrlEncoded
    @POST("trackOrder/pushOrderUserList")
    Observable<Response<HttpResult<List<DaShenBangBean>>>> fetchPushOrderUsers(@Field("focus") String focus);
}
