/*
 * Retrofit declarations for the task-centre endpoints. Two GET list queries take userId, and the
 * second also takes a type string. Two form-encoded POSTs take userId and taskId. Each returns an
 * Observable of the full Retrofit Response, so callers see the HTTP status as well as the
 * HttpResult body.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.TaskBoxRitemBean;
import com.quaberex.canary.bean.TaskCenterBean;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface TaskCenterApi {

    /**
     * 获取任务中心列表
     */
    @GET("task/taskList")
    Observable<Response<HttpResult<List<TaskCenterBean>>>> getTaskList(@Query("userId") long userId);

    /**
     * 接受任务
     */
    @FormUrlEncoded
    @POST("task/addTask")
    Observable<Response<HttpResult<Object>>> addTask(@Field("userId") long userId, @Field("taskId") long taskId);

    /**
     * 获取对应类型的任务中心列表
     */
    @GET("task/taskListOfType")
    Observable<Response<HttpResult<List<TaskCenterBean>>>> getTaskListOfType(@Query("userId") long userId, @Query("type") String type);

    /**
     * 获取任务奖励
     */
    @FormUrlEncoded
    @POST("task/getTaskRitem")
    Observable<Response<HttpResult<TaskBoxRitemBean>>> getTaskRitem(@Field("userId") long userId, @Field("taskId") long taskId);
}
