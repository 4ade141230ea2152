package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UserScoreDetailBean;

import java.util.List;

public class ScoreDetailModelImpl implements ScoreDetailContract.ScoreDetailModel{

    private final CompositeDisposable disposables;
    private final ScoreApi api;

    public ScoreDetailModelImpl() {
        this.disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(ScoreApi.class);
    }

    @Override
    public void clear() {
        disposables.dispose();
    }

    public void getScoreDetail(ResponseCallback<HttpResult<List<UserScoreDetailBean>>> observer, int mt4Id, String date, Integer type){

        api.getScoreDetail(mt4Id, date, type)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(observer);
    }
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
