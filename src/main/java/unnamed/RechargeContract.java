/*
 * MVP contract for the top-up screen. The view shows page data, an error or styled exchange-rate
 * text; model and presenter add nothing to their base types.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.quaberex.canary.bean.RechargeBean;

public interface RechargeContract {
    interface RechargeView extends BaseView{

        void showPayPage(RechargeBean bean);

        void showError();

        void showExchangeRate(SpannableStringBuilder builder);
    }

    interface RechargeModel extends BaseModel{

    }

    interface RechargePresenter extends BasePresenter{

    }
}
