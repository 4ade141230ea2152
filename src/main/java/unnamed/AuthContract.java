/*
 * Declares the callbacks of an auth screen and the presenter calls that drive them: login,
 * fetching MT4 users, and registering. Every callback is a no-op by default, so a view overrides
 * only the names it reacts to and ignores the rest. Each role has one payload type:
 * HttpResult<String> for login, MT4Users for the account lookup, RegistDataBean for registration,
 * and a plain message String for every failure.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MT4Users;
import com.quaberex.canary.bean.RegistDataBean;

/**
 * 登录、注册、获取MT4账户的MVP
 * The three views name the same callbacks differently; each name has a no-op default and
 * AuthPresenterImpl calls every name of a role.
 */
public interface AuthContract {

    interface AuthView {
        /**
         * onRequestStarted and showProgress both fire when a request is subscribed;
         * onRequestFinished and hideProgress both fire when it ends, whether it succeeded, failed
         * or was disposed.
         */
        default void onRequestStarted() {
        }

        default void onRequestFinished() {
        }

        default void showProgress() {
        }

        default void hideProgress() {
        }

        /**
         * The five HttpResult<String> callbacks from here to onLoginResult all receive the same
         * login result, called in this declaration order.
         */
        default void onBindResult(HttpResult<String> result) {
        }

        default void onLoginSuccess(HttpResult<String> result) {
        }

        default void onTokenReceived(HttpResult<String> result) {
        }

        default void onHttpResult(HttpResult<String> result) {
        }

        default void onLoginResult(HttpResult<String> result) {
        }

        /**
         * A login failure delivers the same message to onLoginError, onLoginFailed and
         * onStatusTextReceived, in that order.
         */
        default void onLoginError(String message) {
        }

        default void onLoginFailed(String message) {
        }

        default void onStatusTextReceived(String message) {
        }

        /**
         * The three MT4Users callbacks receive the payload already unwrapped from the HttpResult;
         * a null payload arrives as null.
         */
        default void onUserLoaded(MT4Users users) {
        }

        default void onGetMt4InfoSuccess(MT4Users users) {
        }

        default void onAccountLoaded(MT4Users users) {
        }

        default void onMt4UsersError(String message) {
        }

        default void onGetMt4InfoFailed(String message) {
        }

        default void onInfoTextReceived(String message) {
        }

        /**
         * The three RegistDataBean callbacks receive the unwrapped registration payload, in
         * declaration order.
         */
        default void onRegistData(RegistDataBean bean) {
        }

        default void onRegisterSuccess(RegistDataBean bean) {
        }

        default void onRegisterLoaded(RegistDataBean bean) {
        }

        default void onRegistFailed(String message) {
        }

        default void onRegisterFailed(String message) {
        }

        default void onLabelTextReceived(String message) {
        }

        default void onSendCodeFailed(String message) {
        }

        default void onCheckAccountFailed(String message) {
        }

        default void onBindFailed(String message) {
        }

        default void onCodeResult(HttpResult<String> result) {
        }

        default void onTokenResult(String message) {
        }

        default void onMessage(String message) {
        }

        default void onHintTextReceived(String message) {
        }

        default void onWarnTextReceived(String message) {
        }
    }

    interface AuthPresenter extends BasePresenter {
        void login(String username, String password, String deviceToken, String imei, String device);

        void requestMt4Users();

        /**
         * Runs the same request as requestMt4Users, so the view sees the same callbacks.
         */
        void getMt4Info();

        /**
         * Takes the same device details as login plus ccode, which goes to UserService.register
         * unchanged.
         */
        void register(String username, String password, String deviceToken, String imei, String device, String ccode);
    }
}
