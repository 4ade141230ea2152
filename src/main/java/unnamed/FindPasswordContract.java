/*
 * Groups the four roles of the password-reset flow: the view shows results, the presenter takes
 * the request, the model performs it, and the callback carries outcomes from model back to
 * presenter, which FindPasswordPresenterImpl implements.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

/**
 * Main description：忘记密码MVP
 */

public interface FindPasswordContract {
    interface FindPasswordView extends BaseView{
        void showResult(HttpResult<String> result);
        void showError(String failure);
    }

    interface FindPasswordPresenter extends BasePresenter{
        void requestPasswordReset(String userName,String mobileVerifyCode);
    }

    interface FindPasswordModel extends BaseModel{
        void requestPasswordReset(String userName,String mobileVerifyCode);
    }

    interface FindPasswordCallback extends LifecycleListener{
        void onResult(HttpResult<String> result);
        void onError(String failure);
    }
}
