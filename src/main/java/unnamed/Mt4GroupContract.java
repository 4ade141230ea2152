/*
 * Groups the four interfaces of the mt4 group flow. The presenter calls the model's fetchGroup,
 * the model reports to a Mt4GroupModelCallback, and that callback drives the Mt4GroupView.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

public interface Mt4GroupContract {

    interface Mt4GroupView extends BaseView {
        void showGroupResult(boolean allowOrder);

        void showGroupError(String message);
    }

    interface Mt4GroupPresenter extends BasePresenter {
        void getMt4Group(int mt4Id);
    }

    interface Mt4GroupModel extends BaseModel {
        void fetchGroup(int mt4Id);
    }

    interface Mt4GroupModelCallback extends LifecycleListener {
        void onGroupResult(HttpResult<Boolean> result);

        void onGroupError(String message);
    }
}
