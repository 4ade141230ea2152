/*
 * Roles for checking a symbol's status: the presenter's call passes to the model, whose Boolean
 * HttpResult or error message returns through the listener for the view to show.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

public interface StatusCheckContract {
    interface StatusCheckPresenter extends BasePresenter {
        void checkStatus(String symbol);
    }


    interface StatusCheckModel extends BaseModel {
        void checkStatus(String symbol);
    }


    interface StatusCheckView extends BaseView {
        void showResult(Boolean result);

        void showError(String error);
    }


    interface StatusCheckListener extends LifecycleListener {
        void onSuccess(HttpResult<Boolean> result);

        void onError(String errorMsg);
    }
}
