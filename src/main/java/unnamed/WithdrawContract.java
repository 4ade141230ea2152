/*
 * Roles for submitting a withdrawal: the view calls applyWithdraw on the presenter, which passes
 * the same nine fields unchanged to the model. The model reports the untyped HttpResult or an
 * error message through the listener, and the view shows the payload or the message.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;

public interface WithdrawContract {
    interface WithdrawPresenter extends BasePresenter {
        /**
         * Field order must match WithdrawApi.applyWithdraw, because the values are passed down by
         * position and most of them are Strings that the compiler cannot tell apart.
         */
        void applyWithdraw(int mt4id,
                           String type,
                           double amount,
                           String accountNumber,
                           String accountName,
                           String bankName,
                           String bankAddress,
                           String mobile,
                           String address);
    }

    interface WithdrawModel extends BaseModel {
        void applyWithdraw(int mt4id,
                           String type,
                           double amount,
                           String accountNumber,
                           String accountName,
                           String bankName,
                           String bankAddress,
                           String mobile,
                           String address);
    }

    interface WithdrawView extends BaseView {
        void showData(Object data);

        void showError(String error);
    }

    interface WithdrawListener extends LifecycleListener {
        void onSuccess(HttpResult<Object> result);

        void onError(String errorMessage);
    }
}
