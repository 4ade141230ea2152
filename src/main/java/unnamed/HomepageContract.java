package unnamed;

import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.DealChanceDate;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.MessageCountBean;
import com.quaberex.canary.bean.ProfitHistoryBean;

import java.util.List;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Declares the interfaces of the home page: HomeView receives raw HttpResult callbacks from the
 * loading side, HomePresenter loads data, HomeActionListener takes user and page actions, and
 * HomeDataView displays unwrapped lists and counts.
 */
public interface HomepageContract {
    public interface HomeView extends LifecycleListener {
        /**
         * Callbacks here carry the full HttpResult, so the implementer unwraps the data and checks
         * the status itself.
         */
        void showMarketData(HttpResult<List<MarketDataBean>> result);

        void showBanners(HttpResult<List<BannerDate>> result, String errorMessage);

        void showDealChances(HttpResult<List<DealChanceDate>> result);

        void showStatus(int code, String message);

        void showError(String errorMessage);

        /**
         * showSymbolPrice and loadSymbolPrice pair a server name with a symbol, as do
         * loadDealChances and the listener's loadMarketList and onResult.
         */
        void showSymbolPrice(String server, String symbol);

        void showFailure(String errorMessage);

        void showDealError(String noMtUser);

        void showMarketDataList(List<MarketDataBean> marketData);

        void showLoadError(String message);
    }

    /**
     * Extends BaseModel, the same base as the GenDan and push order presenters, whose onDestroy
     * comes from it rather than from their own contracts.
     */
    public interface HomePresenter extends BaseModel {
        void loadMarketData();

        void loadBanners(int pageType);

        void loadDealChances(String server, String symbol);

        /**
         * These three take an Observer from the caller, so their results go straight to that
         * observer instead of through HomeView.
         */
        void loadProfitHistory(Long userId, Observer<HttpResult<List<ProfitHistoryBean>>> responseCallback);

        void subscribeMessageCount(Observer<HttpResult<MessageCountBean>> responseCallback);

        void addDisposable(Disposable disposable);

        void fetchMessageCount(Observer<HttpResult<MessageCountBean>> responseCallback);

        void selectTab(int pageType);

        void loadPage(int pageType, int direction);

        void loadSymbolPrice(String server, String symbol);
    }

    public interface HomeActionListener extends BasePresenter {
        void loadSignInfo(int mt4id);

        void onPageChanged(int page1, int page2);

        void signIn(int mt4id);

        void onItemSelected(int position, String symbol);

        void loadMarketList(String server, String symbol);

        void onResult(String server, String symbol);

        void loadMessageCount();

        void loadUnreadCount();

        void loadBanners();

        void onPageStatus(int status, String message);
    }

    /**
     * Unlike HomeView, this view receives data already unwrapped from HttpResult, such as plain
     * lists and MessageCountBean values.
     */
    public interface HomeDataView extends BaseView {
        void showBanners(List<BannerDate> banners, String errorMessage);

        void showWarning(String noMtUser);

        void showRequestError(String errorMessage);

        void showDealChances(List<DealChanceDate> chances);

        void showMarketList(List<MarketDataBean> marketData);

        void updateMarketList(List<MarketDataBean> marketData);

        void showSignPrompt(String message);

        void showLoadingMessage(String tip);

        void hideProfitHistoryLoading();

        void showProfitHistory(List<ProfitHistoryBean> profits);

        void showMessageCount(MessageCountBean count);

        void showUnreadCount(MessageCountBean count);

        /**
         * The default showSignInSuccess below has an empty body, so an implementer that does not
         * override it ignores sign-in results.
         */
        void showPageStatus(int code, String message);

        /**
         * The result of the daily sign-in: points won, or -1 with the voucher name as message.
         */
        default void showSignInSuccess(int score, String message) {
        }
    }
}
