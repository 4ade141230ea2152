/*
 * Model for the points screen. Each method subscribes the given observer to one ScoreApi call on
 * the io scheduler and delivers on the main thread. The presenter registers the resulting
 * Disposable through addDisposable so clear() can cancel it.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UserExchangeGoodsResultBean;
import com.quaberex.canary.bean.UserGoodsListBean;
import com.quaberex.canary.bean.UserScoreAmountBean;

import java.util.List;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ScoreModelImpl implements ScoreContract.ScoreModel{

    private final CompositeDisposable disposables;
    private final ScoreApi api;

    public ScoreModelImpl() {
        this.disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(ScoreApi.class);
    }

    @Override
    public void clear() {
        // After dispose the composite stays disposed, so one clear() ends this model: any
        // Disposable added later is disposed immediately.
        disposables.dispose();
    }

    public void getGoodsList(Observer<HttpResult<List<UserGoodsListBean>>> observer){
        api.getGoodsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    public void getScoreAmount(Observer<HttpResult<UserScoreAmountBean>> observer, int mt4Id){

        api.getScoreAmount(mt4Id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Passes the arguments to ScoreApi.exchangeGoods in the same order. Any boxed or string value
     * may be null and is then left out of the form.
     */
    public void exchangeGoods(Observer<HttpResult<UserExchangeGoodsResultBean>> observer,
                              int mt4Id, Long id, Integer amount, String userName, String userMobile, String userAddress){
        api.exchangeGoods(mt4Id, id, amount, userName, userMobile, userAddress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
