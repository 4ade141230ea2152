/*
 * Presenter for resetting a forgotten password. It forwards the view's reset request to a
 * FindPasswordModelImpl it creates, and as that model's callback passes each result, error and
 * loading signal to the matching view method unchanged. onDestroy disposes the model's pending
 * work.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;

/**
 * Main description:忘记密码 Presenter
 */

public class FindPasswordPresenterImpl implements FindPasswordContract.FindPasswordPresenter,FindPasswordContract.FindPasswordCallback {
    private String TAG = "FindPassWordPresenterImpl";
    private FindPasswordContract.FindPasswordView view;
    private FindPasswordContract.FindPasswordModel model;

    public FindPasswordPresenterImpl(FindPasswordContract.FindPasswordView view, Context context) {
        this.view = view;
        // Passing this makes the presenter the model's callback, so outcomes return through the
        // on* methods here.
        model = new FindPasswordModelImpl(this, context);
    }

    @Override
    public void onDestroy() {
        model.dispose();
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

    @Override
    public void requestPasswordReset(String userName, String mobileVerifyCode) {
        model.requestPasswordReset(userName,mobileVerifyCode);
    }
}
