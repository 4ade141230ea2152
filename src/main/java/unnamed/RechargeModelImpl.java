/*
 * Model for the top-up screen that runs both RechargeApi calls on the io scheduler and delivers
 * results on the main thread. Subscriptions are kept in one CompositeDisposable that clear() ends.
 * Callers register each Disposable from onSubscribe through addDisposable, because clear() cancels
 * only registered ones.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.RechargeBean;

import retrofit2.Response;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

public class RechargeModelImpl implements RechargeContract.RechargeModel {

    private final RechargeApi api;
    private final CompositeDisposable disposables;

    public RechargeModelImpl() {
        // The service is built once per model from the shared ApiClient.
        api = ApiClient.getInstance().createService(RechargeApi.class);
        disposables = new CompositeDisposable();
    }

    public void getPayPage(int mt4id,Observer<HttpResult<RechargeBean>> observer){
        api.getPayPage(mt4id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void submitPayment(int mt4id, String amount, String gateway, Observer<Response<ResponseBody>> observer){
        api.submitPayment(mt4id,amount,gateway)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addDisposable(Disposable disposable){
        disposables.add(disposable);
    }
    @Override
    public void clear() {
        // After dispose the composite stays disposed. Any Disposable added later through
        // addDisposable is disposed at once, so a cleared model cannot run new requests.
        disposables.dispose();
        disposables.clear();
    }
}
