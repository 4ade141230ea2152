/*
 * Pairs the add-profit presenter with a view that gets either the returned id list or an error
 * message.
 */
package unnamed;

import java.util.List;

public interface AddProfitContract {
    interface AddProfitPresenter extends BasePresenter {
        void addProfit(int mt4id, List<Integer> ids);
    }

    interface AddProfitView extends BaseView {
        void showAddProfitSuccess(List<Integer> ids);
        void showAddProfitError(String msg);
    }
}
