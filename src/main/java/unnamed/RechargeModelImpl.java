package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.RechargeBean;

import retrofit2.Response;

public class RechargeModelImpl implements RechargeContract.RechargeModel {

    private final RechargeApi api;
    private final CompositeDisposable disposables;

    public RechargeModelImpl() {
        api = ApiClient.getInstance().createService(RechargeApi.class);
        disposables = new CompositeDisposable();
    }

    public void getPayPage(int mt4id,ResponseCallback<HttpResult<RechargeBean>> observer){
        api.getPayPage(mt4id)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(observer);
    }

    public void submitPayment(int mt4id, String amount, String gateway, ResponseCallback<Response<ResponseBody>> observer){
        api.submitPayment(mt4id,amount,gateway)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(observer);
    }

    public void addDisposable(Disposable disposable){
        disposables.add(disposable);
    }
    @Override
    public void clear() {
        disposables.dispose();
        disposables.clear();
    }
}
