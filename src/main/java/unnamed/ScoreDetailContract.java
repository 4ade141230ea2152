/*
 * MVP contract for points history, whose view shows a list, a load error or an empty state.
 */
package unnamed;

import com.quaberex.canary.bean.UserScoreDetailBean;

import java.util.List;

public class ScoreDetailContract {
    public interface ScoreDetailView extends BaseView{
        void showScoreDetails(List<UserScoreDetailBean> details);
        void showLoadError();

        void showNoData();
    }

    public interface ScoreDetailModel extends BaseModel{ }
    public interface ScoreDetailPresenter extends BasePresenter{ }
}
