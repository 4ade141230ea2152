/*
 * Serves the member level screen: each of the four LevelPresenter calls builds one MemberLevelApi
 * request, wraps it in a ResultObserver that casts the HttpResult payload to the type the view
 * expects, and runs it through subscribe, on the io scheduler with delivery on the main thread.
 * Every failure of every request goes to the single showLevelError, so the callback alone doesn't
 * tell which request failed. The observers are all built with one CompositeDisposable, which
 * clearSubscriptions clears.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.LevelCenterBean;
import com.quaberex.canary.bean.UserLeveBean;
import com.quaberex.canary.bean.UserPrerogativeBean;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

public class MemberLevelPresenterImpl implements MemberLevelContract.LevelPresenter {
    private final MemberLevelContract.LevelView view;
    private final Context context;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MemberLevelApi api;

    public MemberLevelPresenterImpl(MemberLevelContract.LevelView view, Context context) {
        this.view = view;
        this.context = context;
        // One service instance, made with the presenter, serves all four calls.
        api = ApiClient.getInstance().createService(MemberLevelApi.class);
    }

    @Override
    public void loadUserLevel(int mt4id) {
        subscribe(api.getUserLevel(mt4id), new ResultObserver<Response<HttpResult<UserLeveBean>>>(context, disposables) {
            @Override
            public void onResult(HttpResult<?> result) {
                // The payload is cast without a check, so a null payload reaches the view as null.
                view.showUserLevel((UserLeveBean) result.getDataObject());
            }

            @Override
            public void onFailure(String error) {
                view.showLevelError(error);
            }
        });
    }

    @Override
    public void loadPrerogative(int mt4id) {
        subscribe(api.getPrerogative(mt4id), new ResultObserver<Response<HttpResult<UserPrerogativeBean>>>(context, disposables) {
            @Override
            public void onResult(HttpResult<?> result) {
                view.showPrerogative((UserPrerogativeBean) result.getDataObject());
            }

            @Override
            public void onFailure(String error) {
                view.showLevelError(error);
            }
        });
    }

    @Override
    public void loadLevelList() {
        subscribe(api.getLevelList(), new ResultObserver<Response<HttpResult<List<LevelCenterBean>>>>(context, disposables) {
            @Override
            public void onResult(HttpResult<?> result) {
                // Unchecked cast: the list's element type isn't checked here.
                view.showLevelList((List<LevelCenterBean>) result.getDataObject());
            }

            @Override
            public void onFailure(String error) {
                view.showLevelError(error);
            }
        });
    }

    @Override
    public void receive(int mt4id, int id) {
        subscribe(api.receive(mt4id, id), new ResultObserver<Response<HttpResult<Integer>>>(context, disposables) {
            @Override
            public void onResult(HttpResult<?> result) {
                // The Integer payload is not used; the view only learns that receive succeeded.
                view.showReceiveSuccess();
            }

            @Override
            public void onFailure(String error) {
                view.showLevelError(error);
            }
        });
    }

    /**
     * Generic over the whole response type, so any observer whose type matches the call's fits.
     */
    private <T> void subscribe(Observable<T> call, ResultObserver<T> observer) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void clearSubscriptions() {
        // clear keeps the composite usable, so the presenter can load again afterwards.
        disposables.clear();
    }
}
