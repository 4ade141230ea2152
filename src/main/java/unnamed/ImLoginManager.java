/*
 * Keeps the chat login alive by logging back in with the stored account after the session is
 * kicked out. initKickOutWatch registers an online-status observer, but only when the app runs in
 * the main package. Each KICKOUT event calls reLogin, which reads stored user data from SPUtils,
 * derives the chat account and calls NimUIKit.login. AppConstans.context must be set before
 * initKickOutWatch runs.
 */
package unnamed;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.common.AppConstans;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class ImLoginManager {
    /**
     * Set as a side effect of isMainPackage and not read anywhere else in this class.
     */
    private static boolean isMainApp;

    /**
     * 重新登录
     */
    public static void reLogin() {
        loginWithStoredAccount();
    }

    //调用此方法以监听被踢的情况
    public static void initKickOutWatch() {
        if (isMainPackage()) {
            observeKickOut();
        }
    }

    private static void observeKickOut() {
        NIMClient.getService(AuthServiceObserver.class)
                .observeOnlineStatus(new Observer<StatusCode>() {
                    @Override
                    public void onEvent(StatusCode statusCode) {
                        // Any other status change is ignored.
                        if (statusCode == StatusCode.KICKOUT) {
                            reLogin();
                        }
                    }
                }, true);
    }

    /**
     * 当前包是否为主包
     * @return 是否是主包
     */
    private static boolean isMainPackage() {
        String curPackage = AppConstans.context.getPackageName();
        // Compared against a fixed package name; a null package name counts as not the main
        // package.
        isMainApp = curPackage != null && curPackage.equals("fullydar2018.quaberex.com");
        return isMainApp;
    }

    private static void loginWithStoredAccount() {
        //如果是临时账户
        boolean isTemporary = SPUtils.getInstance().getInt("mt4id") == -1;
        String imAccount= "";
        if (isTemporary) {
            //临时用户登录
            imAccount = SPUtils.getInstance().getString("tempCustomersessionid", "");
        } else {
            //正常登录
            String userName = SPUtils.getInstance().getString("userName", "");

            // The "86-" prefix is stripped, so "86-abc" logs in as "abc". Any other name is used
            // as it is, including the empty default.
            if (userName.startsWith("86-")) {
                imAccount = userName.substring(3);
            } else {
                imAccount = userName;
            }
        }
        // Failures and exceptions are ignored, and nothing here retries the login.
        NimUIKit.login(new LoginInfo(imAccount, "123456"), new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                LoginInfo info = (LoginInfo) param;
                handleLoginSuccess(info);
            }

            public void handleLoginSuccess(LoginInfo info) {
                // Reports the account from the LoginInfo the SDK returned.
                NimUIKit.loginSuccess(info.getAccount());
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }
}
