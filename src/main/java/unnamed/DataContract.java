/*
 * Declares the interfaces that connect screens to the data layer. ViewCallback lists the loads a
 * screen triggers, and DataView lists how results are shown. UrlView receives the start, stop,
 * result and error calls for the URL-list request. Presenter is the network-facing side that
 * AccountPresenter implements. Most Presenter loads take the caller's Observer and return nothing,
 * so the caller owns the result handling and the subscription unless it passes the disposable to
 * addSubscription.
 */
package unnamed;

import com.quaberex.canary.bean.AccountInfoBean;
import com.quaberex.canary.bean.AllUrlBean;
import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.CustomAllocationUserBean;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.ProfileBean;
import com.quaberex.canary.bean.PushDataBean;
import com.quaberex.canary.bean.UserProcess;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.Callback;

public interface DataContract {

    interface ViewCallback extends BasePresenter {

        void loadPushData(Integer mt4id);

        /**
         * AccountPresenter's implementation of the Presenter method with this signature uses the
         * String as the token and the int as the page type.
         */
        void loadAllUrls(String type, int mt4Id);

        void loadBanners(String device, String type);

        void loadAllocationUser(String userId, boolean isOpenCustomer);

        void loadAccountInfo(String phone, boolean isOpenCustomer);

        void loadFundData(int mt4Id);

        void requestProfiles();

    }

    interface DataView extends BaseView {

        void showAllocationUser(CustomAllocationUserBean bean, boolean isOpenCustomer);

        void showAccountInfo(AccountInfoBean bean, boolean isOpenCustomer);

        void showProfiles(List<ProfileBean> profiles);

        void showEmptyMessage(String message);

        void showEmpty();

        void showPushData(List<PushDataBean> data);

        void showFundData(FundDataBean data);

        void showUserProcess(UserProcess userProcess);

        void showNotice(String message);

        void showBanners(List<BannerDate> banners);

        void clearBanners();

        void hideLoading();

        /**
         * No push data for the account: the views do this in hideLoading.
         */
        default void showNoPushData() {
            // Views that do not override this treat "no push data" the same as loading finished.
            hideLoading();
        }

        void showTip(String message);

        void showUrlList(AllUrlBean allUrlBean);
    }

    /**
     * LifecycleListener provides the onStart and onStop that AccountPresenter calls around the URL
     * request.
     */
    interface UrlView extends LifecycleListener {
        void showUrls(HttpResult<AllUrlBean> result);

        void showError(String message);
    }

    interface Presenter extends BaseModel {

        void loadAccountInfo(Observer<HttpResult<AccountInfoBean>> responseCallback, String phone);

        void loadAllocationUser(Observer<HttpResult<CustomAllocationUserBean>> callback, String userId);

        void loadPushData(Observer<HttpResult<List<PushDataBean>>> callback, Integer mt4Id);

        void loadProfiles(Observer<HttpResult<List<ProfileBean>>> callback);

        void loadFundData(Observer<HttpResult<FundDataBean>> callback, int mt4Id);

        /**
         * AccountPresenter passes these four values, in this order, to postUserProcess.
         */
        void loadUserProcess(Observer<HttpResult<UserProcess>> callback, Long userId, Integer mt4Id, Integer pointId, String mark);

        void loadBanners(Observer<HttpResult<List<BannerDate>>> callback, String device, String type);

        void addSubscription(Disposable disposable);

        /**
         * The Callback receives the fetched script's response on an OkHttp thread.
         */
        void injectScript(Callback scriptInjector);

        void loadAllUrls(String type, int mt4Id);
    }
}
