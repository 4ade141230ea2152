/*
 * Declares the Retrofit calls for the circle feed: paged lists, post details, comments, likes,
 * posting, deleting and adding posts. Reads are GETs with query parameters, and writes are
 * form-encoded POSTs. Every call returns the raw Retrofit Response around an HttpResult, so the
 * HTTP status can be seen next to the payload. nickName is sent on reads as well as writes.
 */
package unnamed;

import com.quaberex.canary.bean.CircleListBean;
import com.quaberex.canary.bean.HttpResult;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

/**
 * Posts of the circle with their comments and likes. An id of -1 stands for "none": a like or
 * comment names either a post (commentId -1) or a comment (circleId -1).
 */
public interface CircleApi {
    /**
     * size and page are passed to the server unchanged; CircleListPresenterImpl sends its results
     * to onCircleListSuccess.
     */
    @GET("circle/circleList")
    Observable<Response<HttpResult<List<CircleListBean>>>> getCircleList(@Query("size") int size, @Query("page") int page, @Query("nickName") String nickName);

    /**
     * Unlike getCircleList, this takes no paging; CircleListPresenterImpl sends its results to the
     * advertising callbacks.
     */
    @GET("circle/advertisingList")
    Observable<Response<HttpResult<List<CircleListBean>>>> getAdvertisingList(@Query("nickName") String nickName);

    /**
     * circleId names the post whose single CircleListBean is returned.
     */
    @GET("circle/circleDetails")
    Observable<Response<HttpResult<CircleListBean>>> getCircleDetails(@Query("circleId") long circleId, @Query("nickName") String nickName);

    /**
     * Returns a single CircleListBean rather than a List, and CircleDetailPresenterImpl passes it
     * unchanged to onCommentsLoaded.
     */
    @GET("circle/commentList")
    Observable<Response<HttpResult<CircleListBean>>> getComments(@Query("circleId") long circleId, @Query("size") int size, @Query("page") int page, @Query("nickName") String nickName);

    /**
     * The same call likes and unlikes: the server toggles the caller's like.
     */
    @FormUrlEncoded
    @POST("circle/like")
    Observable<Response<HttpResult<String>>> likeCircle(@Field("circleId") long circleId, @Field("commentId") long commentId, @Field("nickName") String nickName);

    /**
     * For example, circleId 42 with commentId -1 comments on post 42. The answer is a
     * CircleListBean, which CircleDetailPresenterImpl hands to onCommentPosted.
     */
    @FormUrlEncoded
    @POST("circle/comment")
    Observable<Response<HttpResult<CircleListBean>>> sendComment(@Field("circleId") long circleId, @Field("commentId") long commentId, @Field("nickName") String nickName, @Field("content") String content);

    /**
     * id is the post to remove; CircleDeletePresenterImpl gives the String payload of the answer
     * to onDeleteSuccess.
     */
    @FormUrlEncoded
    @POST("circle/delete")
    Observable<Response<HttpResult<String>>> deleteCircle(@Field("id") long id);

    /**
     * Only the text and the nickName are sent, and the answer is a String rather than the new
     * post.
     */
    @FormUrlEncoded
    @POST("circle/addCircle")
    Observable<Response<HttpResult<String>>> addCircle(@Field("content") String content, @Field("nickName") String nickName);
}
