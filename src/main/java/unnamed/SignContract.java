/*
 * MVP contract for signing in. loadSignInfo answers through showSignInfo or showSignInfoError, and
 * signIn answers through showSignResult or showSignInError. Loading indicators come from BaseView.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.SignBean;

public interface SignContract {

    interface SignView extends BaseView {

        void showSignInfo(SignBean result);

        void showSignInfoError(String message);

        void showSignResult(HttpResult<Integer> result);

        void showSignInError(String message);
    }

    interface SignPresenter extends BasePresenter {

        void loadSignInfo(int userId);

        void signIn(int userId);
    }
}
