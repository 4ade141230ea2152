package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;

import java.util.List;

import retrofit2.Response;

public class AddProfitPresenterImpl implements AddProfitContract.AddProfitPresenter {
    private AddProfitContract.AddProfitView view;
    private AddProfitApi api;
    private Context context;
    private CompositeDisposable disposables;

    public AddProfitPresenterImpl(AddProfitContract.AddProfitView view, Context context) {
        this.view = view;
        this.context = context;
        disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(AddProfitApi.class);
    }

    @Override
    public void addProfit(int mt4id, List<Integer> ids) {
        api.addProfit(mt4id, ids)
                .subscribeOn(IoScheduler.getInstance())
                .doOnSubscribe(new SubscribeConsumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.showLoading();
                    }
                })
                .observeOn(MainScheduler.getInstance())
                .doFinally(new FinallyAction() {
                    @Override
                    public void run() {
                        view.hideLoading();
                    }
                })
                .observeOn(MainScheduler.getInstance())
                .subscribe(new ResultObserver<Response<HttpResult<List<Integer>>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> response) {
                        List<Integer> refreshIds = (List<Integer>) response.getDataObject();
                        view.showAddProfitSuccess(refreshIds);
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showAddProfitError(msg);
                    }
                });
    }

    @Override
    public void clearSubscriptions() {
        disposables.dispose();
        if (disposables.isDisposed())
            disposables.dispose();
    }
}
