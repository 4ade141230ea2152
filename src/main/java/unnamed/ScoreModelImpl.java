package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UserExchangeGoodsResultBean;
import com.quaberex.canary.bean.UserGoodsListBean;
import com.quaberex.canary.bean.UserScoreAmountBean;

import java.util.List;

public class ScoreModelImpl implements ScoreContract.ScoreModel{

    private final CompositeDisposable disposables;
    private final ScoreApi api;

    public ScoreModelImpl() {
        this.disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(ScoreApi.class);
    }

    @Override
    public void clear() {
        disposables.dispose();
    }

    public void getGoodsList(ResponseCallback<HttpResult<List<UserGoodsListBean>>> observer){
        api.getGoodsList()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(observer);
    }
    public void getScoreAmount(ResponseCallback<HttpResult<UserScoreAmountBean>> observer, int mt4Id){

        api.getScoreAmount(mt4Id)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(observer);
    }

    public void exchangeGoods(ResponseCallback<HttpResult<UserExchangeGoodsResultBean>> observer,
                              int mt4Id, Long id, Integer amount, String userName, String userMobile, String userAddress){
        api.exchangeGoods(mt4Id, id, amount, userName, userMobile, userAddress)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(observer);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
