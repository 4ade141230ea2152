/*
 * Declares the member level calls: the user's level and prerogative, both keyed by mt4id as a
 * query parameter, the whole level list, and receive, which posts an mt4id and an item id.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.LevelCenterBean;
import com.quaberex.canary.bean.UserLeveBean;
import com.quaberex.canary.bean.UserPrerogativeBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MemberLevelApi {
    @GET("level/userLevel")
    Observable<Response<HttpResult<UserLeveBean>>> getUserLevel(@Query("mt4id") int mt4id);

    @GET("level/prerogative")
    Observable<Response<HttpResult<UserPrerogativeBean>>> getPrerogative(@Query("mt4id") int mt4id);

    @GET("level/levelList")
    Observable<Response<HttpResult<List<LevelCenterBean>>>> getLevelList();

    /**
     * Form-encoded, so both ints go in the body; MemberLevelPresenterImpl doesn't use the Integer
     * payload.
     */
    @FormUrlEncoded
    @POST("level/receive")
    Observable<Response<HttpResult<Integer>>> receive(@Field("mt4id") int mt4id, @Field("id") int id);
}
