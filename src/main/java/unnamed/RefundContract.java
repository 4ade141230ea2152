/*
 * Groups the refund flow's interfaces. RefundPresenter.submitRefund is forwarded to
 * RefundModel.submitRefund, whose outcome reaches a RefundModelCallback that updates the
 * RefundView with a TuiDanBean or an error message.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.TuiDanBean;

public interface RefundContract {

    interface RefundView extends BaseView {
        void showRefundResult(TuiDanBean tuiDanBean);

        void showRefundError(String message);
    }

    interface RefundPresenter extends BasePresenter {
        void submitRefund(int mt4Id, Integer systemType);
    }

    interface RefundModel extends BaseModel {
        void submitRefund(int mt4Id, Integer systemType);
    }

    interface RefundModelCallback extends LifecycleListener {
        void onRefundResult(HttpResult<TuiDanBean> result);

        void onRefundError(String message);
    }
}
