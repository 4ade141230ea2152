/*
 * Declares two multipart uploads to the same path: one sends only a file part, the other puts a
 * params part before it; both emit the HTTP response around an UploadDataBean.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UploadDataBean;

import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface UploadApi {
    @Multipart
    @POST("upload")
    Observable<Response<HttpResult<UploadDataBean>>> upload(@Part MultipartBody.Part file);

    @Multipart
    @POST("upload")
    Observable<Response<HttpResult<UploadDataBean>>> upload(@Part("params") RequestBody params,
                                                     @Part MultipartBody.Part file);
}
