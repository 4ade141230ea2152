/*
 * Connects the push order list screen with PushOrderPresenterImpl: refresh calls carry the focus
 * value to the presenter, and start and stop become show and hide loading. Each DaShenBangBean in
 * a result holds push orders, and each order is matched by symbol against the shared
 * AppConstans.marketDataBeanList to get a digit count, current price and color before the list
 * reaches the view.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.DaShenBangBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.NumberUtils;

import fullydar2018.quaberex.com.R;

import java.util.List;

public class PushOrderCoordinator implements PushOrderContract.PushOrderView, PushOrderContract.FocusPresenter {
    private PushOrderContract.PushOrderListView view;
    private PushOrderContract.PushOrderPresenter presenter;

    public PushOrderCoordinator(PushOrderContract.PushOrderListView view, Context context) {
        this.view = view;
        this.presenter = new PushOrderPresenterImpl(this, context);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
    }

    @Override
    public void refreshPushOrders(String focus) {
        presenter.loadPushOrders(focus);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    @Override
    public void onStop() {
        view.hideLoading();
    }

    @Override
    public void showPushOrders(HttpResult<List<DaShenBangBean>> result) {
        // If the data list or the shared market list is null, no order is touched and the data
        // goes to the view as received.
        if (result != null && result.getDataObject() != null && AppConstans.marketDataBeanList != null) {
            for (int i = 0; i < result.getDataObject().size(); i++) {
                DaShenBangBean bean = result.getDataObject().get(i);
                List<DaShenBangBean.PushOrderBean> pushOrders = bean.getPushOrder();
                // A user with a null or empty order list is skipped, and the others are still
                // processed.
                if (pushOrders != null && pushOrders.size() != 0) {
                    for (int j = 0; j < pushOrders.size(); j++) {
                        DaShenBangBean.PushOrderBean orderBean = pushOrders.get(j);
                        String orderBeanSymbol = orderBean.getSymbol();
                        for (int k = 0; k < AppConstans.marketDataBeanList.size(); k++) {
                            MarketDataBean dataBean = AppConstans.marketDataBeanList.get(k);
                            // Every matching market entry is applied with no break, so with
                            // duplicate symbols the last one wins; an order with no match keeps
                            // its earlier values.
                            if (dataBean.getSymbol().equals(orderBeanSymbol)) {
                                String type = orderBean.getOrderType();
                                int digit = dataBean.getDigit();
                                orderBean.setDigit(digit);
                                // BUY, BUY_LIMIT and BUY_STOP take the ask with the red color; all
                                // other types, null included, take the bid with green.
                                if (("BUY".equals(type)) || "BUY_LIMIT".equals(type) || "BUY_STOP".equals(type)) {
                                    orderBean.setCurrentPrice(NumberUtils.setScale(dataBean.getAsk(), digit));
                                    orderBean.setCurrentPrice_color(R.color.red_ffE14A3A);
                                } else {
                                    orderBean.setCurrentPrice(NumberUtils.setScale(dataBean.getBid(), digit));
                                    orderBean.setCurrentPrice_color(R.color.green_399924);
                                }
                            }
                        }
                    }
                }
            }
        }
        view.showPushOrderList(result.getDataObject());
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }
}
