/*
 * Presenter that doubles as its model's listener. It creates a PushOrderModelImpl pointing back at
 * itself and forwards savePushOrder to it. It maps the loading callbacks to showLoading and
 * hideLoading, and passes only the payload to showData, or the message to showError.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;

public class PushOrderPresenterImpl2 implements PushOrderContract2.PushOrderListener, PushOrderContract2.PushOrderPresenter {


    private PushOrderContract2.PushOrderView view;
    private PushOrderContract2.PushOrderModel model;


    public PushOrderPresenterImpl2(PushOrderContract2.PushOrderView view, Context context) {
        this.view = view;
        this.model = new PushOrderModelImpl(this, context);
    }

    @Override
    public void detach() {
        model.dispose();
    }

    @Override
    public void savePushOrder(int mt4id, String explain, Integer ticket) {
        model.savePushOrder(mt4id, explain, ticket);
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
    public void onSuccess(HttpResult<Object> result) {
        view.showData(result.getDataObject());
    }

    @Override
    public void onError(String error) {
        view.showError(error);
    }
}
