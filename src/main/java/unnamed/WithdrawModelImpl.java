/*
 * Submits a withdrawal request over Retrofit and reports its progress to the listener. The nine
 * fields go straight into the form POST with no checks here. The call runs on an IO thread; the
 * listener hears onStart at subscription, and the outcome and onStop on the main thread. Every
 * subscription is tied to one CompositeDisposable, which dispose() disposes.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class WithdrawModelImpl implements WithdrawContract.WithdrawModel {
    private Context context;
    private WithdrawContract.WithdrawListener listener;
    private CompositeDisposable disposables;
    private final WithdrawApi api;

    public WithdrawModelImpl(WithdrawContract.WithdrawListener listener, Context context) {
        this.context = context;
        this.listener = listener;
        disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(WithdrawApi.class);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public void applyWithdraw(int mt4id, String type, double amount, String accountNumber, String accountName, String bankName, String bankAddress, String mobile, String address) {
        // amount is sent as a double form field and written with its string form, so 100 goes out
        // as "100.0".
        api.applyWithdraw(mt4id, type, amount, accountNumber, accountName, bankName, bankAddress, mobile, address)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        listener.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        listener.onStop();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<Object>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // Unchecked cast from the observer's wildcard result to the declared
                        // Object payload type.
                        listener.onSuccess((HttpResult<Object>) result);
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onError(error);
                    }
                });
    }
}
