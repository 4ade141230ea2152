/*
 * Presenter for the points screen that runs three independent requests through ScoreModelImpl:
 * balance, goods list and exchange. Each observer registers its subscription with the model and
 * turns the HttpResult into one view call. Errors become toasts or a failed exchange result.
 * unsubscribe disposes the model's composite, so no request should be started after it.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.UserExchangeGoodsResultBean;
import com.quaberex.canary.bean.UserGoodsListBean;
import com.quaberex.canary.bean.UserScoreAmountBean;
import com.quaberex.canary.common.ToastUtil;

import fullydar2018.quaberex.com.R;

import java.util.List;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 积分 Presenter
 */
public class ScorePresenterImpl implements ScoreContract.ScorePresenter {
    private final ScoreContract.ScoreView view;
    /**
     * Used only to read string resources for exchange results.
     */
    private final Context context;
    private final ScoreModelImpl model;

    public ScorePresenterImpl(ScoreContract.ScoreView view, Context context) {
        this.view = view;
        this.context = context;
        model = new ScoreModelImpl();
    }

    @Override
    public void unsubscribe() {
        model.clear();
    }

    public void loadScoreAmount(int mt4id){
        model.getScoreAmount(new Observer() {
            @Override
            public void onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                model.addDisposable(d);
            }

            public void handleResult(HttpResult<UserScoreAmountBean> result) {
                // A non-zero code or null data leaves the balance untouched, with no message.
                if(result.getCode() == 0) {
                    UserScoreAmountBean dataObject = result.getDataObject();
                    if(dataObject != null) {
                        view.showScoreAmount(dataObject);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures show a long toast from NetworkErrors, and the view is not told.
                ToastUtil.show(NetworkErrors.getErrorMessage(e), Toast.LENGTH_LONG);
            }

            @Override
            public void onComplete() {

            }
        }, mt4id);
    }

    public void loadGoodsList(){
        model.getGoodsList(new Observer() {
            @Override
            public void onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                model.addDisposable(d);
            }

            public void handleResult(HttpResult<List<UserGoodsListBean>> result) {
                // Unlike the history screen, an empty list is passed to the view as it is.
                if(result.getCode() == 0){
                    List<UserGoodsListBean> dataObject = result.getDataObject();
                    if(dataObject != null) {
                        view.showGoods(dataObject);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(NetworkErrors.getErrorMessage(e), Toast.LENGTH_LONG);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * type is not sent to the server. It is only passed back to the view in every outcome.
     */
    public void exchangeGoods(int mt4id, int type, Long id, Integer amount, String userName, String userMobile, String userAddress) {
        model.exchangeGoods(new Observer() {
            @Override
            public void onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                model.addDisposable(d);
            }

            public void handleResult(HttpResult<UserExchangeGoodsResultBean> result) {
                if(result.getCode() == 0){
                    // Success uses a local string, while a failure code uses the server's message.
                    view.showExchangeResult(true, type, context.getString(R.string.exchangeSucess));
                }else{
                    view.showExchangeResult(false, type, result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport or parsing failures always report the same busy message.
                view.showExchangeResult(false, type, context.getString(R.string.system_busy_try_again_later));
            }

            @Override
            public void onComplete() {

            }
        }, mt4id, id, amount, userName, userMobile, userAddress);
    }
}
