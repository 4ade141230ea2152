package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;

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
        api.applyWithdraw(mt4id, type, amount, accountNumber, accountName, bankName, bankAddress, mobile, address)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(new SubscribeConsumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        listener.onStart();
                    }
                })
                .observeOn(MainScheduler.mainThread())
                .doFinally(new FinallyAction() {
                    @Override
                    public void run() {
                        listener.onStop();
                    }
                })
                .observeOn(MainScheduler.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<Object>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        listener.onSuccess((HttpResult<Object>) result);
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onError(error);
                    }
                });
    }
}
