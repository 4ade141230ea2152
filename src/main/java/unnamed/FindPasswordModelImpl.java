package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;

/**
 * Main description:忘记密码Model
 */

public class FindPasswordModelImpl implements FindPasswordContract.FindPasswordModel {

    private FindPasswordContract.FindPasswordCallback view;
    private Context context;
    private aqy disposables;
    private FindPasswordApi api;

    public FindPasswordModelImpl(FindPasswordContract.FindPasswordCallback view, Context context) {
        this.view = view;
        this.context = context;
        // Each model gets its own container, so disposing one model leaves others untouched.
        disposables = new aqy();
        api = ApiClient.getInstance().createService(FindPasswordApi.class);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public void requestPasswordReset(String userName, String mobileVerifyCode) {
        // The start hook fires when the subscription is made, before any response. doFinally fires
        // the stop hook after success, failure or disposal.
        api.resetPassword(userName,mobileVerifyCode)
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
                .subscribe(new ResultObserver<Response<HttpResult<String>>>(context,disposables) {
                    // The observer gets the same container that dispose() acts on. The cast is
                    // unchecked, so a wrong payload type fails later, where it is read.
                    @Override
                    public void onResult(HttpResult<?> result) {
                        view.onResult((HttpResult<String>) result);
                    }

                    @Override
                    public void onFailure(String failure) {
                        view.onError(failure);
                    }
                });
    }
}
