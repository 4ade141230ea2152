/*
 * Loads the circle feed and the advertising list through one request() pipeline. The call runs on
 * an IO thread and the results arrive on the main thread, with onRequestStart and
 * onRefreshComplete around each request. A boolean flag, captured by the observer, sends the list
 * or the error text to either the advertising callbacks or the feed callbacks. The API service is
 * created once in the constructor, and every observer shares the CompositeDisposable that
 * dispose() releases.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.CircleListBean;
import com.quaberex.canary.bean.HttpResult;

import java.util.List;

import retrofit2.Response;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CircleListPresenterImpl implements CircleListContract.CircleListPresenter {
    private CircleListContract.CircleListView view;
    private Context context;
    private CompositeDisposable disposables = new CompositeDisposable();
    private CircleApi api;

    public CircleListPresenterImpl(CircleListContract.CircleListView view, Context context) {
        this.view = view;
        this.context = context;
        api = ApiClient.getInstance().createService(CircleApi.class);
    }

    @Override
    public void requestCircleList(int size, int page, String nickName) {
        // false selects the feed callbacks; requestAdvertisingList passes true.
        request(api.getCircleList(size, page, nickName), false);
    }

    @Override
    public void requestAdvertisingList(String nickName) {
        request(api.getAdvertisingList(nickName), true);
    }

    /**
     * Both calls return the same List<CircleListBean> shape, so one method covers them; the flag
     * only decides where the results go.
     */
    private void request(Observable<Response<HttpResult<List<CircleListBean>>>> call, final boolean advertising) {
        call.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Runs on the calling thread, because it comes before observeOn.
                        view.onRequestStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // Runs after success and failure alike, so the view's stop hook fires even
                        // when a request fails.
                        view.onRefreshComplete();
                    }
                })
                .subscribe(new ResultObserver<Response<HttpResult<List<CircleListBean>>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // This unchecked cast cannot fail at runtime; a wrong element type would
                        // only surface when the view reads an item.
                        List<CircleListBean> data = (List<CircleListBean>) result.getDataObject();
                        if (advertising) {
                            view.onAdvertisingSuccess(data);
                        } else {
                            view.onCircleListSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (advertising) {
                            view.onAdvertisingFailed(error);
                        } else {
                            view.onCircleListFailed(error);
                        }
                    }
                });
    }

    @Override
    public void dispose() {
        // Releases the observers of all pending requests; BasePresenter.detach() also reaches
        // this.
        disposables.dispose();
    }
}
