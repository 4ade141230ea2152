/*
 * Contract for login: LoginView is what the login screen shows, LoginModel the requests
 * LoginModelImpl makes; there is no callback type, as that model reports straight to the view.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

/**
 * Main description:登陆的MVP
 */

public interface LoginContract {

    interface LoginView extends BaseView{
        void showLoginResult(HttpResult<String> httpResult);
        void showLoginError(String error);

        void showVerifyMobileResult(Object result);
        void showVerifyError(String s);
    }

    interface LoginModel extends BasePresenter{
        void oneKeyLogin(String userName, String password, String token, String randomstr, String currentMobile, String accessCode, String outId);
        void requestVerifyMobile(String mobile, String accessCode, String outId, String ip);
    }
}
