package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;

import retrofit2.Response;

/**
 * Runs the group request and reports to a single callback, bracketing it with onStart and onStop.
 */
public class Mt4GroupModelImpl implements Mt4GroupContract.Mt4GroupModel {

    private Mt4GroupContract.Mt4GroupModelCallback listener;
    private aqy disposables;
    private final Mt4GroupApi api;
    private Context context;

    public Mt4GroupModelImpl(Mt4GroupContract.Mt4GroupModelCallback listener,Context context) {
        this.listener = listener;
        this.context = context;
        this.disposables = new aqy();
        api = ApiClient.getInstance().createService(Mt4GroupApi.class);
    }

    @Override
    public void dispose() {
        // disposables is assigned only in the constructor, so it is set by the time this runs.
        disposables.dispose();
    }

    @Override
    public void fetchGroup(int mt4Id) {
        // onStart is tied to subscription and onStop to doFinally, not to the result or failure
        // callbacks.
        api.bindMt4Group(mt4Id)
                .subscribeOn(axe.b())
                .doOnSubscribe(new ari<aqz>() {
                    @Override
                    public void a(aqz d) {
                        listener.onStart();
                    }
                })
                .observeOn(aqw.a())
                .doFinally(new arc() {
                    @Override
                    public void a() {
                        listener.onStop();
                    }
                })
                .observeOn(aqw.a())
                .subscribe(new ResultObserver<Response<HttpResult<Boolean>>>(context,disposables) {
                    // The cast matches the response type of Mt4GroupApi.bindMt4Group.
                    @Override
                    public void onResult(HttpResult<?> result) {
                        listener.onGroupResult(((HttpResult<Boolean>) result));
                    }

                    @Override
                    public void onFailure(String message) {
                        listener.onGroupError(message);
                    }
                });
    }
}
