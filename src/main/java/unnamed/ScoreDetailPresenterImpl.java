/*
 * Presenter for points history that requests the list from the model and maps the reply onto the
 * view's list, empty and error states. It registers each subscription with the model so
 * unsubscribe can cancel it.
 */
package unnamed;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UserScoreDetailBean;

import java.util.List;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ScoreDetailPresenterImpl implements ScoreDetailContract.ScoreDetailPresenter {

    private final ScoreDetailContract.ScoreDetailView view;
    private final ScoreDetailModelImpl model;

    public ScoreDetailPresenterImpl(ScoreDetailContract.ScoreDetailView view) {
        this.view = view;
        model = new ScoreDetailModelImpl();
    }

    @Override
    public void unsubscribe() {
        model.clear();
    }

    public void loadScoreDetails(int mt4id, String date, Integer type) {
        model.getScoreDetail(new Observer() {
            @Override
            public void onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                model.addDisposable(d);
            }

            public void handleResult(HttpResult<List<UserScoreDetailBean>> result) {
                // A non-zero code calls no view method at all, so the view keeps its previous
                // state.
                if(result.getCode() == 0){
                    List<UserScoreDetailBean> dataObject = result.getDataObject();
                    // Null and empty lists both count as no data.
                    if(dataObject != null && dataObject.size() > 0) {
                        view.showScoreDetails(dataObject);
                    }else{
                        view.showNoData();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only transport or parsing failures reach the error state.
                view.showLoadError();
            }

            @Override
            public void onComplete() {

            }
        }, mt4id, date, type);
    }
}
