/*
 * Base Observer for Retrofit calls that return a Response of HttpResult. It adds its subscription
 * to the given CompositeDisposable and reduces every response to either onResult or onFailure.
 * Success means HTTP 200 with body code 0. Other body codes, a null body, other HTTP statuses and
 * stream errors each become a message string.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.common.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;

public abstract class ResultObserver<M> implements Observer<M> {
    private Context context;
    private CompositeDisposable disposables;

    public ResultObserver(Context context, CompositeDisposable disposables) {
        this.context = context;
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // A null CompositeDisposable is allowed; the subscription is then simply not tracked.
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    @Override
    public void onNext(M response) {
        // The cast is unchecked, so M must really be a Response of HttpResult or a
        // ClassCastException is thrown here.
        Response<HttpResult<?>> httpResultResponse = (Response<HttpResult<?>>) response;
        int code = httpResultResponse.code();
        if (code == 200) {
            HttpResult<?> body = httpResultResponse.body();
            if (body != null) {
                // Body code 0 means success; any other code, for example 101, goes through
                // ApiErrorMessages.fromResult.
                if (body.getCode() == 0) {
                    onResult(body);
                } else {
                    onFailure(ApiErrorMessages.fromResult(body));
                }
            } else {
                onFailure(ApiErrorMessages.nullResultError);
            }
        } else {
            String httpError = ApiErrorMessages.fromHttpCode(code);
            // On HTTP 401 only the dialog is shown; neither callback runs, so a subclass gets no
            // signal for that request.
            if (httpError.equals(ApiErrorMessages.http401Error)) {
                DialogUtils.message_failed_ResponseCode_401(httpError, context);
            } else {
                onFailure(httpError);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // A stream error goes through NetworkErrors, so a SocketTimeoutException, for example,
        // reaches onFailure as the connection-error text.
        onFailure(NetworkErrors.fromThrowable(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onResult(HttpResult<?> responseValue);

    public abstract void onFailure(String error);
}
