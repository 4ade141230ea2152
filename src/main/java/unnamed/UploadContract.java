/*
 * Contract for file upload, with a plain variant taking one multipart file part and a variant that
 * also takes a RequestBody of parameters. Names cross over as UploadModelImpl wires them: the
 * plain upload reports through the Uploaded methods, the variant with parameters through the
 * Upload ones. The view receives only the UploadDataBean, not the whole HttpResult.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UploadDataBean;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Main description:上传的Contract
 */

public interface UploadContract {
    interface UploadView extends BaseView{
        void showUploadData(UploadDataBean dataBean);
        void showUploadedData(UploadDataBean dataBean);
        void showUploadError(String failure);
        void showUploadedError(String failure);
    }

    interface UploadPresenter extends BasePresenter{
        void requestUpload(MultipartBody.Part uploadFile);
        void requestUploadWithParams(RequestBody params, MultipartBody.Part file);
    }

    interface UploadModel extends BaseModel{
        void requestUpload(MultipartBody.Part uploadFile);
        void requestUploadWithParams(RequestBody params, MultipartBody.Part file);
    }

    interface UploadCallback extends LifecycleListener{
        void onUploadResult(HttpResult<UploadDataBean> result);
        void onUploadError(String failure);
        void onUploadedResult(HttpResult<UploadDataBean> result);
        void onUploadedError(String failure);
    }
}
