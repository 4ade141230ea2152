/*
 * Sends all three circle-detail requests through one pipeline. Each public method passes its
 * CircleApi observable and a kind tag to request(). request() subscribes on an IO thread, observes
 * on the main thread, and wraps the call in onRequestStart and onRefreshFinished. The observer
 * captures the kind tag and uses it to pick which success or failure callback receives the
 * CircleListBean or the error text. All three API calls share one return type, which is what lets
 * a single request method serve them.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.CircleListBean;
import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CircleDetailPresenterImpl implements CircleDetailContract.CircleDetailPresenter {
    /**
     * Kind tags for request(). SEND is never compared directly; it is whatever is neither DETAILS
     * nor COMMENTS.
     */
    private static final int DETAILS = 0, COMMENTS = 1, SEND = 2;
    private CircleDetailContract.CircleDetailView view;
    private Context context;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created once in the constructor and reused by every request.
     */
    private CircleApi api;

    public CircleDetailPresenterImpl(CircleDetailContract.CircleDetailView view, Context context) {
        this.view = view;
        this.context = context;
        api = ApiClient.getInstance().createService(CircleApi.class);
    }

    @Override
    public void requestCircleDetails(long circleId, String nickName) {
        request(api.getCircleDetails(circleId, nickName), DETAILS);
    }

    @Override
    public void requestComments(long circleId, int size, int page, String nickName) {
        request(api.getComments(circleId, size, page, nickName), COMMENTS);
    }

    @Override
    public void sendComment(long circleId, long commentId, String nickName, String content) {
        request(api.sendComment(circleId, commentId, nickName, content), SEND);
    }

    /**
     * kind should be one of the three tags; any other value is treated like SEND.
     */
    private void request(Observable<Response<HttpResult<CircleListBean>>> call, final int kind) {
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
                        // Runs after success and failure alike, on the main thread unless the
                        // subscription is disposed first.
                        view.onRefreshFinished();
                    }
                })
                .subscribe(new ResultObserver<Response<HttpResult<CircleListBean>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // A payload of another class throws ClassCastException here, before any
                        // callback runs.
                        CircleListBean data = (CircleListBean) result.getDataObject();
                        // For example, requestComments passes COMMENTS, which is 1, so a success
                        // goes to onCommentsLoaded and a failure goes to onCommentsFailed.
                        if (kind == DETAILS) {
                            view.onCircleDetailsLoaded(data);
                        } else if (kind == COMMENTS) {
                            view.onCommentsLoaded(data);
                        } else {
                            view.onCommentPosted(data);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // The failure branch uses the same routing as the success branch, so every
                        // kind reports to exactly one failure callback.
                        if (kind == DETAILS) {
                            view.onCircleDetailsFailed(error);
                        } else if (kind == COMMENTS) {
                            view.onCommentsFailed(error);
                        } else {
                            view.onCommentFailed(error);
                        }
                    }
                });
    }

    @Override
    public void dispose() {
        // Releases every pending request's observer; the shared container then disposes anything
        // added later at once.
        disposables.dispose();
    }
}
