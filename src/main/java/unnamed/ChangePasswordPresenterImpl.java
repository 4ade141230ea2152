/*
 * Presenter for changing a password. It is both the object the view calls and the callback its
 * ChangePasswordModelImpl reports to, and it forwards each model signal to the matching view
 * method unchanged. onDestroy disposes the model's pending work.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;

/**
 * Main description:密码修改Presenter
 */

public class ChangePasswordPresenterImpl implements ChangePasswordContract.ChangePasswordPresenter,ChangePasswordContract.ChangePasswordCallback {
    private String TAG = "ChangePasswordPresenterImpl";
    private ChangePasswordContract.ChangePasswordView view;
    private ChangePasswordContract.ChangePasswordModel model;

    public ChangePasswordPresenterImpl(ChangePasswordContract.ChangePasswordView view, Context context){
        this.view = view;
        // Passing this registers the presenter as the model's callback, so results come back
        // through onResult, onError, onStart and onStop below.
        model = new ChangePasswordModelImpl(this,context);
    }

    @Override
    public void onDestroy() {
        model.dispose();
    }

    @Override
    public void requestChangePassword(String userName, String password, String token) {
        model.requestChangePassword(userName,password,token);
    }

    @Override
    public void onResult(HttpResult<String> result) {
        view.showResult(result);
    }

    @Override
    public void onError(String failure) {
        view.showError(failure);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onStop() {
        view.hideLoading();
    }
}
