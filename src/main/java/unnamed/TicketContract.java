/*
 * Pairs the ticket presenter, which loads by mt4id, with a view that shows the ChiCangDateBean
 * list or an error message.
 */
package unnamed;

import com.quaberex.canary.bean.ChiCangDateBean;

import java.util.List;

public interface TicketContract {
    interface TicketPresenter extends BasePresenter {
        void loadTickets(int mt4id);
    }

    interface TicketView extends BaseView {
        void showTickets(List<ChiCangDateBean> tickets);
        void showTicketError(String msg);
    }
}
