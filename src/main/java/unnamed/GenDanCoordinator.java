/*
 * Sits between the list screen and GenDanPresenterImpl: refresh requests go to the presenter, and
 * the presenter's start and stop callbacks become show and hide loading on the view. Before a
 * result reaches the view, each GenDanBean is matched by symbol against the shared
 * AppConstans.marketDataBeanList and given that symbol's digit count, a current price and a price
 * color.
 */
package unnamed;

import android.content.Context;

import com.quaberex.canary.bean.GenDanBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.NumberUtils;

import fullydar2018.quaberex.com.R;

import java.util.List;

public class GenDanCoordinator implements GenDanContract.GenDanView, GenDanContract.GenDanActionListener {
    private GenDanContract.GenDanListView view;
    private GenDanContract.GenDanPresenter presenter;

    public GenDanCoordinator(GenDanContract.GenDanListView view, Context context) {
        this.view = view;
        this.presenter = new GenDanPresenterImpl(this, context);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
    }

    @Override
    public void onRefresh() {
        presenter.loadGenDan();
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
    public void showGenDanList(HttpResult<List<GenDanBean>> result) {
        // When the data list or the shared market list is null, nothing is enriched and the list
        // goes to the view as it is.
        if (result != null && result.getDataObject() != null && AppConstans.marketDataBeanList != null) {
            for (int i = 0; i < result.getDataObject().size(); i++) {
                GenDanBean bean = result.getDataObject().get(i);
                String orderBeanSymbol = bean.getSymbol();
                for (int j = 0; j < AppConstans.marketDataBeanList.size(); j++) {
                    MarketDataBean dataBean = AppConstans.marketDataBeanList.get(j);
                    // The inner loop does not stop at a match, so if two market entries share a
                    // symbol the later one sets the values; a bean with no match keeps its old
                    // price.
                    if (dataBean.getSymbol().equals(orderBeanSymbol)) {
                        String type = bean.getOrderType();
                        int digit = dataBean.getDigit();
                        bean.setDigit(digit);
                        // BUY, BUY_LIMIT and BUY_STOP use the ask in red; every other type,
                        // including null, uses the bid in green.
                        if (("BUY".equals(type)) || "BUY_LIMIT".equals(type) || "BUY_STOP".equals(type)) {
                            bean.setCurrentPrice(NumberUtils.setScale(dataBean.getAsk(), digit));
                            bean.setCurrentPrice_color(R.color.red_ffE14A3A);
                        } else {
                            bean.setCurrentPrice(NumberUtils.setScale(dataBean.getBid(), digit));
                            bean.setCurrentPrice_color(R.color.green_399924);
                        }
                    }
                }
            }
        }
        view.showGenDanList(result.getDataObject());
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }
}
