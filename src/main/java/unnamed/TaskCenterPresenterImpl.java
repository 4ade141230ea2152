/*
 * Presenter that loads the full and the type-filtered task lists through TaskCenterApi and reports
 * to the TaskCenterView. Each load subscribes on the io scheduler and signals onLoadStart at
 * subscription. It delivers on the main thread to a ResultObserver, which routes success to the
 * list callback and failure to the matching error callback. onLoadEnd runs when the stream ends or
 * is disposed. Both loads share the same start and end callbacks, and their observers share one
 * CompositeDisposable that release() disposes.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.TaskCenterBean;

import java.util.List;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 任务中心Presenter实现类
 */
public class TaskCenterPresenterImpl implements TaskCenterContract.TaskCenterPresenter {

    private TaskCenterContract.TaskCenterView view;
    private Context context;
    private TaskCenterApi api;
    private CompositeDisposable disposables;

    public TaskCenterPresenterImpl(TaskCenterContract.TaskCenterView view, Context context) {

        this.view = view;
        this.context = context;
        this.disposables = new CompositeDisposable();
        // The service is created once per presenter from the shared ApiClient.
        this.api = ApiClient.getInstance().createService(TaskCenterApi.class);
    }

    @Override
    public void loadTaskList(long userId) {

        api.getTaskList(userId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                        // This runs on the thread calling loadTaskList, since doOnSubscribe sits
                        // downstream of subscribeOn.
                        view.onLoadStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {

                        view.onLoadEnd();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<List<TaskCenterBean>>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {

                        // Unchecked cast: only the List type is checked at runtime, not the
                        // element types.
                        view.showTaskList((List<TaskCenterBean>) result.getDataObject());
                    }

                    @Override
                    public void onFailure(String message) {

                        view.showLoadError(message);
                    }
                });
    }

    @Override
    public void loadTaskListOfType(long userId, String type) {

        // type is sent unchanged as a query parameter, and Retrofit omits a null type from the
        // URL.
        api.getTaskListOfType(userId, type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                        view.onLoadStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {

                        view.onLoadEnd();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<List<TaskCenterBean>>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {

                        // Typed results go to separate callbacks, so the view can tell them apart
                        // from the full list.
                        view.showTypedTaskList((List<TaskCenterBean>) result.getDataObject());
                    }

                    @Override
                    public void onFailure(String message) {

                        view.showTypedLoadError(message);
                    }
                });
    }

    @Override
    public void release() {

        // Once disposed, the composite disposes anything added later at once, so a released
        // presenter should be replaced rather than reused.
        disposables.dispose();
        if (disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
