/*
 * Connects a RefundView to a RefundModelImpl that it creates with itself as the callback.
 * submitRefund forwards its arguments unchanged, onStart and onStop toggle loading, and result and
 * error are passed on to the view.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.TuiDanBean;

public class RefundPresenterImpl implements RefundContract.RefundModelCallback, RefundContract.RefundPresenter {

    private RefundContract.RefundView view;
    private RefundContract.RefundModel model;

    public RefundPresenterImpl(RefundContract.RefundView view, Context context) {
        this.view = view;
        this.model = new RefundModelImpl(this, context);
    }

    @Override
    public void destroy() {
        model.dispose();
    }

    @Override
    public void submitRefund(int mt4Id, Integer systemType) {
        model.submitRefund(mt4Id, systemType);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onStop() {
        view.hideLoading();
    }

    @Override
    public void onRefundResult(HttpResult<TuiDanBean> result) {
        // Only the TuiDanBean payload goes on to the view; the envelope's code and message stop
        // here.
        view.showRefundResult(result.getDataObject());
    }

    @Override
    public void onRefundError(String message) {
        view.showRefundError(message);
    }
}
