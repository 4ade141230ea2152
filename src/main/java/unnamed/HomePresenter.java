/*
 * Each load method picks one call from HomeApi or SignApi, wraps a Result that unpacks the
 * HttpResult payload into onData, and passes both to load, which subscribes on the io scheduler
 * and observes on the main thread. Result builds its ResultObserver with the presenter's context
 * and CompositeDisposable, and ResultObserver chooses between onResult and onFailure. The message
 * count and the unread count share one request and differ only in the view method they feed. The
 * sign-in state is compared with today's date on the device before any prompt.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.DealChanceDate;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.MessageCountBean;
import com.quaberex.canary.bean.ProfitHistoryBean;
import com.quaberex.canary.bean.SignBean;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.LogUtil_;
import com.quaberex.canary.common.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import fullydar2018.quaberex.com.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Loads what the HomeDataView screens show: the market list (loadMarketList), banners
 * (loadBanners), the circle message count (loadMessageCount), the unread message counts
 * (loadUnreadCount, polled by the main screen), the profit history, the deal chances and the daily
 * sign-in (loadSignInfo asks, then signIn signs in). Results arrive on the main thread; HTTP errors
 * go through ResultObserver.
 */
public class HomePresenter implements HomepageContract.HomeActionListener {

    private final HomepageContract.HomeDataView view;
    private final Context context;
    private final HomeApi api;
    private final SignApi signApi;
    /**
     * Handed to every Result's ResultObserver; detach clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public HomePresenter(HomepageContract.HomeDataView view, Context context) {
        this.view = view;
        this.context = context;
        // Both services come from the same ApiClient singleton and are made once per presenter.
        this.api = ApiClient.getInstance().createService(HomeApi.class);
        this.signApi = ApiClient.getInstance().createService(SignApi.class);
    }

    @Override
    public void loadMarketList(String server, String symbol) {
        load(api.getMarketList(server, symbol), new Result<List<MarketDataBean>>() {
            @Override
            void onData(List<MarketDataBean> list) {
                view.updateMarketList(list);
                // Both view calls get the same list, update first.
                view.showMarketList(list);
            }

            @Override
            public void onFailure(String error) {
                view.showRequestError(error);
            }
        });
    }

    @Override
    public void loadBanners() {
        // The device sent is always the fixed "android".
        load(api.getBanners("android"), new Result<List<BannerDate>>() {
            @Override
            void onData(List<BannerDate> banners) {
                // Success passes a null error and failure passes null banners, so showBanners
                // tells the two cases apart by which argument is null.
                view.showBanners(banners, null);
            }

            @Override
            public void onFailure(String error) {
                view.showBanners(null, error);
            }
        });
    }

    @Override
    public void loadMessageCount() {
        // Both counts use one request; the flag only chooses the callback: false feeds
        // showMessageCount, true feeds showUnreadCount.
        loadMessageCount(false);
    }

    @Override
    public void loadUnreadCount() {
        loadMessageCount(true);
    }

    /**
     * Counts belong to a signed-in account; without one the request would only end in the
     * re-login dialog.
     */
    private void loadMessageCount(final boolean unread) {
        // getInt's default -1 means no mt4id is stored; the view then hears nothing at all.
        if (SPUtils.getInstance().getInt("mt4id", -1) == -1) {
            return;
        }
        load(api.getMessageCount(), new Result<MessageCountBean>() {
            @Override
            void onData(MessageCountBean count) {
                // A null count shows nothing in either mode.
                if (count == null) {
                    return;
                }
                if (unread) {
                    view.showUnreadCount(count);
                } else {
                    view.showMessageCount(count);
                }
            }

            @Override
            public void onFailure(String error) {
                // Failures are only logged; neither count callback is called.
                LogUtil_.i("HomePresenter", "message count: " + error);
            }
        });
    }

    /**
     * A page with entries goes to showProfitHistory; an empty page or a failure ends the loading
     * through hideProfitHistoryLoading.
     */
    public void loadProfitHistory(Long lastId) {
        load(api.getProfitHistory(lastId), new Result<List<ProfitHistoryBean>>() {
            @Override
            void onData(List<ProfitHistoryBean> list) {
                // A null list is handled as an empty page.
                if (list != null && list.size() > 0) {
                    view.showProfitHistory(list);
                } else {
                    view.hideProfitHistoryLoading();
                }
            }

            @Override
            public void onFailure(String error) {
                view.hideProfitHistoryLoading();
            }
        });
    }

    public void loadDealChances(int size, int page) {
        load(api.getDealChances(size, page), new Result<List<DealChanceDate>>() {
            @Override
            void onData(List<DealChanceDate> list) {
                view.showDealChances(list);
            }

            @Override
            public void onFailure(String error) {
                view.showRequestError(error);
            }
        });
    }

    /**
     * Asks the sign-in state of the account: not signed in today hands the prompt to showSignPrompt,
     * already signed in only tells so.
     */
    @Override
    public void loadSignInfo(int mt4id) {
        load(signApi.getSignInfo(mt4id), new Result<SignBean>() {
            @Override
            void onData(SignBean sign) {
                // Today in the device's default time zone as yyyy-MM-dd; Locale.US keeps the
                // digits ASCII, so they compare with the server's text.
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                // Any date that starts with today's yyyy-MM-dd matches, so a value with a time
                // after the day still counts; a null bean or null date is handled as not signed in
                // and brings the prompt.
                if (sign != null && sign.date != null && sign.date.startsWith(today)) {
                    ToastUtil.showShort(R.string.signedIn);
                } else {
                    view.showSignPrompt(context.getString(R.string.sign_prompt));
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.show(error, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void signIn(int mt4id) {
        // Overrides onResult instead of onData because the view needs the result's message next to
        // the Integer payload; a payload of another type fails the cast.
        load(signApi.sign(mt4id), new Result<Integer>() {
            @Override
            public void onResult(HttpResult<?> result) {
                view.showSignInSuccess((Integer) result.getDataObject(), result.getMessage());
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.show(error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * A page status the view hands back: 401 asks for a new login, as ResultObserver does.
     */
    @Override
    public void onPageStatus(int status, String message) {
        // Any other status only shows the message as a short toast.
        if (status == 401) {
            DialogUtils.message_failed_ResponseCode_401(message, context);
        } else {
            ToastUtil.show(message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * This and the next two overrides have empty bodies in this presenter.
     */
    @Override
    public void onPageChanged(int page1, int page2) {
    }

    @Override
    public void onItemSelected(int position, String symbol) {
    }

    @Override
    public void onResult(String server, String symbol) {
    }

    @Override
    public void detach() {
        // clear rather than dispose, so the presenter can load again after a detach.
        disposables.clear();
    }

    /**
     * The single path of every request here: work on the io scheduler, delivery on the main
     * thread, so the observers' view calls run on the UI thread.
     */
    private <T> void load(Observable<Response<HttpResult<T>>> call, Result<T> result) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);
    }

    /**
     * An inner class, not static, so it reaches the presenter's context and disposables;
     * subclasses supply onData or onResult, and onFailure.
     */
    private abstract class Result<T> extends ResultObserver<Response<HttpResult<T>>> {
        Result() {
            super(context, disposables);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onResult(HttpResult<?> result) {
            // Nothing checks the payload against T here; a payload of another type fails with a
            // ClassCastException once it reaches onData.
            onData((T) result.getDataObject());
        }

        /**
         * Empty by default, so a subclass that overrides onResult itself, as signIn does, need not
         * supply it.
         */
        void onData(T data) {
        }
    }
}
