/*
 * Sends the refund request through CheckPushApi.checkPush on Schedulers.io() and reports to one
 * RefundModelCallback on the Android main thread. The callback gets onStart when the request is
 * subscribed, onRefundResult or onRefundError from the ResultObserver, and onStop when the stream
 * ends or is disposed. The CompositeDisposable given to the ResultObserver is the one dispose()
 * disposes.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.TuiDanBean;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class RefundModelImpl implements RefundContract.RefundModel {

    private RefundContract.RefundModelCallback listener;
    private CompositeDisposable disposables;
    /**
     * The refund request goes through CheckPushApi, built once by ApiClient in the constructor,
     * and not through a refund-specific interface.
     */
    private final CheckPushApi api;
    private Context context;

    public RefundModelImpl(RefundContract.RefundModelCallback listener,Context context) {
        this.listener = listener;
        this.context = context;
        this.disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(CheckPushApi.class);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public void submitRefund(int mt4Id, Integer systemType) {
        api.checkPush(mt4Id, systemType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        // This runs on the thread that called submitRefund, at subscribe time and
                        // before the io work is scheduled.
                        listener.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        listener.onStop();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<TuiDanBean>>>(context,disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // The cast relies on this stream's bodies being HttpResult<TuiDanBean>. It
                        // cannot fail at runtime because generics are erased.
                        listener.onRefundResult(((HttpResult<TuiDanBean>) result));
                    }

                    @Override
                    public void onFailure(String message) {
                        listener.onRefundError(message);
                    }
                });
    }
}
