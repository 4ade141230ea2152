/*
 * Model for points history. It runs ScoreApi.getScoreDetail on the io scheduler, delivers on the
 * main thread and collects subscriptions for clear(). In getScoreDetail the observer comes first,
 * before the query values.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UserScoreDetailBean;

import java.util.List;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ScoreDetailModelImpl implements ScoreDetailContract.ScoreDetailModel{

    private final CompositeDisposable disposables;
    private final ScoreApi api;

    public ScoreDetailModelImpl() {
        this.disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(ScoreApi.class);
    }

    @Override
    public void clear() {
        // Disposing leaves the composite disposed. Later addDisposable calls dispose their
        // argument at once, so this model cannot run further requests.
        disposables.dispose();
    }

    public void getScoreDetail(Observer<HttpResult<List<UserScoreDetailBean>>> observer, int mt4Id, String date, Integer type){

        api.getScoreDetail(mt4Id, date, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
