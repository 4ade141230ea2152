/*
 * Deletes one circle post. deleteCircle builds the request, runs it on an IO thread and delivers
 * the outcome on the main thread, with showLoading and hideLoading around it. On success the
 * String payload goes to onDeleteSuccess, and any failure text goes to showMessage. The observer
 * receives this presenter's CompositeDisposable, which dispose() releases.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CircleDeletePresenterImpl implements CircleDeleteContract.DeletePresenter {
    private CircleDeleteContract.DeleteView view;
    private Context context;
    private CompositeDisposable disposables = new CompositeDisposable();

    public CircleDeletePresenterImpl(CircleDeleteContract.DeleteView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void deleteCircle(long id) {
        // This presenter asks ApiClient for a new CircleApi on every call instead of keeping one
        // in a field.
        ApiClient.getInstance().createService(CircleApi.class).deleteCircle(id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // This doOnSubscribe comes before observeOn, so it runs on the thread that
                        // called deleteCircle.
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // After observeOn, so on success or error this runs on the main thread;
                        // the loading indicator is hidden whatever the outcome.
                        view.hideLoading();
                    }
                })
                .subscribe(new ResultObserver<Response<HttpResult<String>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // A payload of another class throws ClassCastException here; a null
                        // payload reaches the view as null.
                        view.onDeleteSuccess((String) result.getDataObject());
                    }

                    @Override
                    public void onFailure(String error) {
                        view.showMessage(error);
                    }
                });
    }

    @Override
    public void dispose() {
        // dispose is the release name this presenter overrides, and BasePresenter.detach() reaches
        // it together with the others.
        disposables.dispose();
    }
}
