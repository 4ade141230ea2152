/*
 * MVP contract for the points screen. The view shows the balance, the goods list and the result of
 * an exchange; model and presenter add nothing to their base types.
 */
package unnamed;

import com.quaberex.canary.bean.UserGoodsListBean;
import com.quaberex.canary.bean.UserScoreAmountBean;

import java.util.List;

public class ScoreContract {
    public interface ScoreView extends BaseView{
        void showScoreAmount(UserScoreAmountBean bean);
        void showGoods(List<UserGoodsListBean> beans);
        /**
         * type is whatever the caller passed to ScorePresenterImpl.exchangeGoods, returned
         * unchanged.
         */
        void showExchangeResult(boolean isSuccess, int type, String msg);
    }

    public interface ScoreModel extends BaseModel{}
    public interface ScorePresenter extends BasePresenter{}
}
