/*
 * Connects the status check view to StatusCheckModelImpl: checkStatus goes on to the model, and
 * the model reports back through this same object as its listener, which turns start, stop,
 * success and error into the view's loading, result and error calls.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;

public class StatusCheckPresenterImpl implements StatusCheckContract.StatusCheckListener, StatusCheckContract.StatusCheckPresenter {

    private StatusCheckContract.StatusCheckModel model;
    private StatusCheckContract.StatusCheckView view;

    public StatusCheckPresenterImpl(StatusCheckContract.StatusCheckView view, Context context) {
        this.view = view;
        // The model gets this presenter as its listener, so its callbacks land in the methods
        // below.
        this.model = new StatusCheckModelImpl(this, context);
    }

    @Override
    public void detach() {
        model.dispose();
    }

    @Override
    public void checkStatus(String symbol) {
        model.checkStatus(symbol);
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
    public void onSuccess(HttpResult<Boolean> result) {
        view.showResult(result.getDataObject());
    }

    @Override
    public void onError(String errorMsg) {
        view.showError(errorMsg);
    }
}
