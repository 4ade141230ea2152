package unnamed;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.Observable;

/**
 * Retrofit endpoint that posts a focus request with both user ids as form fields; a null Long is
 * left out of the body, since Retrofit skips null field values.
 */
public interface FocusApi {
    @FormUrlEncoded
    @POST("trackOrder/focus")
    Observable<Response<HttpResult<Object>>> focusUser(@Field("userFocusId") Long userFocusId,
                                                @Field("pushOrderUserId") Long pushOrderUserId);
}
