/*
 * Fetches the GenDanBean list through GenDanApi and reports back through GenDanView: start before
 * the request, then the result or a failure message, then stop. Every subscription is added to one
 * CompositeDisposable, which onDestroy disposes.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.GenDanBean;
import com.quaberex.canary.bean.HttpResult;

import java.util.List;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class GenDanPresenterImpl implements GenDanContract.GenDanPresenter {
    private GenDanContract.GenDanView view;
    private Context context;
    private CompositeDisposable disposables;
    private final GenDanApi api;

    public GenDanPresenterImpl(GenDanContract.GenDanView view, Context context) {
        this.view = view;
        this.context = context;
        this.disposables = new CompositeDisposable();
        this.api = ApiClient.getInstance().createService(GenDanApi.class);
    }

    @Override
    public void onDestroy() {
        // Once disposed, a CompositeDisposable disposes anything added later at once, so a load
        // started after onDestroy is cancelled as soon as doOnSubscribe adds it.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void loadGenDan() {
        api.fetchGenDanList()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    addDisposable(disposable);
                    view.onStart();
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(new Action() {
                @Override
                public void run() {
                    view.onStop();
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResultObserver<Response<HttpResult<List<GenDanBean>>>>(context, disposables) {
                @Override
                public void onResult(HttpResult<?> result) {
                    // ResultObserver hands over an HttpResult<?>, so it is cast back to the list
                    // type the API declares.
                    view.showGenDanList((HttpResult<List<GenDanBean>>) result);
                }

                @Override
                public void onFailure(String message) {
                    view.showError(message);
                }
            });
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
