/*
 * Loads the ChiCangDateBean list for an mt4id through TicketApi and shows it on a TicketView. The
 * constructor builds the Retrofit service and a CompositeDisposable. loadTickets runs the request
 * on an IO thread, shows the view's loading indicator around it, and routes the list or an error
 * message through ResultObserver. clearSubscriptions disposes the container when the view is
 * finished with the presenter.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.ChiCangDateBean;
import com.quaberex.canary.bean.HttpResult;

import java.util.List;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class TicketPresenterImpl implements TicketContract.TicketPresenter {
    private TicketContract.TicketView view;
    private TicketApi api;
    private Context context;
    private CompositeDisposable disposables;

    public TicketPresenterImpl(TicketContract.TicketView view, Context context) {
        this.view = view;
        this.context = context;
        disposables = new CompositeDisposable();
        api = ApiClient.getInstance().createService(TicketApi.class);
    }

    @Override
    public void loadTickets(int mt4id) {
        api.findTickets(mt4id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // doOnSubscribe sits below subscribeOn, so this runs on the thread that
                        // called loadTickets, before the request begins.
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // Runs after the result or error is delivered on the main thread, or when
                        // the subscription is disposed.
                        view.hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<List<ChiCangDateBean>>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        // Unchecked cast of the response data to the bean list.
                        List<ChiCangDateBean> tickets = (List<ChiCangDateBean>) result.getDataObject();
                        view.showTickets(tickets);
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showTicketError(msg);
                    }
                });
    }

    @Override
    public void clearSubscriptions() {
        // A disposed CompositeDisposable disposes anything added to it later, so disposables added
        // after this call are disposed at once.
        disposables.dispose();
        if (disposables.isDisposed())
            disposables.dispose();
    }
}
