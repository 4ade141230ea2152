/*
 * Runs the market list request for a MarketView: requestMarketList builds a MarketListApi call,
 * shows loading as it subscribes, hides it when the call ends or is disposed, and hands the
 * payload or the error text to the view. The observers share one CompositeDisposable, which
 * dispose ends for good.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;

import java.util.List;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class MarketListPresenterImpl implements MarketListContract.MarketPresenter {
    private Context context;
    private MarketListContract.MarketView view;
    private CompositeDisposable disposables = new CompositeDisposable();

    public MarketListPresenterImpl(Context context, MarketListContract.MarketView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void requestMarketList(String userName, String type, int mt4Id) {
        // A new service object is made from the ApiClient singleton on every request.
        ApiClient.getInstance().createService(MarketListApi.class).getMarketList(userName, type, mt4Id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        view.hideLoading();
                    }
                })
                .subscribe(new ResultObserver<Response<HttpResult<List<MarketDataBean>>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        view.showMarketList((List<MarketDataBean>) result.getDataObject());
                    }

                    @Override
                    public void onFailure(String error) {
                        view.showRequestError(error);
                    }
                });
    }

    @Override
    public void dispose() {
        // dispose, unlike clear, makes the composite dispose anything added later, so this
        // presenter can't load again afterwards.
        disposables.dispose();
    }
}
