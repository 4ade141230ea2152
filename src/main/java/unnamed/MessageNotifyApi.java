/*
 * Retrofit endpoint that posts an account id as form field "mt4Id" and emits the whole Response
 * wrapping an HttpResult<String>.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.Observable;

public interface MessageNotifyApi {
    @FormUrlEncoded
    @POST("link/messageNotify")
    Observable<Response<HttpResult<String>>> notifyMessage(@Field("mt4Id") int mt4id);
}
