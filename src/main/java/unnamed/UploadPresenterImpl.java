/*
 * Presenter for uploads. It passes both upload requests to an UploadModelImpl it creates, and as
 * that model's callback it unwraps each successful HttpResult to its UploadDataBean for the view.
 * Errors and loading signals go to the view unchanged. onDestroy disposes the model's pending
 * uploads.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UploadDataBean;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadPresenterImpl implements UploadContract.UploadPresenter,UploadContract.UploadCallback{
    private String TAG = "UploadPresenterImpl";
    private UploadContract.UploadView view;
    private UploadContract.UploadModel model;

    public UploadPresenterImpl(UploadContract.UploadView view, Context context){
        this.view = view;
        // Passing this makes the presenter the model's callback, so outcomes come back through the
        // on* methods below.
        model = new UploadModelImpl(this,context);
    }

    @Override
    public void onDestroy() {
        model.dispose();
    }

    @Override
    public void requestUpload(MultipartBody.Part uploadFile) {
        model.requestUpload(uploadFile);
    }

    @Override
    public void onUploadResult(HttpResult<UploadDataBean> result) {
        // Result of requestUploadWithParams: only getDataObject's return value reaches the view,
        // passed on without a check.
        view.showUploadData(result.getDataObject());
    }

    @Override
    public void onUploadError(String failure) {
        view.showUploadError(failure);
    }

    @Override
    public void onUploadedResult(HttpResult<UploadDataBean> result) {
        // Result of the plain requestUpload, unwrapped the same way for showUploadedData.
        view.showUploadedData(result.getDataObject());
    }

    @Override
    public void onUploadedError(String failure) {
        // Error of the plain upload; the parameterised upload's errors go through onUploadError.
        view.showUploadedError(failure);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onStop() {
        view.hideLoading();
    }

    @Override
    public void requestUploadWithParams(RequestBody params, MultipartBody.Part file) {
        model.requestUploadWithParams(params,file);
    }
}
