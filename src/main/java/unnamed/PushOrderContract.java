package unnamed;

import com.quaberex.canary.bean.DaShenBangBean;
import com.quaberex.canary.bean.HttpResult;

import java.util.List;

/**
 * Groups the push order screen's interfaces: PushOrderCoordinator implements PushOrderView and
 * FocusPresenter, PushOrderPresenterImpl implements PushOrderPresenter and reports through
 * PushOrderView, and PushOrderListView is the display the coordinator drives.
 */
public interface PushOrderContract {
    public interface PushOrderView extends LifecycleListener {
        void showPushOrders(HttpResult<List<DaShenBangBean>> result);

        void showError(String message);
    }

    public interface PushOrderPresenter extends BaseModel {
        /**
         * focus passes through the coordinator and presenter unchanged into PushOrderApi.
         */
        void loadPushOrders(String focus);
    }

    public interface FocusPresenter extends BasePresenter {
        void refreshPushOrders(String focus);
    }

    public interface PushOrderListView extends BaseView {
        void showError(String message);

        void showPushOrderList(List<DaShenBangBean> list);
    }
}
