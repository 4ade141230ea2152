package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;

/**
 * Main description:密码修改Model
 */

public class ChangePasswordModelImpl implements ChangePasswordContract.ChangePasswordModel {

    /**
     * The model reports start, result or error, and stop to this callback; stop follows either
     * outcome.
     */
    private ChangePasswordContract.ChangePasswordCallback view;
    private Context context;
    private aqy disposables;
    private ChangePasswordApi api;

    public ChangePasswordModelImpl(ChangePasswordContract.ChangePasswordCallback view, Context context){
        this.view = view;
        this.context = context;
        // One container per model. Every request's observer is handed it, and dispose() acts on
        // this same instance.
        disposables = new aqy();
        api = ApiClient.getInstance().createService(ChangePasswordApi.class);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public void requestChangePassword(String userName, String password, String token) {
        // The start hook fires when the subscription is made, before any response. doFinally fires
        // the stop hook after success, failure or disposal.
        api.changePassword(userName,password,token)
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
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // This cast is unchecked because generics are erased, so a payload of
                        // another type fails only where the value is read.
                        view.onResult((HttpResult<String>) result);
                    }

                    @Override
                    public void onFailure(String failure) {
                        view.onError(failure);
                    }
                });
    }
}
