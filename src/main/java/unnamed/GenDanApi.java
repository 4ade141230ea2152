package unnamed;

import com.quaberex.canary.bean.GenDanBean;
import com.quaberex.canary.bean.HttpResult;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import io.reactivex.Observable;

/**
 * Retrofit endpoint that fetches the GenDanBean list with a parameterless GET, wrapped in the full
 * HTTP Response.
 */
public interface GenDanApi {
    @GET("trackOrder/pushOrderList")
    Observable<Response<HttpResult<List<GenDanBean>>>> fetchGenDanList();
}
