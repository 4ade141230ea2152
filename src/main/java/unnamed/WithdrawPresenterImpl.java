/*
 * Presenter and model listener for withdrawals. It builds a WithdrawModelImpl with itself as the
 * listener and forwards applyWithdraw unchanged. It translates the start, stop, success and error
 * callbacks into the view's loading, data and error calls.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.pay.WithdrawActivity;

public class WithdrawPresenterImpl implements WithdrawContract.WithdrawPresenter, WithdrawContract.WithdrawListener {
    private WithdrawContract.WithdrawView view;
    private WithdrawContract.WithdrawModel model;

    /**
     * Takes a WithdrawActivity rather than any WithdrawView, so only that activity or its
     * subclasses can host this presenter; the assignment below relies on it implementing
     * WithdrawView.
     */
    public WithdrawPresenterImpl(WithdrawActivity view, Context context) {
        this.view = view;
        model = new WithdrawModelImpl(this, context);
    }

    @Override
    public void detach() {
        model.dispose();
    }

    @Override
    public void applyWithdraw(int mt4id, String type, double amount, String accountNumber, String accountName, String bankName, String bankAddress, String mobile, String address) {
        model.applyWithdraw(mt4id, type, amount, accountNumber, accountName, bankName, bankAddress, mobile, address);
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
    public void onError(String errorMessage) {
        view.showError(errorMessage);
    }
}
