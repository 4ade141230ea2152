/*
 * Pairs the market screen's view, a BaseView, with its presenter, a BasePresenter, so each side
 * calls only the other's contract.
 */
package unnamed;

import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.MarketTabTitleBean;

import java.util.List;

public interface MarketListContract {
    /**
     * The presenter answers requestMarketList through showMarketList and showRequestError.
     */
    interface MarketView extends BaseView {
        void showMarketList(List<MarketDataBean> data);

        void showRequestError(String error);

        void onMarketListUpdated(List<MarketDataBean> data);

        void onMarketListFailed(String error);

        void onMarketTabsLoaded(List<MarketTabTitleBean> tabs);
    }

    interface MarketPresenter extends BasePresenter {
        /**
         * mt4Id is passed on as MarketListApi's mt4id query parameter.
         */
        void requestMarketList(String userName, String type, int mt4Id);
    }
}
