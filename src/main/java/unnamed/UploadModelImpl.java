/*
 * Sends file uploads and reports progress and outcome to an UploadCallback. requestUpload sends a
 * single multipart part; requestUploadWithParams sends a RequestBody of parameters with the part.
 * Both share one CompositeDisposable and the same chain: io scheduler for the call, onStart when
 * subscribed, onStop when the stream ends or is disposed, then a result or failure on the main
 * thread. dispose releases the composite.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UploadDataBean;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @description :上传Model
 */

public class UploadModelImpl implements UploadContract.UploadModel {

    /**
     * UploadPresenterImpl passes itself here as the callback.
     */
    private UploadContract.UploadCallback callback;
    private Context context;
    private CompositeDisposable disposables;
    private UploadApi api;
    public UploadModelImpl(UploadContract.UploadCallback callback,Context context){
        this.callback = callback;
        this.context = context;
        disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(UploadApi.class);
    }

    @Override
    public void dispose() {
        // Once disposed, the composite stays disposed and disposes anything added later.
        disposables.dispose();
    }

    @Override
    public void requestUpload(MultipartBody.Part uploadFile) {
        // Single-argument overload of UploadApi.upload; its outcome goes to the Uploaded
        // callbacks, not the Upload ones.
        api.upload(uploadFile)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // doOnSubscribe sits below subscribeOn, so this runs on the thread that
                        // called requestUpload.
                        callback.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // Fires after completion, error or disposal; the next observeOn re-posts
                        // to the main looper, so onStop comes before onUploadedResult or
                        // onUploadedError.
                        callback.onStop();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<UploadDataBean>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // The plain upload reports as uploaded; the parameterised upload below
                        // uses onUploadResult instead.
                        callback.onUploadedResult((HttpResult<UploadDataBean>) result);
                    }

                    @Override
                    public void onFailure(String failure) {
                        callback.onUploadedError(failure);
                    }
                });
    }

    @Override
    public void requestUploadWithParams(RequestBody params, MultipartBody.Part uploadFile) {
        // Two-argument overload: params is sent alongside the file part.
        api.upload(params,uploadFile)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Runs on the thread that called requestUploadWithParams, as in
                        // requestUpload.
                        callback.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // Precedes onUploadResult or onUploadError for the same re-posting reason.
                        callback.onStop();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<UploadDataBean>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // Unchecked cast back to HttpResult<UploadDataBean>, the observer's type
                        // argument.
                        callback.onUploadResult((HttpResult<UploadDataBean>) result);
                    }

                    @Override
                    public void onFailure(String failure) {
                        callback.onUploadError(failure);
                    }
                });
    }
}
