/*
 * Splits a password change into view, presenter, model and callback. The presenter and the model
 * share the same request signature. The callback hands back either an HttpResult<String> or a
 * failure message, and the view shows one of the two.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

/**
 * Main description：修改密码MVP
 */

public interface ChangePasswordContract {
    interface ChangePasswordView extends BaseView{
        void showResult(HttpResult<String> result);
        void showError(String failure);
    }

    interface ChangePasswordPresenter extends BasePresenter{
        void requestChangePassword(String userName,String password,String token);
    }

    interface ChangePasswordModel extends BaseModel{
        void requestChangePassword(String userName,String password,String token);
    }

    interface ChangePasswordCallback extends LifecycleListener{
        void onResult(HttpResult<String> result);
        void onError(String failure);
    }
}
