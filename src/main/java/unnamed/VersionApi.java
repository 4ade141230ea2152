/*
 * Retrofit GET sending a version code and client type as query strings, returning an Observable of
 * the Response around an HttpResult string.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface VersionApi {


    @GET("trading/IOSTest2")
    Observable<Response<HttpResult<String>>> checkVersion(@Query("versionCode") String versionCode
            , @Query("clientType") String clientType);

}
