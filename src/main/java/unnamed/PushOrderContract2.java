/*
 * Roles for saving a push order: the presenter's savePushOrder goes to the model, and the outcome
 * comes back through the listener as the raw HttpResult or an error message for the view to show.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

public interface PushOrderContract2 {


    interface PushOrderPresenter extends BasePresenter {
        void savePushOrder(int mt4id, String explain, Integer ticket);
    }


    interface PushOrderModel extends BaseModel {
        void savePushOrder(int mt4id, String explain, Integer ticket);
    }


    interface PushOrderView extends BaseView {

        void showData(Object data);

        void showError(String error);
    }


    interface PushOrderListener extends LifecycleListener {

        void onSuccess(HttpResult<Object> result);

        void onError(String error);
    }
}
