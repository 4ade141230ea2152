/*
 * Pairs the profit presenter with a view that gets the profit list, a count, and one error
 * callback for each request.
 */
package unnamed;

import com.quaberex.canary.bean.ProfitDataBean;

import java.util.List;

public interface ProfitContract {
    interface ProfitPresenter extends BasePresenter {
        /**
         * Each load reports to its own pair of view callbacks.
         */
        void loadProfitList(int size, String type, long time);
        void loadBaskNumber();
    }

    interface ProfitView extends BaseView {
        void showProfitList(List<ProfitDataBean> data);
        void showProfitError(String msg);
        void showBaskNumber(int baskNumber);
        void showBaskNumberError(String msg);
    }
}
