package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;

public class StatusCheckModelImpl implements StatusCheckContract.StatusCheckModel {
    private StatusCheckContract.StatusCheckListener listener;
    private StatusApi api;
    private Context context;
    private CompositeDisposable disposables;

    public StatusCheckModelImpl(StatusCheckContract.StatusCheckListener listener,Context context) {
        this.listener = listener;
        this.context = context;
        disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(StatusApi.class);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public void checkStatus(String symbol) {
        api.checkStatus(symbol)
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
                .subscribe(new ResultObserver<Response<HttpResult<Boolean>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                       listener.onSuccess((HttpResult<Boolean>) result);
                    }

                    @Override
                    public void onFailure(String error) {
                         listener.onError(error);
                    }
                });
    }
}
