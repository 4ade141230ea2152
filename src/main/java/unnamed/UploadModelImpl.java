package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UploadDataBean;

import retrofit2.Response;

/**
 * @description :上传Model
 */

public class UploadModelImpl implements UploadContract.UploadModel {

    private UploadContract.UploadCallback view;
    private Context context;
    private aqy disposables;
    private UploadApi api;
    public UploadModelImpl(UploadContract.UploadCallback view,Context context){
        this.view = view;
        this.context = context;
        disposables = new aqy();
        // Both upload variants share this container as well as the start and stop hooks.
        api = ApiClient.getInstance().createService(UploadApi.class);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public void requestUpload(azq.b uploadFile) {
        // Replies to this plain upload go to the Uploaded callbacks, not the Upload ones used by
        // requestUploadWithParams. Swapping them would fill the other view slot.
        api.upload(uploadFile)
                .subscribeOn(axe.b())
                .doOnSubscribe(new ari<aqz>() {
                    @Override
                    public void a(aqz disposable) {
                        view.onStart();
                    }
                })
                .observeOn(aqw.a())
                .doFinally(new arc() {
                    @Override
                    public void a() {
                        view.onStop();
                    }
                })
                .observeOn(aqw.a())
                .subscribe(new ResultObserver<Response<HttpResult<UploadDataBean>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // This cast to HttpResult<UploadDataBean> is unchecked, so a mismatched
                        // body fails only where the bean is read.
                        view.onUploadedResult((HttpResult<UploadDataBean>) result);
                    }

                    @Override
                    public void onFailure(String failure) {
                        view.onUploadedError(failure);
                    }
                });
    }

    @Override
    public void requestUploadWithParams(azu params, azq.b uploadFile) {
        // This calls the same api method with params added. Replies route to onUploadResult and
        // onUploadError.
        api.upload(params,uploadFile)
                .subscribeOn(axe.b())
                .doOnSubscribe(new ari<aqz>() {
                    @Override
                    public void a(aqz disposable) {
                        view.onStart();
                    }
                })
                .observeOn(aqw.a())
                .doFinally(new arc() {
                    @Override
                    public void a() {
                        view.onStop();
                    }
                })
                .observeOn(aqw.a())
                .subscribe(new ResultObserver<Response<HttpResult<UploadDataBean>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        view.onUploadResult((HttpResult<UploadDataBean>) result);
                    }

                    @Override
                    public void onFailure(String failure) {
                        view.onUploadError(failure);
                    }
                });
    }
}
